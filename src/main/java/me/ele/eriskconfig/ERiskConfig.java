package me.ele.eriskconfig;

/**
 * The risk config library's listener type.
 */
public final class ERiskConfig {

    private ERiskConfig() {
    }

    /**
     * Told each time fetched config replaces the cached one.
     */
    public interface OnConfigChangedListener {
        void onConfigChanged();
    }
}
