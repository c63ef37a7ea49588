/*
 * Listens for install results from the plugin framework. On success or failure it clears the
 * package's download state and deletes the downloaded APK, so the same file is not installed
 * twice. On success it also clears PlugManager.updatingPackage when the package matches. On
 * failure it shows a retry toast.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.lbs.waimai.WaimaiApplication;

import java.io.File;

public class PlugsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent is ignored.
        if (intent == null) {
            return;
        }

        if ("com.baidu.android.porter.installed".equals(intent.getAction())) {
            // "install_src_file" 为下载的 APK 文件绝对路径
            String filePath = intent.getStringExtra("install_src_file");
            // "package_name" 为安装成功的包的包名
            String packageName = intent.getStringExtra("package_name");
            // Clearing the state here makes a later launch treat the plugin as installed rather
            // than pending install.
            PlugDownloadStateStore.clearDownloadState(packageName);
            try {
                File src = new File(filePath.replace("file:///", ""));
                if(src.exists()){
                    src.delete();
                }
            } catch(Exception e) {

            }

            // Only the package that PlugManager marked as updating is reset, so another package's
            // broadcast leaves it intact.
            if (PlugManager.updatingPackage.equals(packageName)) {
                PlugManager.updatingPackage = "";
            }
        } else if ("com.baidu.android.porter.installfail".equals(intent.getAction())) {
            try {
                String packageName = intent.getStringExtra("package_name");
                // The state is cleared before the path is read, so it is cleared even when the
                // file extra is missing.
                PlugDownloadStateStore.clearDownloadState(packageName);
                String filePath = intent.getStringExtra("install_src_file");
                File src = new File(filePath.replace("file:///", ""));
                if (src.exists()) {
                    src.delete();
                }
            } catch (Exception e) {

            }
            // The toast is shown even if the cleanup above threw.
            Toast.makeText(WaimaiApplication.getInstance().getApplicationContext(), "安装失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
