/*
 * Declares an empty public class that has no fields or methods.
 */
package me.ele.uis.eris.report.net;

public class NetA {
}
