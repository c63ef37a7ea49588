/*
 * Accepts clicks but does nothing, since onClick has an empty body.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View arg0) {}
}
