/*
 * Declares an empty public class that has no fields or methods.
 */
package me.ele.uis.eris.report.device;

public class DeviceA {
}
