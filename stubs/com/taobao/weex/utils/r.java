package com.taobao.weex.utils;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;

/** Stand-in for the Weex SDK's argument conversion: a turns a JSON value into the parameter type (fastjson does the work). */
public class r {
    public static Object a(Type type, Object value) {
        if (value == null || (type instanceof Class && ((Class<?>) type).isInstance(value))) {
            return value;
        }
        return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
    }
}
