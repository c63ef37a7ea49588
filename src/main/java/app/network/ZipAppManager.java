/*
 * A lazily created, process-wide singleton implementing PackageManager2. Each method passes its
 * arguments to a.getInstance() and keeps no state of its own. Besides the interface methods it
 * offers prefetch, damage-flag and visit-record calls.
 */
package app.network;

import android.taobao.windvane.packageapp.zipapp.utils.a;

import java.util.Set;

public class ZipAppManager implements PackageManager2 {

    /**
     * volatile so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile ZipAppManager instance;

    public static ZipAppManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (null == instance) {
            synchronized (ZipAppManager.class) {
                if (null == instance) {
                    instance = new ZipAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private ZipAppManager() {

    }

    /**
     * 判断app的zip包，是否存在
     */
    @Override
    public boolean isAppAvailable(String appName) {
        return a.getInstance().isApp(appName);
    }

    /**
     * 加载zip包
     */
    @Override
    public void loadApp(String appName, final a.a_2 callback) {
        a.getInstance().loadApp(appName, callback);
    }

    /**
     * 预取zip离线包
     */
    public void prefetchApps(Set<String> appNames) {
        a.getInstance().prefetchApps(appNames);
    }

    /**
     * 关闭正在使用的包。
     * @param packageName 包名
     */
    @Override
    public void closeApp(String packageName) {
        a.getInstance().closeApp(packageName);
    }

    /**
     * 删除zip包
     */
    @Override
    public void deleteApp(String appName) {
        a.getInstance().deleteApp(appName);
    }

    /**
     * 修改zip包的好坏状态
     * @param isDamage 好(false)坏(true)
     */
    public void setDamage(String appName, boolean isDamage) {
        a.getInstance().setDamage(appName, isDamage);
    }

    /**
     * 提交app的访问记录
     */
    public void commitVisit(String appName) {
        a.getInstance().commitVisit(appName);
    }

}
