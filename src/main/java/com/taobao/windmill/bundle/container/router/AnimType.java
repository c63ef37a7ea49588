package com.taobao.windmill.bundle.container.router;

/** How a page enters or leaves the container's page stack. */
public enum AnimType {
    NULL, PUSH, POP, ALPHA, TRANS, SECOND_FLOOR, OTHER
}
