package com.taobao.android.unipublish;

import com.taobao.windmill.module.base.JSBridge;

/**
 * Stand-in for the video shoot and edit publisher's mini-program bridge (the publisher SDK is
 * served by no registry). It offers no methods, so its calls answer that the method is missing.
 */
public class TaopaiShootBridge extends JSBridge {
}
