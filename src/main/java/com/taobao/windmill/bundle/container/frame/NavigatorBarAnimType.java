package com.taobao.windmill.bundle.container.frame;

/** How the navigation bar changes with a page: not at all, fading, sliding, or otherwise. */
public enum NavigatorBarAnimType {
    NULL, ALPHA, TRANS, OTHER
}
