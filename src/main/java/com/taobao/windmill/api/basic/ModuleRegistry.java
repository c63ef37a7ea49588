/*
 * Registers each scripting bridge class with ApiRegistry under the name scripts use to call it.
 * registerBridges holds no state and creates no bridge instances; it only hands each class object
 * to the registry together with its name and a true flag. A bridge class left out of this list
 * stays unreachable by its name, however its own methods are annotated.
 */
package com.taobao.windmill.api.basic;

import com.taobao.windmill.api.basic.actionsheet.ActionSheetBridge;
import com.taobao.windmill.api.basic.alipay.AlipayBridge;
import com.taobao.windmill.api.basic.calendar.CalendarBridge;
import com.taobao.windmill.api.basic.clipboard.ClipboardBridge;
import com.taobao.windmill.api.basic.compass.CompassBridge;
import com.taobao.windmill.api.basic.connection.ConnectionBridge;
import com.taobao.windmill.api.basic.contact.ContactBridge;
import com.taobao.windmill.api.basic.cookie.CookieBridge;
import com.taobao.windmill.api.basic.device.DeviceBridge;
import com.taobao.windmill.api.basic.file.FileBridge;
import com.taobao.windmill.api.basic.keyboard.KeyboardBridge;
import com.taobao.windmill.api.basic.location.LocationBridge;
import com.taobao.windmill.api.basic.modal.ModalBridge;
import com.taobao.windmill.api.basic.network.NetworkBridge;
import com.taobao.windmill.api.basic.phone.PhoneBridge;
import com.taobao.windmill.api.basic.picker.PickerBridge;
import com.taobao.windmill.api.basic.prefetch.PrefetchBridge;
import com.taobao.windmill.api.basic.screen.ScreenBridge;
import com.taobao.windmill.api.basic.storage.StorageBridge;

import app.network.ApiRegistry;

public class ModuleRegistry {
    /**
     * Makes nineteen calls, one per name, and the names are all distinct. Running it more than
     * once repeats every registration, and whatever ApiRegistry does with a repeated name decides
     * the outcome. Adding a bridge means adding one more line here with its scripting name.
     */
    public static void registerBridges() {
        ApiRegistry.register("actionSheet", ActionSheetBridge.class, true);
        ApiRegistry.register("calendar", CalendarBridge.class, true);
        ApiRegistry.register("clipboard", ClipboardBridge.class, true);
        ApiRegistry.register("compass", CompassBridge.class, true);
        ApiRegistry.register("connection", ConnectionBridge.class, true);
        ApiRegistry.register("contact", ContactBridge.class, true);
        ApiRegistry.register("cookie", CookieBridge.class, true);
        ApiRegistry.register("device", DeviceBridge.class, true);
        ApiRegistry.register("file", FileBridge.class, true);
        ApiRegistry.register("keyboard", KeyboardBridge.class, true);
        ApiRegistry.register("modal", ModalBridge.class, true);
        ApiRegistry.register("picker", PickerBridge.class, true);
        ApiRegistry.register("phone", PhoneBridge.class, true);
        ApiRegistry.register("prefetch", PrefetchBridge.class, true);
        ApiRegistry.register("screen", ScreenBridge.class, true);
        ApiRegistry.register("location", LocationBridge.class, true);
        ApiRegistry.register("storage", StorageBridge.class, true);
        ApiRegistry.register("network", NetworkBridge.class, true);
        ApiRegistry.register("alipay", AlipayBridge.class, true);
    }
}
