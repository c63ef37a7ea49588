/*
 * Integer constants: a base code of 1000 and two codes, 2001 and 2002.
 */
package me.ele.deadpool.constants;

public class StatusCodes {

    public static final int FIRST_CODE = 2001;

    public static final int SECOND_CODE = 2002;

    public static final int BASE_CODE = 1000;

}
