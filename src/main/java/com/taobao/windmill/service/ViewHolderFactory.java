/*
 * Declares building a main view and a header view from an untyped context object.
 */
package com.taobao.windmill.service;

import android.view.View;

public interface ViewHolderFactory {
    View createView(Object context);
    View createHeaderView(Object context);
}
