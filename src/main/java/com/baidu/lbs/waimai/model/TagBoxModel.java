/*
 * Tag entries for search: each holds an id and keyword and can give its keyword wrapped in #
 * marks. The two static helpers convert both ways, from tags to formatted names and from chosen
 * formatted names back to the original tag objects. Matching is done by comparing formatted
 * strings.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签盒子
 */
public class TagBoxModel {

    /**
     * Put on both sides of the keyword, so the same mark opens and closes a tag.
     */
    private static final String TAG_FLAG = "#";
    private String id;
    private String keyword;

    public TagBoxModel(String id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * 转换成适用于搜索关键词的格式
     *
     * @return
     */
    public String getFormatTag() {
        // A keyword "spicy" gives "#spicy#"; a null keyword gives "#null#".
        return TAG_FLAG + keyword + TAG_FLAG;
    }

    /**
     * Keeps the input order; a null list gives an empty list, not null.
     */
    public static List<String> convertTagNameList(List<TagBoxModel> oriList) {
        List<String> list = new ArrayList<>();
        if (null != oriList) {
            for (TagBoxModel item : oriList) {
                list.add(item.getFormatTag());
            }
        }
        return list;
    }

    /**
     * 根据传入的选中的格式化后的tag name set, 从原始的tag list中获取对应的tag set
     * @param oriList
     * @param names
     * @return
     */
    public static Set<TagBoxModel> convertTagNameSet (List<TagBoxModel> oriList,  Set<String> names) {
        // Both arguments must be non-null. Each name adds only the first tag whose formatted form
        // matches, and unmatched names are skipped. The set relies on the default identity
        // equality of TagBoxModel, which has no equals override here.
        Set<TagBoxModel> tagSet = new HashSet<>();
        for (String name : names) {
            for(TagBoxModel oriTag : oriList) {
                if (name.equals(oriTag.getFormatTag())) {
                    tagSet.add(oriTag);
                    break;
                }
            }
        }
        return tagSet;
    }
}
