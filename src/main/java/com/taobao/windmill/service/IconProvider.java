/*
 * Declares one call that supplies a Drawable icon for a given context.
 */
package com.taobao.windmill.service;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IconProvider {
    Drawable getIcon(Context context);
}
