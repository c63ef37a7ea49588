package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the passport SDK's social log-in kinds (com.baidu.sapi2.utils.enums), each with
 * its code.
 */
public enum SocialType {
    UNKNOWN(0, "未知"), SINA_WEIBO(2, "新浪微博"), QQ(15, "QQ"), WEIXIN(42, "微信");

    private final int type;
    private final String name;

    SocialType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static SocialType getSocialType(int type) {
        for (SocialType socialType : values()) {
            if (socialType.type == type) {
                return socialType;
            }
        }
        return UNKNOWN;
    }
}
