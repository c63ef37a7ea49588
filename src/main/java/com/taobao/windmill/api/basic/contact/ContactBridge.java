package com.taobao.windmill.api.basic.contact;

import com.taobao.windmill.module.base.JSBridge;

/**
 * The mini programs' phone contacts module, registered by ModuleRegistry. It declares no bridge methods in
 * this build, so each call to it is answered as not supported.
 */
public class ContactBridge extends JSBridge {
}
