/*
 * Routes lifecycle events to a BookmarksObserver: ON_PAUSE calls pause, ON_RESUME calls resume and
 * ON_DESTROY calls destroy. Any other event, and any pass made with onAny set, calls nothing.
 */
package uk.brinerix.template.managers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BookmarksObserver_LifecycleAdapter implements GeneratedAdapter {
    final BookmarksObserver mReceiver;

    BookmarksObserver_LifecycleAdapter(BookmarksObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass is ignored because the receiver has no catch-all handler.
        if(!onAny) {
            if(event == Lifecycle.Event.ON_PAUSE) {
                // Without a logger the method always runs; with one, it runs only if the logger
                // approves the named call.
                if(!hasLogger || logger.approveCall("pause", 1)) {
                    this.mReceiver.pause();
                }

            } else if(event == Lifecycle.Event.ON_RESUME) {
                if(!hasLogger || logger.approveCall("resume", 1)) {
                    this.mReceiver.resume();
                }

            } else if(event == Lifecycle.Event.ON_DESTROY) {
                if(!hasLogger || logger.approveCall("destroy", 1)) {
                    this.mReceiver.destroy();
                }

            }
        }
    }
}
