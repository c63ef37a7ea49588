package app.network;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

/**
 * Permission helper for request permission in Android M(include)
 * Support Activity,Fragment and {@link android.support.v4.app.Fragment}
 */
public abstract class PermissionHelper<T> {
    /**
     * Activity, framework Fragment or support Fragment, chosen through the matching create
     * overload.
     */
    public T host;

    /**
     * The overloads return the raw type. Callers pick the host kind only by the argument they
     * pass.
     */
    public static PermissionHelper create(Activity host) {
        return new ActivityPermissionHelper(host);
    }

    public static PermissionHelper create(Fragment host) {
        return new FragmentPermissionHelper(host);
    }

    public static PermissionHelper create(android.support.v4.app.Fragment host) {
        return new SupportFragmentPermissionHelper(host);
    }

    public PermissionHelper(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    /**
     * Context of the host
     */
    public abstract Context getContext();

    /**
     * Request permissions method
     * @param permissions    permissions requested
     */
    public abstract void requestPermissions(String ... permissions);

    /**
     * True on Android M and later when no rationale should be shown for the permission
     */
    public abstract boolean isRationaleRequired(String permission);
}
