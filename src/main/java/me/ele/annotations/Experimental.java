package me.ele.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an API under trial, which may be removed.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Experimental {
}
