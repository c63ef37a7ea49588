/*
 * Contract for attaching a View.OnClickListener through setOnClickListener2.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.view.View;

public interface NavClickListener {

    void setOnClickListener2(View.OnClickListener listener);
}
