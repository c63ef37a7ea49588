package com.baidu.lbs.waimai.widget;

/**
 * A view that gives way to the soft keyboard: it collapses while the keyboard is up and comes back
 * when asked.
 */
public interface KeyboardAwareView {

    boolean isVisible();

    void handleShow();
}
