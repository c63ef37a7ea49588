package com.baidu.waimai.comuilib.log.util;

import android.util.Pair;

import com.baidu.waimai.comuilib.log.LogUtil;

import java.lang.reflect.Array;

/**
 * Text forms of arrays for Logger: their dimension, and their elements with their lengths.
 */
public class ArrayUtil {

    /** How many dimensions the array has: 1 for int[], 2 for int[][]; 0 for a non-array. */
    public static int getArrayDimension(Object object) {
        int dimension = 0;
        Class<?> type = object == null ? null : object.getClass();
        while (type != null && type.isArray()) {
            dimension++;
            type = type.getComponentType();
        }
        return dimension;
    }

    /** (length, "a, b, c") for a one-dimensional array. */
    public static Pair<Integer, String> arrayToString(Object array) {
        int length = Array.getLength(array);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(LogUtil.objectToString(Array.get(array, i)));
            if (i < length - 1) {
                builder.append(", ");
            }
        }
        return new Pair<Integer, String>(length, builder.toString());
    }

    /** ((rows, length of the first row), one line of elements per row) for a two-dimensional array. */
    public static Pair<Pair<Integer, Integer>, String> arrayToObject(Object array) {
        int rows = Array.getLength(array);
        int columns = 0;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            Object row = Array.get(array, i);
            if (row == null) {
                builder.append("null");
            } else {
                Pair<Integer, String> rowText = arrayToString(row);
                if (i == 0) {
                    columns = rowText.first;
                }
                builder.append("{").append(rowText.second).append("}");
            }
            if (i < rows - 1) {
                builder.append(",\n");
            }
        }
        return new Pair<Pair<Integer, Integer>, String>(new Pair<Integer, Integer>(rows, columns), builder.toString());
    }
}
