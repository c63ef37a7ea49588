/*
 * Routes a JSON bridge call to a subclass. dispatchCall parses the request and splits its method
 * name. It lets the owning instance's bridge validate and possibly rewrite the params, and only
 * then calls invoke. Subclasses supply invoke, the bridge name used in permission callbacks, and
 * the instance whose bridge, context and id drive validation.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bridge.BridgeHandler;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.util.ModuleUtils;

public abstract class BridgeDispatcher<T extends AppInstance> implements BridgeWorker {

    @Override
    public Object dispatchCall(String json, String callbackId) {
        JSONObject request = JSON.parseObject(json);
        String group = request.getString("method");
        if (!TextUtils.isEmpty(group)) {
            // Only a two-part name proceeds: "file.read" gives bridge "file" and method "read",
            // while "file" or "a.b.c" fall through to return null.
            String[] groupList = group.split("\\.");;
            if (groupList.length == 2) {
                JSONObject params = request.getJSONObject("params");
                String scope = null;
                String param = null;
                if (params != null) {
                    scope = params.getString("scope");
                    JSONObject context = new JSONObject();
                    JSONObject bridgeContext = request.getJSONObject("context");
                    if (bridgeContext != null) {
                        context.putAll(bridgeContext);
                    }
                    // A fresh object is filled from the request context, so any non-null params
                    // carry the context key, empty when the request had none.
                    params.put("__windmill_bridge_context__", context);
                    param = params.toJSONString();
                }
                // Without an instance or bridge, validation is skipped and invoke gets the
                // unvalidated params.
                if (getInstance() != null && getInstance().getBridge() != null) {
                    BridgeHandler.Result validated = getInstance().getBridge()
                            .execute(getInstance().getContext(), getInstance().getInstanceId(), groupList[0], groupList[1], scope, param);
                    if (validated != null && !TextUtils.isEmpty(validated.json)) {
                        param = validated.json;
                    }
                    // A rejected call reports NO_PERMISSION through the callback and never reaches
                    // invoke.
                    if (validated != null && !validated.success) {
                        ModuleUtils.sendCallback(getInstance().getInstanceId(), getBridgeName(), callbackId, Status.NO_PERMISSION, validated.data);
                        return null;
                    }
                }
                // The callback id is passed in invoke's context argument.
                return invoke(groupList[0], groupList[1], param, callbackId);
            }

        }
        return null;
    }

    public abstract Object invoke(String bridge, String method, String params, String context);

    protected abstract String getBridgeName();

    protected abstract T getInstance();

}
