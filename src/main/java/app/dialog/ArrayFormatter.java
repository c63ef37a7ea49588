/*
 * Turns primitive and object arrays into bracketed text for logging. formatArray handles one
 * dimension, writing each element followed by a comma and tab before the closing bracket.
 * formatMatrix runs formatArray over each row of a two-dimensional array and also reports the row
 * and column counts. getArrayDepth counts dimensions from the array's type name. Object elements
 * go through ObjectFormatter.format, and any input that isn't one of the eight primitive array
 * types is cast to an object array.
 */
package app.dialog;

import android.util.Pair;

import logsupport.ObjectFormatter;

public final class ArrayFormatter {
    /**
     * An array's default toString starts with its class name, which has one '[' per dimension: an
     * int[][] prints like "[[I@1b6d", giving 2. The loop stops at the first character that isn't
     * '[', so text that doesn't start with '[' gives 0.
     */
    public static int getArrayDepth(Object obj) {
        int depth = 0;
        for (int index = 0; index < obj.toString().length() && obj.toString().charAt(index) == '['; index++) {
            depth++;
        }
        return depth;
    }

    /**
     * Returns ((rows, columns), text), where text has one formatted row per line and each line
     * ends in a newline. The column count comes from the first row only, and an empty matrix gives
     * (0, 0) with empty text. For {{1, 2}, {3}} the result is rows 2, columns 2 and text
     * "[1,\t2]\n[3]\n".
     */
    public static Pair<Pair<Integer, Integer>, String> formatMatrix(Object obj) {
        String text;
        int rows;
        int columns;
        int i = 0;
        StringBuilder builder = new StringBuilder();
        if (obj instanceof int[][]) {
            int[][] matrix = (int[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                // Each row goes through formatArray, which picks its branch from the row's own
                // element type; only the text half of the returned pair is kept.
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else if (obj instanceof byte[][]) {
            byte[][] matrix = (byte[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else if (obj instanceof short[][]) {
            short[][] matrix = (short[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else if (obj instanceof long[][]) {
            long[][] matrix = (long[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else if (obj instanceof float[][]) {
            float[][] matrix = (float[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else if (obj instanceof double[][]) {
            double[][] matrix = (double[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else if (obj instanceof boolean[][]) {
            boolean[][] matrix = (boolean[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else if (obj instanceof char[][]) {
            char[][] matrix = (char[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        } else {
            // Every other input lands here. That includes deeper arrays such as int[][][], whose
            // rows are int[][] and so reach formatArray's object branch.
            Object[][] matrix = (Object[][]) obj;
            rows = matrix.length;
            columns = matrix.length == 0 ? 0 : matrix[0].length;
            int count = matrix.length;
            while (i < count) {
                builder.append(formatArray(matrix[i]).second + "\n");
                i++;
            }
            text = builder.toString();
        }
        return Pair.create(Pair.create(Integer.valueOf(rows), Integer.valueOf(columns)), text);
    }

    /**
     * Returns a raw Pair of (element count, text). With every element followed by ",\t", {1, 2, 3}
     * first builds "[1,\t2,\t3,\t" and ends as "[1,\t2,\t3]". An empty array gives (0, "[]").
     */
    public static Pair formatArray(Object obj) {
        int count;
        StringBuilder sb = new StringBuilder("[");
        if (obj instanceof int[]) {
            int[] array = (int[]) obj;
            // count keeps the length for the closing step, which uses it to tell an empty array
            // from one that has a trailing separator.
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                sb.append(array[index] + ",\t");
            }
        } else if (obj instanceof byte[]) {
            byte[] array = (byte[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                // Bytes and shorts are printed as their signed decimal value, so (byte) -1 prints
                // as -1.
                sb.append(((int) array[index]) + ",\t");
            }
        } else if (obj instanceof short[]) {
            short[] array = (short[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                sb.append(((int) array[index]) + ",\t");
            }
        } else if (obj instanceof long[]) {
            long[] array = (long[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                sb.append(array[index] + ",\t");
            }
        } else if (obj instanceof float[]) {
            float[] array = (float[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                sb.append(array[index] + ",\t");
            }
        } else if (obj instanceof double[]) {
            double[] array = (double[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                sb.append(array[index] + ",\t");
            }
        } else if (obj instanceof boolean[]) {
            boolean[] array = (boolean[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                sb.append(array[index] + ",\t");
            }
        } else if (obj instanceof char[]) {
            char[] array = (char[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                // Chars are appended as the characters themselves, not as their codes, so {'a',
                // 'b'} gives "[a,\tb]".
                sb.append(array[index] + ",\t");
            }
        } else {
            Object[] array = (Object[]) obj;
            count = array.length;
            int size = array.length;
            for (int index = 0; index < size; index++) {
                // Each object element is rendered by ObjectFormatter.format; the rows of a deeper
                // array passed to formatMatrix arrive here too.
                sb.append(ObjectFormatter.format(array[index]) + ",\t");
            }
        }
        // Replace the trailing ",\t" with the closing bracket; an empty array only gets the bracket.
        if (count == 0) {
            sb.append("]");
        } else {
            sb.replace(sb.length() - 2, sb.length(), "]");
        }
        // The count comes back boxed beside the text. Callers read .first for the length and
        // .second for the string, which is how formatMatrix uses .second.
        return Pair.create(Integer.valueOf(count), sb.toString());
    }
}
