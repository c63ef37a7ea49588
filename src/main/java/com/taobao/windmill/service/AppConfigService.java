/*
 * Supplies host-level settings: a bridge handler, the host's app key, and a cache of license data
 * for each host. getHostName picks where the key comes from based on the app type and returns an
 * empty string when no key is found. setHostValue parses JSON license data and stores the parsed
 * list under the host name.
 */
package com.taobao.windmill.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.taobao.windmill.bridge.BridgeHandler;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.wopc.WopcAuthProcessor;
import com.taobao.windmill.bundle.wopc.model.LicenseList;

import app.network.LicenseCache;
import app.network.LicenseParser;

import mtopsdk.mtop.intf.Mtop;

public class AppConfigService implements WindmillHost {
    public AppConfigService() {

    }

    @Override
    public BridgeHandler getBridge() {
        return new WopcAuthProcessor();
    }

    @Override
    public String getHostName() {
        try {
            // 使用 Mtop 配置中的默认 AppKey
            if (CommonUtils.isAliApp()) {
                // In Ali apps the key is read from the Mtop instance, and the SecurityGuard static
                // store below is not consulted.
                Mtop mtop = Mtop.a((Context) null);
                return mtop.b().j;
            }

            final SecurityGuardManager securityGuardManager =  SecurityGuardManager.getInstance(WindmillContext.getInstance().getApplication());
            if(securityGuardManager != null){
                final IStaticDataStoreComponent staticStore = securityGuardManager.getStaticDataStoreComp();
                if (staticStore != null) {
                    // Outside Ali apps, the key at index 0 of the static data store is returned.
                    return staticStore.getAppKeyByIndex(0, "");
                }
            }
        } catch (SecException e) {
            // A SecException is logged and not rethrown, so the method falls through to the empty
            // string. The empty string is also returned when the manager or the store is null.
            LogUtils.logError("wml", e.getMessage(), e);
        }
        return "";
    }

    @Override
    public synchronized void setHostValue(String host, String licenseData) {
        if (!TextUtils.isEmpty(licenseData)) {
            JSONObject authCertList = JSON.parseObject(licenseData);
            LicenseList licenseList =
                    LicenseParser.parseLicenseList(authCertList);
            if (!TextUtils.isEmpty(host) && licenseList != null) {
                LicenseCache.putLicense(host, licenseList);
            }
        }
    }
}
