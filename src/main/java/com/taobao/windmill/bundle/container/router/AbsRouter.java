/*
 * Abstract page router that keeps the activity, its fragment manager and the app manifest given at
 * construction; subclasses implement push, pop and replace, and getPages returns entries of type
 * T.
 */
package com.taobao.windmill.bundle.container.router;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;

import java.util.List;

public abstract class AbsRouter<T> {

    protected FragmentManager fragmentManager;

    protected WMLAppManifest manifest;

    protected Activity activity;

    public AbsRouter(Activity activity,FragmentManager fragmentManager, WMLAppManifest appManifest) {
        this.fragmentManager = fragmentManager;
        this.manifest = appManifest;
        this.activity = activity;
    }

    public abstract boolean pushPage(WMLPageModel pageModel);

    public abstract boolean popPage();

    public abstract List<T> getPages();

    public abstract boolean replacePage(WMLPageModel pageModel);
}
