package com.taobao.windmill.bundle.container.launcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so job methods can be read by reflection. By default a job runs on the
 * Launcher thread and its names are empty.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LauncherMode {
    public AbsLauncherJob.ThreadType threadType() default AbsLauncherJob.ThreadType.Launcher;

    public String jobName() default "";

    public String afterJob() default "";

    public String description() default "";
}
