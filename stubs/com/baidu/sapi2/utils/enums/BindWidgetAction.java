package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the passport SDK's binding pages (com.baidu.sapi2.utils.enums), each with its title.
 */
public enum BindWidgetAction {
    BIND_MOBILE("绑定手机"), BIND_EMAIL("绑定邮箱"), REBIND_MOBILE("换绑手机"), REBIND_EMAIL("换绑邮箱");

    private final String name;

    BindWidgetAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
