/*
 * Base for nav bar items. Each subclass builds its view in createView and applies a style string,
 * and the attach, detach, show and hide hooks do nothing unless overridden. The item type
 * constants and itemPosition are public for callers to read and set.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.content.Context;
import android.view.View;

public abstract class NavBarItem {

    public static final int ITEM_TYPE_NONE = 0;
    public static final int ITEM_TYPE_IMAGE = 1;
    public static final int ITEM_TYPE_TEXT = 2;
    public static final int ITEM_TYPE_LOADING = 3;

    public int itemPosition;

    /**
     * create container view
     */
    public abstract View createView(Context context);

    public void onAttach() {
    }

    public void onDetach() {
    }

    public abstract void setStyle(String style);

    public void onShow() {

    }

    public void onHide() {

    }

    /** "index" for an item on a public area's frame or beside the given marker item, else "subpage". */
    protected String getObjectType(com.taobao.windmill.bundle.container.frame.FrameType.Type frameType, Object marker) {
        // Any non-null marker wins. For example, a subpage frame with a marker still gives
        // "index".
        return frameType == com.taobao.windmill.bundle.container.frame.FrameType.Type.PubArea || marker != null ? "index" : "subpage";
    }

    public boolean isDarkColor(String color) {
        // The match ignores case, so "Dark" counts. A null color gives false rather than throwing.
        return "dark".equalsIgnoreCase(color);
    }
}
