/*
 * Two parameterless share operations that each share helper implements.
 */
package me.ele.star.share;

public interface ShareAction {
    void copyLink();
    void onCleanup();
}
