/*
 * Holds the result of a visibility scan over views: the index of the first visible one, whether
 * one was found, how many are visible, and whether partial visibility was allowed, plus two string
 * maps for extra values. ViewExposureUtils fills it. The fields are public, so the getters and
 * setters are an alternative to direct access.
 */
package me.ele.star.waimaihostutils.stat;

import java.util.HashMap;

public class ExposureInfo {

    public boolean isComplete;
    /**
     * Meaningful only when hasFirstVisible is true; the scanners leave it at 0 when nothing
     * matched.
     */
    public int firstVisibleIndex;
    public int visibleCount;
    public boolean isPartialAllowed;
    public boolean hasFirstVisible;
    /**
     * Both maps start empty rather than null, but setParams and setExtras replace them with
     * whatever is passed, including null.
     */
    public HashMap<String, String> params = new HashMap<>();
    public HashMap<String, String> extras = new HashMap<>();

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getFirstVisibleIndex() {
        return firstVisibleIndex;
    }

    public void setFirstVisibleIndex(int firstVisibleIndex) {
        this.firstVisibleIndex = firstVisibleIndex;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public boolean isPartialAllowed() {
        return isPartialAllowed;
    }

    public void setPartialAllowed(boolean partialAllowed) {
        isPartialAllowed = partialAllowed;
    }

    public boolean hasFirstVisible() {
        return hasFirstVisible;
    }

    /**
     * Sets hasFirstVisible; each scanner resets it to false before it looks for the first match.
     */
    public void setFirstVisible(boolean firstVisible) {
        hasFirstVisible = firstVisible;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }
}
