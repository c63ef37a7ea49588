package app.network;

import android.taobao.windvane.packageapp.zipapp.utils.a;

/**
 * Contract for offline app packages keyed by package name: check availability, load with a
 * callback, close a package in use, and delete it.
 */
public interface PackageManager2 {
    /**
     * 判断离线包是否存在
     * @return true代表有离线包存在可以使用，false代表没有离线包存在
     */
    boolean isAppAvailable(String packageName);

    /**
     * 加载离线包
     */
    void loadApp(String packageName, a.a_2 callback);


    /**
     * 关闭正在使用离线包。
     */
    void closeApp(String packageName);

    /**
     * 删除离线包
     */
    void deleteApp(String packageName);
}
