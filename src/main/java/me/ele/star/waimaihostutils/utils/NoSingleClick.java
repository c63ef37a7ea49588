/*
 * A marker annotation for methods, with no members. CLASS retention keeps it in class files, but
 * it cannot be read by reflection at runtime.
 */
package me.ele.star.waimaihostutils.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface NoSingleClick {
}
