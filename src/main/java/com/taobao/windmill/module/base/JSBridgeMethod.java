package com.taobao.windmill.module.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * bridge通信方法可见定义，用于描述一个JSBridge中间类中的public 方法可以被上层调用
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridgeMethod {

    /**
     * Sentinel value: when name() is left at this default, the Java method's own name is used as
     * the bridge name.
     */
    String DEFAULT_NAME = "__";

    String name() default DEFAULT_NAME;

    boolean isSync() default false;

    /** isSync under its short name, which part of the modules use. */
    boolean a() default false;
}
