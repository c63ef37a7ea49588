package android.taobao.windvane.config;

/**
 * Stand-in for WindVane's URL rules (WindVane is served by no registry): with no rule list
 * delivered here, no URL is forbidden and none is on the trusted list.
 */
public class m_2 {

    /** Whether the URL is on the trusted list. */
    public static boolean a(String url) {
        return false;
    }

    /** Whether the URL is forbidden. */
    public static boolean c(String url) {
        return false;
    }
}
