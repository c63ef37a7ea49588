package mtopsdk.common.util;

/** Stand-in for the mtop gateway SDK's string helpers (served by no registry). */
public class h extends app.network.StringUtils {

    /** Joins two parts of a key, e.g. an instance and an app key, as "a.b". */
    public static String a(String first, String second) {
        return first + "." + second;
    }
}
