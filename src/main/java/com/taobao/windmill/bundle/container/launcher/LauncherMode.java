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

    /** The stage or event that marks the job's end, under the names the jobs give it. */
    public String completeStage() default "";

    public String completeEvent() default "";

    /** JobLauncher's log tag, job name and end stage; an empty one falls back to the job's key. */
    public String tag() default "";

    public String name() default "";

    public String match() default "";

    /** threadType, jobName, description and completeStage under their short names. */
    public AbsLauncherJob.ThreadType a() default AbsLauncherJob.ThreadType.Launcher;

    public String b() default "";

    public String c() default "";

    public String d() default "";
}
