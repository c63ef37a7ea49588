package com.taobao.windmill.bundle.container.widget.navbar;

import android.view.View;

/**
 * Lets a slot take a click handler through setOnCloseClickListener.
 */
public interface NavClickListener {

    void setOnCloseClickListener(View.OnClickListener listener);
}
