package com.baidu.lbs.waimai.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.model.WebPluginConfigModel;
import me.ele.star.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.GsonConverter;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.io.File;

public final class WebPluginLauncher {

    public static void openPlugin(String url, Context context, boolean isHandleError) {
        try {
            Uri uri = Uri.parse(url);
            boolean success = false;
            String pluginId = uri.getQueryParameter("pluginId");
            String pageName = uri.getQueryParameter("pageName");
            String header = uri.getQueryParameter("header");
            String pageData = uri.getQueryParameter("pageData");
            // The whole query, including pluginId and pageName, is forwarded to the page.
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(pluginId) && !TextUtils.isEmpty(pageName)) {
                String pluginPath = WebPluginUtils.getPluginPath(pluginId);

                WebPluginConfigModel model = null;

                String configPath = pluginPath + File.separator
                        + "config.json";
                File cfFile = new File(configPath);
                // A missing config file leaves model null, which ends in the failure path below.
                if (cfFile.exists() && cfFile.isFile()) {
                    String configJson = FileUtil.readTextFile(configPath,
                            true);
                    GsonConverter<WebPluginConfigModel> converter = new GsonConverter<WebPluginConfigModel>();
                    model = converter.from(configJson,
                            WebPluginConfigModel.class);
                }

                if (model != null && model.getPages() != null) {

                    WebPluginConfigModel.Pages page = WebPluginUtils.findPage(pageName, model);

                    if (page != null) {

                        String pageFile = page.getFile();

                        String needLogin = page.getLogin();

                        if (!TextUtils.isEmpty(pageFile)) {

                            // Login is required for any non-empty value other than "0".
                            if (!TextUtils.isEmpty(needLogin)  && !"0".equals(needLogin)) {

                                if (!PassportHelper.isSapiLoggedIn()) {
                                    // Open the page once login has completed
                                    CallbackRegistry callbackRegistry = CallbackRegistry
                                            .getInstance();

                                    callbackRegistry
                                            .setProgressCallback(new PluginLoadCallback(
                                                    context,pluginPath, pageFile, query, header, pageData));

                                    Intent intent = new Intent();
                                    intent.setClass(context,
                                            LoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    WebLauncher.launchWithOptions(context,
                                            "file://" + pluginPath + pageFile + "?" + query, header, pageData);
                                }
                            } else {
                                // pluginPath and pageFile are joined with no separator, so one of
                                // them must supply it. The config.json path above adds
                                // File.separator explicitly.
                                WebLauncher.launchWithOptions(context,
                                        "file://" + pluginPath + pageFile + "?" + query, header, pageData);

                            }
                            // Counts as success even when the page is deferred behind login, so no
                            // fallback runs in that case.
                            success = true;
                        }
                    }

                }
            }
            // A page entry with an empty file also lands here.
            if (!success) {
                if (isHandleError) {
                    WebLauncher.launchWithOptions(context, "emptyplugin://"
                            + url, header, pageData);
                } else {
                    new MessageToast(context, "抱歉，启动失败，请稍后重试").show();
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, and neither the fallback page nor the toast is shown.
            e.printStackTrace();
        }
    }

}
