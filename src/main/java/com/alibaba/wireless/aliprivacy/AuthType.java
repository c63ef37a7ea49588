package com.alibaba.wireless.aliprivacy;

/**
 * The kinds of permission the privacy module asks for, each standing for a group of Android
 * permissions.
 */
public enum AuthType {
    CALENDAR, CAMERA, SENSORS, CONTACTS, LOCATION, MICROPHONE, PHONE, ALBUM, STORAGE, SMS
}
