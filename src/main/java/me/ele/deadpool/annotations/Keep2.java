/*
 * Source-only annotation for types that carries an array of string tags; the compiler discards it.
 */
package me.ele.deadpool.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface Keep2 {

    String[] tags();

}
