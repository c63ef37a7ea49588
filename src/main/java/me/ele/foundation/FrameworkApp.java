/*
 * Lists framework modules by package name, plus the host app, and reports each one's version. APP
 * reads its package name from Application.getApplicationContext() when the enum initializes, so
 * that context must be available by then. getVersion reads VERSION_NAME reflectively from
 * "<package>.BuildConfig" and returns "" when the class or field is missing; APP uses
 * Application.getVersionName instead.
 */
package me.ele.foundation;

public enum FrameworkApp {
    TRACKER("me.ele.gandalf"),
    CONFIGMANAGER("me.ele.configmanager"),
    ABTESTING("me.ele.abtesting"),
    UPGRADE_MANAGER("me.ele.upgrademanager"),
    LOCATION("me.ele.location"),
    PAY("me.ele.pay"),
    PUSH("me.ele.push"),
    IMAGE_URL_MANAGER("me.ele.imageurlmanager"),
    HTTP_DNS("me.ele.httpdns"),
    USER_ACCOUNT("me.ele.useraccount"),
    SKYNET("me.ele.skynet"),
    APP(Application.getApplicationContext().getPackageName());

    private String appName;

    FrameworkApp(final String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getVersion() {
        if (this == FrameworkApp.APP) {
            return Application.getVersionName();
        }
        String version = "";
        try {
            String buildClass = getAppName() + ".BuildConfig";
            version = (String) Class.forName(buildClass).getField("VERSION_NAME").get(null);
        } catch (Exception e) {
            return version;
        }
        return version;
    }
}
