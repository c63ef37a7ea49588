/*
 * Base for tasks that each wrap one Event, kept in a public field, and send it when execute is
 * called.
 */
package me.ele.star.waimaihostutils.tracking;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.tracking.EUT.Event;

public abstract class EventTask {

    public Event event;

    public EventTask(Event event) {
        InstantFixClassMap.get(3267, 21223);
        this.event = event;
    }

    public abstract void execute();

}
