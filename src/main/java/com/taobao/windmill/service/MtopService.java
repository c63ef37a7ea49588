/*
 * Builds and configures MtopBusiness requests on the "INNER" group, using the application and the
 * ttid parameter held by WindmillContext. buildBusiness creates a business object and may set its
 * JSON type, configureBusiness adds open-API parameters, and execute attaches a listener.
 */
package com.taobao.windmill.service;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.windmill.bundle.WindmillContext;

import java.util.Locale;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class MtopService implements MtopService2 {

    @Override
    public void execute(MtopBusiness mtopBusiness, IRemoteBaseListener listener) {
        // Only registers the listener on the given business object.
        mtopBusiness.registerListener(listener);
    }

    @Override
    public MtopBusiness buildBusiness(MtopRequest request, String ttid) {
        // The ttid argument does not pick the instance; the ttid from WindmillContext does.
        Mtop mtop = Mtop.a("INNER", WindmillContext.getInstance().getApplication(),
                WindmillContext.getInstance().getParams().get("ttid"));
        MtopBusiness business = MtopBusiness.build(mtop, request, mtop.b().m);
        if(!TextUtils.isEmpty(ttid) ){
            // Only the exact lowercase values "json" and "originaljson" match; they are
            // upper-cased so valueOf finds the enum constant, and any other value keeps the
            // default type.
            if("json".equals(ttid)||"originaljson".equals(ttid)){
                business.setJsonType(JsonTypeEnum.valueOf(ttid.toUpperCase(Locale.ENGLISH)));
            }
        }
        return business;
    }

    @Override
    public Mtop getMtop() {
        // Unlike buildBusiness, no ttid is passed here.
        return Mtop.a("INNER", WindmillContext.getInstance().getApplication());
    }

    @Override
    public MtopBusiness configureBusiness(MtopBusiness mtopBusiness, String key, String value) {
        return mtopBusiness.addOpenApiParams(key, value);
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

}
