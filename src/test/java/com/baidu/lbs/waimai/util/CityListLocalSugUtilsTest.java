/*
 * Writes a two-city cache file into the app's private storage, then asks the singleton suggestion
 * helper for matches. The queries are a lower-case abbreviation, a mixed-case pinyin prefix, a
 * name prefix and a miss. Each result is joined into one string, so no match shows as an empty
 * string.
 */
package com.baidu.lbs.waimai.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.lbs.waimai.change.CityItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.ele.star.waimaihostutils.utils.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class CityListLocalSugUtilsTest {

    /** The city search matches the cached cities by abbreviation, pinyin or name. */
    @Test
    public void findsCachedCitiesByAbbreviationPinyinOrName() {
        Context context = RuntimeEnvironment.getApplication();
        FileUtil.writePrivateFile(context, "city_list_cache", "{\"cityList\":[{\"cities\":["
                + "{\"name\":\"北京\",\"abbr\":\"BJ\",\"pinyin\":\"beijing\"},"
                + "{\"name\":\"上海\",\"abbr\":\"SH\",\"pinyin\":\"shanghai\"}]}]}");
        // The cache file is written before the helper is first asked for suggestions.
        CityListLocalSugUtils sug = CityListLocalSugUtils.getInstance();

        assertEquals("北京", names(sug.getSugCityList(context, "bj")));
        // "Shang" matches the pinyin shanghai despite the capital S.
        assertEquals("上海", names(sug.getSugCityList(context, "Shang")));
        assertEquals("北京", names(sug.getSugCityList(context, "北")));
        assertEquals("", names(sug.getSugCityList(context, "gz")));
    }

    /**
     * Joins the names with no separator, so "" means no match and a single name means exactly that
     * one city.
     */
    private static String names(List<CityItemModel.CityInfo> cities) {
        StringBuilder names = new StringBuilder();
        for (CityItemModel.CityInfo city : cities) {
            names.append(city.getName());
        }
        return names.toString();
    }
}
