/*
 * Converts a JSON argument array into Java arguments for a native method, one slot per declared
 * parameter type. It keeps the instance id so that string callback ids can be wrapped as
 * callbacks.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.NativeInvokeHelper;
import com.taobao.weex.bridge.SimpleJSCallback;

import java.lang.reflect.Type;

public class WeexArgumentResolver extends NativeInvokeHelper {

    private String instanceId;

    public WeexArgumentResolver(String instanceId) {
        super(instanceId);
        this.instanceId = instanceId;
    }

    @Override
    protected Object[] prepareArguments(Type[] argTypes, JSONArray paramsArray) throws Exception {
        // JSON values past the last declared type are ignored, because the loop runs over
        // argTypes. Example: types (String, int) with params ["x"] throws at index 1 because int
        // is primitive, while types (String, JSONObject) with ["x"] leaves the JSONObject slot
        // null.
        Object args[] = new Object[argTypes.length];
        for (int i = 0; i < argTypes.length; i++) {
            Type argType = argTypes[i];
            if (i >= paramsArray.size()) {
                if (argType instanceof Class && ((Class<?>) argType).isPrimitive()) {
                    throw new Exception("[prepareArguments] method argument list not match.");
                } else {
                    args[i] = null;
                    continue;
                }
            }
            Object param = paramsArray.get(i);
            if (argType == JSONObject.class) {
                if (param instanceof JSONObject || param == null) {
                    args[i] = param;
                } else {
                    // A JSON string is parsed into an object; any other value type leaves the slot
                    // null.
                    if (param instanceof String) {
                        args[i] = JSON.parseObject(param.toString());
                    }
                }
                continue;
            }

            if (JSCallback.class == argType) {
                if(param instanceof JSCallback) {
                    args[i] = param;
                } else if (param instanceof String) {
                    // A string param is taken as a callback id and bound to this resolver's
                    // instance id.
                    args[i] = new SimpleJSCallback(instanceId, (String) param);
                } else {
                    throw new Exception("Parameter type not match.");
                }
            } else {
                args[i] = com.taobao.weex.utils.r.a(argType, param);
            }
        }
        return args;
    }
}
