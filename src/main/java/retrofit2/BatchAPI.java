/*
 * Type-level settings for a batch declaration: a pref string, a trace string and an https flag.
 */
package retrofit2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention drops the annotation at compile time, so reflection never sees it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface BatchAPI {
  String pref() default "";

  String trace() default "";
  
  boolean https() default false;
}
