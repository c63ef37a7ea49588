/*
 * Defines a marker annotation for methods that has no elements and is retained at runtime, so
 * reflection can read it.
 */
package e5240ae7dca9b152e91ea748cf39c3be.com.dingxiang.mobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JXCStub {
}
