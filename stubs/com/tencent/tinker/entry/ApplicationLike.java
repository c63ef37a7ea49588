package com.tencent.tinker.entry;

import android.app.Application;

/**
 * Stand-in for the hot-patch engine's application delegate (Tinker), which no registry serves:
 * it only hands out the application it delegates for.
 */
public abstract class ApplicationLike {
    private final Application application;

    protected ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
