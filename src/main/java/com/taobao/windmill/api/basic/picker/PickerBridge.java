package com.taobao.windmill.api.basic.picker;

import com.taobao.windmill.module.base.JSBridge;

/**
 * The mini programs' picker module, registered by ModuleRegistry. It declares no bridge methods in
 * this build, so each call to it is answered as not supported.
 */
public class PickerBridge extends JSBridge {
}
