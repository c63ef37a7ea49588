package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * Stand-in for the passport SDK's settings (com.baidu.sapi2), which no registry serves. It only
 * keeps what the app sets.
 */
public class SapiConfiguration {
    public final Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public LoginShareStrategy loginShareStrategy;
    public BindType socialBindType;
    public boolean customActionBar;
    public String skin;
    public SmsLoginConfig smsLoginConfig;
    public boolean debug;
    public String presetPhoneNumber;

    SapiConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static class SmsLoginConfig {
        public final Switch flagHideExtraEntry;
        public final Switch flagShowLoginLink;
        public final Switch flagShowSmsLoginLink;

        public SmsLoginConfig(Switch flagHideExtraEntry, Switch flagShowLoginLink, Switch flagShowSmsLoginLink) {
            this.flagHideExtraEntry = flagHideExtraEntry;
            this.flagShowLoginLink = flagShowLoginLink;
            this.flagShowSmsLoginLink = flagShowSmsLoginLink;
        }
    }

    public static class Builder {
        private final SapiConfiguration configuration;

        public Builder(Context context) {
            configuration = new SapiConfiguration(context);
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            configuration.tpl = tpl;
            configuration.appId = appId;
            configuration.appSignKey = appSignKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            configuration.environment = domain;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            configuration.loginShareStrategy = strategy;
            return this;
        }

        public Builder setSocialBindType(BindType bindType) {
            configuration.socialBindType = bindType;
            return this;
        }

        public Builder customActionBar(boolean custom) {
            configuration.customActionBar = custom;
            return this;
        }

        public Builder skin(String skin) {
            configuration.skin = skin;
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            configuration.smsLoginConfig = config;
            return this;
        }

        public Builder debug(boolean debug) {
            configuration.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return configuration;
        }
    }
}
