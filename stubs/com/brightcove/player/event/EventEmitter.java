// Stand-in for the Brightcove Player SDK (not served): registers listeners by event type and emits to them.
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    int on(String eventType, EventListener listener);

    void off(String eventType, int token);

    void off();

    void emit(String eventType);

    void emit(String eventType, Map<String, Object> properties);
}
