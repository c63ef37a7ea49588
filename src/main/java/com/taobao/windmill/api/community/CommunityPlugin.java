package com.taobao.windmill.api.community;

import com.taobao.windmill.api.basic.ModuleRegistry;

/**
 * The bridges a host outside the Alibaba app group gets: the basic ones, without the Alibaba
 * services (mtop, user, user track, ...).
 */
public class CommunityPlugin {

    public static void init() {
        ModuleRegistry.registerBridges();
    }
}
