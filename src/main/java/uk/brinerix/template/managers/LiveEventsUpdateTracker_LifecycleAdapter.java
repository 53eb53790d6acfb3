/*
 * Forwards the ON_DESTROY lifecycle event to LiveEventsUpdateTracker.onDestroy. Every other event,
 * and the onAny pass, is ignored.
 */
package uk.brinerix.template.managers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LiveEventsUpdateTracker_LifecycleAdapter implements GeneratedAdapter {
    final LiveEventsUpdateTracker mReceiver;

    LiveEventsUpdateTracker_LifecycleAdapter(LiveEventsUpdateTracker receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if(!onAny) {
            if(event == Lifecycle.Event.ON_DESTROY) {
                // Without a logger the call always happens; otherwise the logger must approve it.
                if(!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.mReceiver.onDestroy();
                }

            }
        }
    }
}
