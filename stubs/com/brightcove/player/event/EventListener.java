// Stand-in for the Brightcove Player SDK (not served): receives the events an EventEmitter emits.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
