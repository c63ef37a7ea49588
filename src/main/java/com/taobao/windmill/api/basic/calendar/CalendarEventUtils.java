/*
 * Adds, looks up and removes events in the system calendar provider through the ContentResolver,
 * keeping no state between calls. addEvent puts the event into the first calendar the provider
 * lists, then adds an alert reminder row linked to the new event's id. hasEvent and deleteEvent
 * both rely on findEvent, which matches an event by its exact title and its start and end times in
 * milliseconds, so a later lookup finds an event only with the same Calendar values used to add
 * it.
 */
package com.taobao.windmill.api.basic.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Adds, finds and removes the events mini programs put in the device calendar (its first
 * calendar), matched by title and time.
 */
public class CalendarEventUtils {

    public static boolean addEvent(Context context, String title, String note, Calendar start, Calendar end,
                                   int reminderMinutes) {
        // -1 when the provider lists no calendar, and then nothing is inserted.
        long calendarId = firstCalendarId(context);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, note);
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, end.getTimeInMillis());
        // The event is stored in the device's current default time zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // The provider answers null when the insert fails.
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return false;
        }
        // A negative reminderMinutes skips the reminder, and 0 alerts at the start time. A failed
        // reminder insert is not checked, so the method still returns true.
        if (reminderMinutes >= 0) {
            ContentValues reminder = new ContentValues();
            // parseId reads the trailing id segment of the returned event URI, so ".../events/42"
            // gives 42.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        return true;
    }

    /**
     * note is not used in matching, so two events with the same title and times count as one.
     */
    public static boolean hasEvent(Context context, String title, String note, Calendar start, Calendar end) {
        return findEvent(context, title, start, end) >= 0;
    }

    public static boolean deleteEvent(Context context, String title, Calendar start, Calendar end) {
        long id = findEvent(context, title, start, end);
        // The delete runs only when a match was found, and the result is true only if at least one
        // row was removed.
        return id >= 0 && context.getContentResolver()
                .delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null) > 0;
    }

    private static long findEvent(Context context, String title, Calendar start, Calendar end) {
        ContentResolver resolver = context.getContentResolver();
        // The times are compared as millisecond strings, so start and end must match to the
        // millisecond.
        try (Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=? AND "
                        + CalendarContract.Events.DTEND + "=?",
                new String[]{title, String.valueOf(start.getTimeInMillis()), String.valueOf(end.getTimeInMillis())}, null)) {
            // Only the first matching row's id is returned; -1 for a null cursor or no match.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /**
     * Takes the first row in the provider's default order, with no filter by account or access
     * level.
     */
    private static long firstCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
