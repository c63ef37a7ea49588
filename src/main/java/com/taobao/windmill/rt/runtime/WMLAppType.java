/*
 * App kinds that AppRuntime uses as keys when it picks an instance factory.
 */
package com.taobao.windmill.rt.runtime;

import android.support.annotation.RestrictTo;

public enum WMLAppType {
    WEB,

    WEEX,

    GCANVAS,

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    MIXED, ;
}
