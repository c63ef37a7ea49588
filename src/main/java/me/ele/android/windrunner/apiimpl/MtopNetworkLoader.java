/*
 * Adapts the Request and IRemoteListener networking interface onto an MtopBusiness call.
 * sendRequest turns the request into an MtopRequest and builds the business call on the "OPEN"
 * Mtop instance. It then wires the three Mtop outcomes to the listener, sets the protocol, method
 * and security options, and starts the call. Every Mtop response, success or failure, is converted
 * to a Response by toResponse before it reaches the listener.
 */
package me.ele.android.windrunner.apiimpl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.pissarro.adaptive.network.IRemoteListener;
import com.taobao.android.pissarro.adaptive.network.NetworkLoader;
import com.taobao.android.pissarro.adaptive.network.Request;
import com.taobao.android.pissarro.adaptive.network.Response;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

public class MtopNetworkLoader implements NetworkLoader {

    @Override
    public void sendRequest(Request request, final IRemoteListener listener) {
        MtopRequest mtopRequest = buildMtopRequest(request);
        com.taobao.windmill.bundle.c windmillContext = com.taobao.windmill.bundle.c.a();
        // The instance key is fixed to "OPEN", and the ttid value is looked up under that key in
        // the windmill context's map.
        Mtop mtopInstance = Mtop.a("OPEN", windmillContext.c(), windmillContext.d().get("ttid"));
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopRequest, mtopInstance.b().m);
        // System errors and business errors both reach listener.onError, so the listener can tell
        // them apart only by the codes in the Response.
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError(toResponse(mtopResponse));
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                listener.onSuccess(toResponse(mtopResponse));
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError(toResponse(mtopResponse));
            }
        });
        mtopBusiness.protocol(ProtocolEnum.HTTPSECURE);
        // Request types other than POST and GET leave MtopBusiness's own default method in place.
        if (request.getType() == Request.RequestType.POST) {
            mtopBusiness.reqMethod(MethodEnum.POST);
        } else if (request.getType() == Request.RequestType.GET) {
            mtopBusiness.reqMethod(MethodEnum.GET);
        }
        if (request.isNeedWua()) {
            mtopBusiness.useWua();
        }

        mtopBusiness.setBizId(82);
        // Started last so the listener and all options are in place before the call goes out.
        mtopBusiness.startRequest();
    }

    private MtopRequest buildMtopRequest(Request request) {
        MtopRequest mtopRequest = new MtopRequest();

        mtopRequest.setApiName(request.getApiName());
        mtopRequest.setVersion(request.getVersion());
        mtopRequest.setNeedEcode(request.isNeedEcode());
        mtopRequest.setNeedSession(request.isNeedSession());

        Map<String, Serializable> params = request.getParameters();
        // Null or empty parameters leave the request data as it is; otherwise each parameter is
        // merged into the JSON parsed from the existing data, so {id=5, page=2} adds "id":5 and
        // "page":2, and a repeated key overwrites the old value.
        if (params != null && !params.isEmpty()) {
            JSONObject dataJson = JSONObject.parseObject(mtopRequest.getData());
            for (Map.Entry<String, Serializable> param : params.entrySet()) {
                dataJson.put(param.getKey(), param.getValue());
            }
            mtopRequest.setData(dataJson.toString());
        }
        return mtopRequest;
    }

    private Response toResponse(MtopResponse mtopResponse) {
        Response response = new Response();

        response.setStatusCode(mtopResponse.getResponseCode());
        response.setErrorCode(mtopResponse.getRetCode());
        response.setErrorMsg(mtopResponse.getRetMsg());
        // Without a body the data stays unset; decoding is always UTF-8, which every Java platform
        // supports, so the catch is not reached in practice.
        if (mtopResponse.getBytedata() != null) {
            try {
                response.setData(new String(mtopResponse.getBytedata(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return response;
    }
}
