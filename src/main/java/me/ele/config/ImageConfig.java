package me.ele.config;

/**
 * Reads configs under the fixed app key PREFIX, so key "k" looks up "me.ele.ele-image-url:k".
 * Before init every getter returns its default.
 */
public class ImageConfig {

    private static final String PREFIX = "me.ele.ele-image-url";

    /**
     * There is no public ElemeConfig two-argument getLong default path here beyond this one; the
     * default is 0.
     */
    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return ElemeConfig.getLong(PREFIX, key, defValue);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key 配置Key
     * @return 配置项值
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static int getInt(String key, int defValue) {
        return ElemeConfig.getInt(PREFIX, key, defValue);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key 配置Key
     * @return 配置项值
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static String getString(String key, String defValue) {
        return ElemeConfig.getString(PREFIX, key, defValue);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key 配置Key
     * @return 配置项值
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return ElemeConfig.getBoolean(PREFIX, key, defValue);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key 配置Key
     * @return 配置项值
     */
    public static double getDouble(String key) {
        return getDouble(key, 0D);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static double getDouble(String key, double defValue) {
        return ElemeConfig.getDouble(PREFIX, key, defValue);
    }
}
