/*
 * Contract for setting a title's text and its color as an int.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

public interface TitleItem {

    void setTitleColor(int textColor);

    void setTitle(String title);
}
