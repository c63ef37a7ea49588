/*
 * Base for the host adapters. The static factories pick the subclass that matches an Activity, a
 * framework Fragment or a support Fragment, and the host is kept for subclasses to call. The
 * manager calls only getContext and the two request and rationale methods, so it works the same
 * whichever host it wraps.
 */
package com.baidu.waimai.permissions.delegate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

public abstract class PermissionsDelegate<T> {
    public static PermissionsDelegate newInstance(Activity activity) {
        return new ActivityPermissionsDelegate(activity);
    }

    public static PermissionsDelegate newInstance(Fragment fragment) {
        return new FragmentPermissionsDelegate(fragment);
    }

    public static PermissionsDelegate newInstance(android.support.v4.app.Fragment fragment) {
        return new SupportFragmentPermissionsDelegate(fragment);
    }

    /**
     * Assigned only in the constructor and has no setter, so a delegate stays bound to one host.
     */
    private T mHost;

    /**
     * Package-private, so code outside this package gets delegates only through the factories.
     */
    PermissionsDelegate(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    /**
     * 直接请求权限
     *
     * @param permissions 请求的权限集合。
     */
    public abstract void directRequestPermissions(String... permissions);

    /**
     * 判断用户是否已经在"再也不提示"按钮上点击过。
     *
     * @param permission 相应的权限。
     * @return 布尔值
     */
    public abstract boolean isNeverAskedAgain(String permission);

    /**
     * 获取上下文。
     *
     * @return 上下文。
     */
    public abstract Context getContext();
}
