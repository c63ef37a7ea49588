/*
 * Contract for a nav bar button taking a click listener, an icon URL with a title, and a label.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.view.View;

public interface ButtonItem{

    void setOnClickListener(View.OnClickListener listener);

    void setIconAndTitle(String iconUrl, String title);

    void setLabel(String buttonLabel);
}
