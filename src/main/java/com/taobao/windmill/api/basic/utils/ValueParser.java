/*
 * Converts loosely typed values to primitives through their toString text, falling back to the
 * caller's default.
 */
package com.taobao.windmill.api.basic.utils;

public class ValueParser {

    public static long parseLong(Object obj, long defaultValue){
        if(obj!=null){
            try{
                // Unparsable text such as "1.5" throws, and the catch leaves defaultValue
                // unchanged.
                defaultValue=Long.parseLong(obj.toString());
            }catch (Exception e){
                //noop
            }
        }
        return defaultValue;
    }

    public static boolean parseBoolean(Object obj, boolean defaultValue){
        if(obj!=null){
            try{
                // Boolean.valueOf gives true only for "true" in any letter case, so other non-null
                // text such as "yes" yields false rather than the default.
                defaultValue=Boolean.valueOf(obj.toString());
            }catch (Exception e){
                //noop
            }
        }
        return defaultValue;
    }
}
