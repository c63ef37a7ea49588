/*
 * Reports which server environment the network layer is set to by reading the EnvModeEnum of the
 * Mtop instance named "INNER" when CommonUtils.isAliApp is true, and "OPEN" otherwise. getEnvName
 * gives no name and returns null.
 */
package com.taobao.windmill.service;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.utils.CommonUtils;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class EnvServiceImpl implements IWMLEnvService {

    public EnvServiceImpl() {

    }

    @Override
    public EnvType getEnvType() {
        Mtop mtopInstance = null;
        if (CommonUtils.isAliApp()) {
            mtopInstance = Mtop.a("INNER", WindmillContext.getInstance().getApplication());
        } else {
            mtopInstance = Mtop.a("OPEN", WindmillContext.getInstance().getApplication());
        }
        // Maps ONLINE to ONLINE, PREPARE to PREVIEW and TEST to DAILY. Any other mode falls
        // through to ONLINE.
        EnvModeEnum envModeEnum = mtopInstance.b().c;
        if (envModeEnum == EnvModeEnum.ONLINE) {
            return EnvType.ONLINE;
        } else if (envModeEnum == EnvModeEnum.PREPARE) {
            return EnvType.PREVIEW;
        } else if (envModeEnum == EnvModeEnum.TEST) {
            return EnvType.DAILY;
        }
        return EnvType.ONLINE;
    }

    @Override
    public String getEnvName() {
        return null;
    }

}
