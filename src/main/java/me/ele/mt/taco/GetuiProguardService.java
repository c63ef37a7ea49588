package me.ele.mt.taco;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service, the one GetuiPushChannel hands the SDK at initialize.
 */
public class GetuiProguardService extends PushService {
}
