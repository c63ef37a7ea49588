/*
 * Manages offline web packages kept under a "WMPlugins" folder in the app's private files
 * directory. Installation downloads a zip over HTTP into that folder, optionally compares its MD5
 * with the expected one, wipes the plugin's old directory, unzips the new content there and
 * deletes the zip afterwards. Readers then find a plugin's config.json, its pages and the bridge
 * script by building paths from the same root. A URL check decides which pages may use the bridge:
 * web pages by host, local files only inside the plugin root, and other schemes always.
 */
package me.ele.star.router.web;

import android.net.Uri;
import android.text.TextUtils;

import app.network.UserSession;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.model.WebPluginConfigModel;
import me.ele.star.waimaihostutils.model.gson.GsonConverter;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.FileUtil;

/**
 * Web 离线包相关的
 */

public class WebPluginHelper {

    /**
     * 非强制下载（本地 md5 相同时不用下载）
     *
     * @param updateBean 模块模型
     * @return 下载是否成功
     */
    public static boolean downloadPlugin(StartUpModel.WebPluginUpdateBean updateBean) {
        // Non-forced install returns true at once when the stored MD5 already matches. Otherwise
        // it downloads the package and requires the file's MD5 to match.
        return installPlugin(updateBean.getPlugin_id(), updateBean.getUrl(), updateBean.getMd5(), false);
    }

    /**
     * 是否强制下载由 isForced 决定（强制时 md5 相同也要下载）
     *
     * @param isForced 是否强制下载
     * @param updateBean 模块模型
     * @return 下载是否成功
     */
    public static boolean downloadPlugin(StartUpModel.WebPluginUpdateBean updateBean, boolean isForced) {
        return installPlugin(updateBean.getPlugin_id(), updateBean.getUrl(), updateBean.getMd5(), isForced);
    }

    /**
     * 传入对应的下载url (含md5) 信息，下载zip，在逻辑上处理成功或者失败：
     * 不管成功还是失败，都要删除下载的 zip 文件；
     * 校验通过后先删除原有的插件目录再解压；
     * 失败直接return false
     *
     * @param isForce 是否强制下载（不比较本地 md5，也不校验下载文件的 md5）
     * @param pluginId 插件 id
     * @param url 下载地址
     * @param md5 对应的 md5
     * @return 是否成功
     */
    public static boolean installPlugin(String pluginId, String url, String md5, boolean isForce) {
        // The skip applies only when not forced. PluginMd5Store supplies the last recorded hash,
        // and an equal value means the installed copy is current, so nothing is fetched.
        if (!isForce) {
            String localMd5 = PluginMd5Store.getPluginMd5(pluginId);
            if (localMd5.equals(md5)) {
                return true;
            }
        }

        File tempFile = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // A canonical containment check rejects ids that would escape or equal the plugin
            // root, such as "../x" or "..", before any network or file work. Both the zip and the
            // unzip target are named after the id.
            if (!isInsideDir(getPluginRootDir(), pluginId)) {
                return false;
            }

            URL fileUrl = new URL(url);
            conn = (HttpURLConnection) fileUrl.openConnection();
            // Only the connect timeout is set, 30 seconds; reads keep the connection default.
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestProperty("Cookie", new StringBuilder().append("cuid=").append(DeviceInfo.getEncodedSimOperator(UserSession.getContext())).toString());
            is = conn.getInputStream();

            // 创建插件的根目录
            String root = getPluginRootDir();
            if (!new File(root).isDirectory()) {
                new File(root).mkdir();
            }

            // The zip sits next to the plugin folders as "<id>.zip", and the stream below
            // overwrites any file already there.
            tempFile = new File(root + File.separator + pluginId + ".zip");
            if (!tempFile.exists()) {
                //创建文件
                tempFile.createNewFile();
            }

            fos = new FileOutputStream(tempFile);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];

            int len;
            int total = 0;
            // Copies the response in 1 KB chunks until end of stream. The streams are closed right
            // after, so the file is complete before it is hashed, and closing them again in
            // finally does no harm.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
            }
            fos.close();
            bis.close();
            is.close();

            String localPluginPath;
            // A forced install accepts the download as is. Otherwise a missing or differing hash
            // returns false and leaves the old plugin directory untouched.
            if (isForce || checkMd5(tempFile, md5)) {
                localPluginPath = root + File.separator + pluginId;
                // The old directory is cleared before extraction so files dropped from the new
                // package do not linger.
                if (!deleteDirectory(localPluginPath)) {
                    return false;
                }
                if (!unzipPlugin(tempFile.getAbsolutePath(), localPluginPath)) {
                    return false;
                }
            } else {
                return false;
            }

            return true;

        } catch (Exception e) {
            // Nothing to do here.
        } finally {
            // Every exit ends here: the early returns, success, and any exception, which is
            // swallowed and turns into false. Streams are closed, the connection is dropped and
            // the temporary zip is deleted.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
            if (tempFile != null) {
                //noinspection ResultOfMethodCallIgnored
                tempFile.delete();
            }
        }

        return false;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static boolean isInsideDir(String root, String name) throws IOException {
        // Both paths are resolved canonically, so ".." and "." are followed. With root
        // /files/WMPlugins, "a" gives /files/WMPlugins/a and passes. ".." gives /files and fails
        // the prefix test, and an id that resolves to the root itself fails the equality test.
        File base = new File(root).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return !target.equals(base) && target.getPath().startsWith(base.getPath() + File.separator);
    }

    public static boolean checkMd5(File tempFile, String md5) {
        // Compares the hash from FileUtil with the expected one exactly, so letter case must
        // match; a null on either side yields false.
        String localFileMd5 = FileUtil.getFileMd5(tempFile);

        if (localFileMd5 != null && md5 != null) {
            return localFileMd5.equals(md5);
        }
        return false;
    }

    public static boolean deleteDirectory(String path) {
        // Delegates the recursive removal to FileUtil and then reports true.
        FileUtil.deleteRecursively(new File(path));
        return true;
    }

    public static boolean unzipPlugin(String zipPath, String targetPath) {
        return FileUtil.unzipFile(zipPath, targetPath);
    }

    /**
     * 获取当前离线包的根目录
     *
     * @return 插件的根目录
     */
    public static String getPluginRootDir() {
        // Needs UserSession to hold a context. The folder is not created here, only in
        // installPlugin.
        return UserSession.getContext().getFilesDir() + File.separator + "WMPlugins";
    }

    /**
     * 获得制定插件的路径
     *
     * @param pluginId 插件的 id
     * @return 返回对应的文件夹地址
     */
    public static String getPluginDir(String pluginId) {
        return getPluginRootDir() + File.separator + pluginId;
    }

    /**
     * 读取配置数据
     *
     * @param pluginDir 插件的目录
     * @return 配置对应的Model
     */
    public static WebPluginConfigModel loadConfig(String pluginDir) {
        // Returns null when config.json is absent; otherwise returns the model parsed by
        // GsonConverter.
        String configPath = pluginDir + File.separator + "config.json";
        File file = new File(configPath);
        if (file.exists() && file.isFile()) {
            String content = FileUtil.readTextFile(configPath);
            //解析文件
            GsonConverter<WebPluginConfigModel> configConverter = new GsonConverter<>();
            return configConverter.from(content, WebPluginConfigModel.class);
        }

        return null;
    }

    public static WebPluginConfigModel.Pages findPage(String pageName, WebPluginConfigModel config) {
        // The first page whose name matches, ignoring case, wins; null when none does. config must
        // not be null.
        for (WebPluginConfigModel.Pages pages : config.getPages()) {
            if (pages.getName().equalsIgnoreCase(pageName)) {
                return pages;
            }
        }

        return null;
    }

    /**
     * 强制下载离线包，不校验 md5
     *
     * @param pluginID 离线包的id
     *
     * @param downloadUrl 下载地址
     */
    public static boolean downloadPluginWithoutMd5(String pluginID, String downloadUrl) {
        // Forced install, so the MD5 argument is never read and any download is accepted.
        return installPlugin(pluginID, downloadUrl, "", true);
    }

    /**
     * 读取 JS 脚本
     *
     * @return bridge 的脚本
     */
    public static String readWmAppScript() {
        // Reads wmapp.js from the "bdwm.plugin.bridge" plugin folder, or returns null when that
        // file is missing.
        String scriptPath = getBridgeScriptPath();
        File file = new File(scriptPath);
        if (file.exists() && file.isFile()) {
            return FileUtil.readTextFile(scriptPath, false);
        }

        return null;
    }

    public static String getBridgeScriptPath() {
        return getPluginDir("bdwm.plugin.bridge") + File.separator + "wmapp.js";
    }

    public static String getWmAppScriptPath() {
        // Points at the root folder itself, unlike getBridgeScriptPath, which looks inside the
        // bridge plugin.
        return getPluginRootDir() + File.separator + "wmapp.js";
    }

    /**
     * 是否是白名单里面所列的白名单地址
     *
     * @param url 地址
     * @return true, 就可以使用 wmapp，false 就不能使用
     */
    public static boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String scheme = "";
        String host = null;
        String path = null;
        try {
            // Spaces are stripped before parsing. If parsing throws, the fields keep their initial
            // values and fall through to the final rule.
            Uri uri = Uri.parse(url.replace(" ", ""));
            scheme = uri.getScheme();
            host = uri.getHost();
            path = uri.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Web schemes are accepted only for the three listed domains or their subdomains, compared
        // without regard to case.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return isHostOf(host, "partner.example") || isHostOf(host, "shop.example") || isHostOf(host, "shopnet.example");
        }

        // 其他 scheme 放行，file 只允许插件根目录下的文件
        return !"file".equalsIgnoreCase(scheme) || isFileInDir(getPluginRootDir(), path);
    }

    private static boolean isFileInDir(String root, String path) {
        if (path == null) {
            return false;
        }
        try {
            // Canonical paths stop "../" from escaping the root. The trailing separator rejects
            // the root itself and a sibling such as WMPlugins2.
            return new File(path).getCanonicalPath().startsWith(new File(root).getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // host 是否为指定域名或其子域名
    private static boolean isHostOf(String host, String domain) {
        // The leading dot keeps look-alike hosts out: "a.shop.example" matches "shop.example", but
        // "myshop.example" does not.
        return host != null && (host.equalsIgnoreCase(domain) || host.toLowerCase(Locale.US).endsWith("." + domain));
    }
}
