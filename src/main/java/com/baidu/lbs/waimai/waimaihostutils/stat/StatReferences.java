package com.baidu.lbs.waimai.waimaihostutils.stat;

/**
 * The stat reference of a page: its mapped statistics name (StatReferManager), or the page name
 * itself when it has none.
 */
public class StatReferences {

    private static final StatReferences INSTANCE = new StatReferences();

    public static StatReferences getInstance() {
        return INSTANCE;
    }

    public static String buildReference(String page) {
        String name = StatReferManager.findStatisticsName(page);
        return name == null || name.length() == 0 ? page : name;
    }

    public static String createReference(String page) {
        return buildReference(page);
    }

    public static String forPage(String page) {
        return buildReference(page);
    }

    /** The reference of the page that the user came from. */
    public String getReference() {
        return StatReferManager.getInstance().getLastReference();
    }
}
