package app.network;

/** Stand-in for the mtop gateway SDK's string helpers (served by no registry). */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
