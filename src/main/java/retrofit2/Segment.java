package retrofit2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * All field's value used in a subrequest must be decorated with Segment , so
 * we can use it from the JSON format in request body for String comparison.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Segment{
    /**
     * Key name of the segment.
     */
    String value();

    /**
     * Indicates whether the data corresponding to the key may be empty.
     * true, the data can be null;
     * false, a missing value makes the request fail.
     */
    boolean optional() default false;

    boolean security() default false;
}
