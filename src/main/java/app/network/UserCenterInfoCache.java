/*
 * Saves a user center model as Gson JSON, compressed to Base64, through StorageFacade, and reads
 * it back as a decompressed JSON string. The key is a path built from the app cache directory and
 * a fixed file name. The caller parses the returned JSON itself.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;

import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.waimaihostutils.utils.FileUtil;

public class UserCenterInfoCache {
    public static final String userCenterModelFile = "_usercentermodel.json";

    public static final String zhinanModelFile = "_zhinanmodel.json";


    public static void saveUserCenterInfo(UserCenterInfoModel userCenterModel, Context context) {
        String content = new Gson().toJson(userCenterModel);
        // The compressed form is what gets stored, so loading must decompress before parsing.
        content = FileUtil.compressToBase64(content);
        String mcachePath = UserCenterInfoCache.getCacheFilePath(UserCenterInfoCache.userCenterModelFile, context);
        StorageFacade.putString(mcachePath, content);
    }

    /**
     * Returns the decompressed JSON, or an empty string when the context is null or nothing is
     * stored.
     */
    public static String loadUserCenterInfo(Context context) {
        if (context != null) {
            String mcachePath = UserCenterInfoCache.getCacheFilePath(UserCenterInfoCache.userCenterModelFile, context);
            String content = StorageFacade.getString(mcachePath);
            if (!TextUtils.isEmpty(content)) {
                return FileUtil.decompressFromBase64(content);
            }
        }
        return "";
    }

    /**
     * Returns an empty string when the context or its cache directory is null.
     */
    private static String getCacheFilePath(String fileName, Context context) {
        String cacheFilePath = "";
        if (context != null) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                // For example, a cache directory of /data/app/cache yields
                // /data/app/cache/_usercentermodel.json.
                cacheFilePath = cacheDir + File.separator + fileName;
            }
        }
        return cacheFilePath;
    }
}
