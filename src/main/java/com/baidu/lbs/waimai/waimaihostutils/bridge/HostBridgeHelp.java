/*
 * Process-wide singleton holding the host's implementations of the bridge interfaces. The holder
 * class creates the instance on the first getInstance call, and HostBridge reads the
 * ApplicationInterface from it. Until setmApplicationInterface runs, HostBridge's application
 * getters return null.
 */
package com.baidu.lbs.waimai.waimaihostutils.bridge;

/**
 * 桥接资源设置
 */
public class HostBridgeHelp {
    private ApplicationInterface mApplicationInterface;
    private com.baidu.lbs.waimai.waimaihostutils.publicinterface.CallbackAddressParamsInterface mCallbackAddressParamsInterface;
    private com.baidu.lbs.waimai.waimaihostutils.publicinterface.LocationHelperInterface mLocationHelperInterface;

    private static class HostBridgeHelpHolder{
        /**
         * Created when HostBridgeHelpHolder is first loaded, which happens on the first
         * getInstance call.
         */
        private static HostBridgeHelp instance = new HostBridgeHelp();
    }

    public synchronized static HostBridgeHelp getInstance() {
        return HostBridgeHelpHolder.instance;
    }
    public ApplicationInterface getmApplicationInterface() {
        return mApplicationInterface;
    }
    public void setmApplicationInterface(ApplicationInterface mApplicationInterface) {
        // Replaces any earlier interface; passing null makes HostBridge's application getters
        // return null again.
        this.mApplicationInterface = mApplicationInterface;
    }

    /** The address parameters that the shop address request was last made with. */
    public void setmCallbackAddressParamsInterface(
            com.baidu.lbs.waimai.waimaihostutils.publicinterface.CallbackAddressParamsInterface params) {
        this.mCallbackAddressParamsInterface = params;
    }

    /** The host's location helper, which hands out the last located coordinates. */
    public void setmLocationHelperInterface(
            com.baidu.lbs.waimai.waimaihostutils.publicinterface.LocationHelperInterface helper) {
        this.mLocationHelperInterface = helper;
    }
}
