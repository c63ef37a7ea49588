/*
 * Answers config lookups by passing module, name and default to the object from
 * com.alibaba.aliweex.c.a().l(), and falls back to the default itself when that object is null.
 */
package app.network;

public class ConfigValueProvider implements ConfigSource {
    @Override
    public String getConfig(String module, String configName, String defaultvalue) {
        com.alibaba.aliweex.d configProvider = com.alibaba.aliweex.c.a().l();
        if (configProvider != null) {
            return configProvider.a(module, configName, defaultvalue);
        } else {
            return defaultvalue;
        }
    }
}
