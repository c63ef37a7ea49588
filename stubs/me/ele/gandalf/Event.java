package me.ele.gandalf;

import java.util.Map;

import me.ele.foundation.FrameworkApp;

/**
 * Stand-in for an event of the outside analytics SDK (Gandalf), which no registry serves: a topic
 * with its data, as one framework part reports it.
 */
public final class Event {
    private final FrameworkApp app;
    private final String topic;
    private final Map<String, ?> data;

    private Event(FrameworkApp app, String topic, Map<String, ?> data) {
        this.app = app;
        this.topic = topic;
        this.data = data;
    }

    public static Event typeFrameWork(FrameworkApp app, String topic, Map<String, ?> data) {
        return new Event(app, topic, data);
    }

    @Override
    public String toString() {
        return app + " " + topic + " " + data;
    }
}
