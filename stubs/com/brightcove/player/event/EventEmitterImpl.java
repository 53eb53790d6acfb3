// Stand-in for the Brightcove Player SDK (not served): an EventEmitter that calls its listeners in
// order, on the emitting thread.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps listeners for each event type under increasing tokens, which off uses to remove them. emit
 * copies them under the lock and calls them outside it, so listeners may unregister in the
 * meantime.
 */
public class EventEmitterImpl implements EventEmitter {
    private final Map<String, Map<Integer, EventListener>> listeners = new HashMap<>();
    private int nextToken = 1;

    @Override
    public synchronized int on(String eventType, EventListener listener) {
        Map<Integer, EventListener> forType = listeners.get(eventType);
        if (forType == null) {
            forType = new LinkedHashMap<>();
            listeners.put(eventType, forType);
        }
        int token = nextToken++;
        forType.put(token, listener);
        return token;
    }

    @Override
    public synchronized void off(String eventType, int token) {
        Map<Integer, EventListener> forType = listeners.get(eventType);
        if (forType != null) {
            forType.remove(token);
        }
    }

    @Override
    public synchronized void off() {
        listeners.clear();
    }

    @Override
    public void emit(String eventType) {
        emit(eventType, new HashMap<>());
    }

    @Override
    public void emit(String eventType, Map<String, Object> properties) {
        List<EventListener> targets;
        synchronized (this) {
            Map<Integer, EventListener> forType = listeners.get(eventType);
            if (forType == null) {
                return;
            }
            targets = new ArrayList<>(forType.values());
        }
        Event event = new Event(eventType, properties);
        for (EventListener listener : targets) {
            listener.processEvent(event);
        }
    }
}
