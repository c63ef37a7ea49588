/*
 * Arguments map by position. A String given for a JSCallback parameter becomes a SimpleJSCallback.
 * Other values go through r.a, and missing trailing arguments stay null.
 */
package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.utils.r;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/** Stand-in for the Weex SDK's module method caller: converts the script's arguments and calls the method. */
public class NativeInvokeHelper {
    private final String instanceId;

    public NativeInvokeHelper(String instanceId) {
        this.instanceId = instanceId;
    }

    public Object invoke(Object target, Method method, JSONArray args) throws Exception {
        return method.invoke(target, prepareArguments(method.getGenericParameterTypes(), args));
    }

    protected Object[] prepareArguments(Type[] argTypes, JSONArray paramsArray) throws Exception {
        Object[] args = new Object[argTypes.length];
        for (int i = 0; i < argTypes.length && i < paramsArray.size(); i++) {
            Object param = paramsArray.get(i);
            args[i] = argTypes[i] == JSCallback.class && param instanceof String
                    ? new SimpleJSCallback(instanceId, (String) param) : r.a(argTypes[i], param);
        }
        return args;
    }
}
