package gpt;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import org.json.JSONObject;

/**
 * Sends a shop-menu statistic: its id, the action, then the refer page and the page's template,
 * shop id and item id as far as the caller gives them. The template and ids go into the ext data's
 * common part.
 */
public class StatSender {
    private static final String[] EXT_KEYS = {"tpl", "shop_id", "item_id"};

    public static void send(String key, String act, Object... values) {
        String refer = values.length > 0 && values[0] != null ? String.valueOf(values[0]) : "";
        JSONObject common = new JSONObject();
        try {
            for (int i = 1; i < values.length && i <= EXT_KEYS.length; i++) {
                common.put(EXT_KEYS[i - 1], values[i] == null ? "" : String.valueOf(values[i]));
            }
            JSONObject ext = new JSONObject();
            ext.put(StatUtils.EXT_WRAPPER_COMMON_INFO, common);
            StatUtils.sendNewStatistic(key, refer, act, ext.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendStat(String key, String act, Object... values) {
        send(key, act, values);
    }

    public static void sendStatWithReference(String key, String act, Object... values) {
        send(key, act, values);
    }

    public static void sendItemStat(String key, String act, Object... values) {
        send(key, act, values);
    }

    public static void sendShopStat(String key, String act, Object... values) {
        send(key, act, values);
    }

    public static void sendDishStat(String key, String act, Object... values) {
        send(key, act, values);
    }

    public static void sendTracedEvent(String key, String act, Object... values) {
        send(key, act, values);
    }
}
