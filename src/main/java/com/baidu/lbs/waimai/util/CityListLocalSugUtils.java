/*
 * Filters a cached city list by keyword for local suggestions. One lazily created instance keeps
 * the parsed cities in memory. Each getSugCityList call first compares a timestamp in shared
 * preferences with lastUpdateTime. When they differ, it re-reads the city_list_cache private file,
 * parses it with Gson and flattens every group's cities into one list. A city matches when its
 * abbreviation, pinyin or name contains the keyword.
 */
package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.lbs.waimai.change.CityItemModel;
import com.baidu.lbs.waimai.change.CityListAMapModel;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import app.network.SharedPrefsUtil2;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.FileUtil;

public class CityListLocalSugUtils {
    public static CityListLocalSugUtils getInstance() {
        return CityListLocalSugUtilsHolder.instance;
    }

    private CityListLocalSugUtils() {
    }

    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance call; the class loader runs that initialisation once.
     */
    public static class CityListLocalSugUtilsHolder {
        public static final CityListLocalSugUtils instance = new CityListLocalSugUtils();

        private CityListLocalSugUtilsHolder() {
        }
    }

    /**
     * Cities from every group in the cache file, in one flat list. It is null until the first
     * successful parse and is cleared and refilled on later parses.
     */
    public ArrayList<CityItemModel.CityInfo> mCityInfos;
    /**
     * Starts at Long.MIN_VALUE, so it differs from the 0 that checkUpdate reads when no timestamp
     * is stored.
     */
    public long lastUpdateTime = Long.MIN_VALUE;

    public List<CityItemModel.CityInfo> getSugCityList(Context context, String keyWords) {
        checkUpdate(context);

        // Callers get null when isNotEmpty rejects the loaded list, but an empty list when cities
        // exist and none match.
        if (!Utils.isNotEmpty(mCityInfos)) {
            return null;
        }
        int size = mCityInfos.size();
        List<CityItemModel.CityInfo> cityDatas = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            CityItemModel.CityInfo cityInfoModel = mCityInfos.get(i);
            if (checkContainKey(cityInfoModel, keyWords)) {
                cityDatas.add(cityInfoModel);
            }
        }
        return cityDatas;
    }

    /**
     * An empty keyword matches nothing. The keyword is lower-cased and compared with lower-cased
     * abbreviation and pinyin, but with the name as stored. For example, "BEI" becomes "bei" and
     * matches the pinyin "Beijing".
     */
    private boolean checkContainKey(CityItemModel.CityInfo cityInfoModel, String keyWords) {
        if (cityInfoModel == null || TextUtils.isEmpty(keyWords)) {
            return false;
        }
        keyWords = keyWords.toLowerCase();
        if ((!TextUtils.isEmpty(cityInfoModel.getAbbr()) && cityInfoModel.getAbbr()
                .toLowerCase()
                .contains(keyWords)) ||
                (!TextUtils.isEmpty(cityInfoModel.getPinyin()) &&
                        cityInfoModel.getPinyin().toLowerCase().contains(keyWords)) ||
                (!TextUtils.isEmpty(cityInfoModel.getName()) && cityInfoModel.getName()
                        .contains(keyWords))) {
            return true;
        }
        return false;
    }

    private boolean checkUpdate(Context context) {
        SharedPreferences sp =
                SharedPrefsUtil2.getDefaultPrefs(context);
        // The timestamp under key_header_save_content reads as 0 when absent.
        long curTime = SharedPrefsUtil2.getLong(sp, "key_header_save_content", 0L);
        if (lastUpdateTime == curTime) {
            //不需要更新.
            return false;
        }
        String json = FileUtil.readPrivateFile(context, "city_list_cache");
        // When isEmptyString accepts what was read, the previous city list is kept.
        if (Utils.isEmptyString(json)) {
            return false;
        }
        try {
            Gson gson = new Gson();
            CityListAMapModel model = gson.fromJson(json, CityListAMapModel.class);
            // A null model or one with no city groups also keeps the previous list, because
            // clearing happens only after this check.
            if (model == null || !Utils.isNotEmpty(model.getCityList())) {
                return false;
            }
            int size = model.getCityList().size();
            // The existing list object is reused, so anyone holding the public field sees the new
            // contents.
            if (mCityInfos == null) {
                mCityInfos = new ArrayList<>();
            } else {
                mCityInfos.clear();
            }
            for (int i = 0; i < size; i++) {
                final CityItemModel cityItemModel = model.getCityList().get(i);
                // Null groups are skipped, and groups whose city list isNotEmpty rejects add
                // nothing.
                if (cityItemModel == null) {
                    continue;
                }
                List<CityItemModel.CityInfo> cityInfos = cityItemModel.getCities();
                if (Utils.isNotEmpty(cityInfos)) {
                    mCityInfos.addAll(cityInfos);
                }
            }
            return true;
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }
}
