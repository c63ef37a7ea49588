/*
 * Plugin update stages, each carrying an int code from -1 to 1.
 */
package me.ele.star.router.web;

public enum WebPluginUpdateState {
    DEFAULT(-1), DOWNLOADING(0), DOWNLOADED(1);
    public int value;

    private WebPluginUpdateState(int value) {
        this.value = value;
    }
}
