package com.taobao.windmill.api.basic.cookie;

import com.taobao.windmill.module.base.JSBridge;

/**
 * The mini programs' cookie module, registered by ModuleRegistry. It declares no bridge methods in
 * this build, so each call to it is answered as not supported.
 */
public class CookieBridge extends JSBridge {
}
