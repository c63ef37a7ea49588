package com.taobao.windmill.bundle.container.core;

/** How a mini program is run: released, released with a cached package, preview, or debug. */
public enum RunMode {
    ONLINE, ONLINE_PLUS, PREVIEW, DEBUG
}
