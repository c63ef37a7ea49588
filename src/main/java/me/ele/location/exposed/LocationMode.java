/*
 * Selects the combinator: FAST takes the first result, while ACCURATE waits so it can merge
 * results.
 */
package me.ele.location.exposed;

public enum LocationMode {
    FAST, ACCURATE
}
