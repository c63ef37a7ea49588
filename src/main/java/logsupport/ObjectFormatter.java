package logsupport;

import java.util.Arrays;

/**
 * One object as log text: "null" for null, the elements for an array, toString otherwise.
 */
public final class ObjectFormatter {
    private ObjectFormatter() {
    }

    public static String format(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj instanceof Object[]) {
            return Arrays.deepToString((Object[]) obj);
        }
        if (obj.getClass().isArray()) {
            return Arrays.deepToString(new Object[]{obj}).replaceAll("^\\[|\\]$", "");
        }
        return obj.toString();
    }
}
