/*
 * Declares use of the Mtop client: build an MtopBusiness from a request and ttid, set key-value
 * options on it, run it with a listener, and check login state.
 */
package com.taobao.windmill.service;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public interface MtopService2 {
    Mtop getMtop();

    MtopBusiness buildBusiness(MtopRequest mtopRequest, String ttid);

    MtopBusiness configureBusiness(MtopBusiness business, String key, String value);

    void execute(MtopBusiness business, IRemoteBaseListener listener);

    boolean isLoggedIn();
}
