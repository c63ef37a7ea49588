/*
 * Describes one area record for a list, with codes, names, pinyin, a sort key, level, type, a
 * parent id and coordinates, all kept as strings. It extends BaseListItemModel and overrides getId
 * from it to return its own id field. Every getter and setter reads or writes one public field,
 * after a guard that hands the call to an IncrementalChange when InstantFixClassMap supplies one.
 * No value is parsed, validated or trimmed, so callers get exactly what was stored, or null for
 * anything never set.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class HotCityItem extends BaseListItemModel {
    /**
     * 地级市的编号
     */
    public String districtCode;
    /**
     * 级别
     */
    public String level;
    /**
     * Kept as text, not a boolean; nothing in this class reads its value, so any check on it
     * happens in callers.
     */
    public String isEleme;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 区域全名
     */
    public String fullName;
    /**
     * 排序的字段
     */
    public String sort;
    /**
     * 区域的type
     */
    public String type;
    /**
     * 该城市的父级id
     */
    public String parentId;
    /**
     * 拼音
     */
    public String pinyin;
    /**
     * 区域名称
     */
    public String name;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 部分区域有缩写
     */
    public String abbr;
    /**
     * 区域编号
     */
    public String id;

    /**
     * Every field starts null; the lookup result below is unused, so construction cannot be
     * redirected.
     */
    public HotCityItem() {
        InstantFixClassMap.get(4437, 29226);
    }

    /**
     * 地级市的编号
     */
    public String getDistrictCode() {
        // A non-null IncrementalChange takes over the call through _access$dispatch and the field
        // is not read; every accessor in this class repeats this guard with its own keys.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29227);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29227, this);
        }
        return districtCode;
    }

    /**
     * 地级市的编号
     */
    public void setDistrictCode(String districtCode) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29228);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29228, this, districtCode);
            return;
        }
        // Plain reference assignment: null is accepted and no other field changes with it.
        this.districtCode = districtCode;
    }

    /**
     * 级别
     */
    public String getLevel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29229);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29229, this);
        }
        // No numeric conversion happens here, so any ordering by level is left to the caller.
        return level;
    }

    /**
     * 级别
     */
    public void setLevel(String level) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29230);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29230, this, level);
            return;
        }
        this.level = level;
    }

    public String getIsEleme() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29231);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29231, this);
        }
        // Returns null until setIsEleme or a direct field write supplies a value.
        return isEleme;
    }

    public void setIsEleme(String isEleme) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29232);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29232, this, isEleme);
            return;
        }
        this.isEleme = isEleme;
    }

    /**
     * 纬度
     */
    public String getLatitude() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29233);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29233, this);
        }
        // Coordinates stay in string form; callers that parse them must cope with null and with
        // text that is not a number.
        return latitude;
    }

    /**
     * 纬度
     */
    public void setLatitude(String latitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29234);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29234, this, latitude);
            return;
        }
        this.latitude = latitude;
    }

    /**
     * 区域全名
     */
    public String getFullName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29235);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29235, this);
        }
        return fullName;
    }

    /**
     * 区域全名
     */
    public void setFullName(String fullName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29236);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29236, this, fullName);
            return;
        }
        this.fullName = fullName;
    }

    /**
     * 排序的字段
     */
    public String getSort() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29237);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29237, this);
        }
        // Returned as text, so if two items are compared by it as strings, "10" sorts before "9";
        // convert it first when numeric order is wanted.
        return sort;
    }

    /**
     * 排序的字段
     */
    public void setSort(String sort) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29238);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29238, this, sort);
            return;
        }
        this.sort = sort;
    }

    /**
     * 区域的type
     */
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29239);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29239, this);
        }
        // Returned unchanged; nothing here restricts which values a type may take.
        return type;
    }

    /**
     * 区域的type
     */
    public void setType(String type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29240);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29240, this, type);
            return;
        }
        this.type = type;
    }

    /**
     * 该城市的父级id
     */
    public String getParentId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29241);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29241, this);
        }
        // Only the parent's id text is held; no parent object is looked up or linked.
        return parentId;
    }

    /**
     * 该城市的父级id
     */
    public void setParentId(String parentId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29242);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29242, this, parentId);
            return;
        }
        this.parentId = parentId;
    }

    /**
     * 城市拼音
     */
    public String getPinyin() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29243);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29243, this);
        }
        // Stored exactly as set, with no case folding, so callers grouping or searching by it must
        // normalize it themselves.
        return pinyin;
    }

    /**
     * 城市拼音
     */
    public void setPinyin(String pinyin) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29244);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29244, this, pinyin);
            return;
        }
        this.pinyin = pinyin;
    }

    /**
     * 区域名称
     */
    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29245);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29245, this);
        }
        return name;
    }

    /**
     * 区域名称
     */
    public void setName(String name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29246);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29246, this, name);
            return;
        }
        this.name = name;
    }

    /**
     * 区域编号
     */
    @Override
    public String getId() {
        // Because this overrides the BaseListItemModel method, code holding the item through the
        // base type gets this id field; it stays null until setId or a direct write supplies it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29247);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29247, this);
        }
        return id;
    }

    /**
     * 区域编号
     */
    public void setId(String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29248);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29248, this, id);
            return;
        }
        // Changing the id also changes what getId reports through the base type.
        this.id = id;
    }

    /**
     * 部分区域有缩写
     */
    public String getAbbr() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29249);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29249, this);
        }
        // Stays null until set, so display code that wants a short name needs its own fallback,
        // for example to name.
        return abbr;
    }

    /**
     * 部分区域有缩写
     */
    public void setAbbr(String abbr) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29250);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29250, this, abbr);
            return;
        }
        this.abbr = abbr;
    }

    /**
     * Declared apart from the other fields but handled the same way: a public String with no
     * default, read and written unchanged by its accessors.
     */
    public String isInuse;

    public String getIsInuse() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29251);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29251, this);
        }
        return isInuse;
    }

    public void setIsInuse(String isInuse) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29252);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29252, this, isInuse);
            return;
        }
        this.isInuse = isInuse;
    }

    /**
     * 经度
     */
    public String getLongitude() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29253);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29253, this);
        }
        // Stored separately from latitude, so one may be set while the other is still null; check
        // both before using the pair.
        return longitude;
    }

    /**
     * 经度
     */
    public void setLongitude(String longitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4437, 29254);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29254, this, longitude);
            return;
        }
        this.longitude = longitude;
    }
}
