/*
 * Pairs a tag id with its keyword and converts between tag objects and their display form, which
 * is the keyword wrapped in '#' on both sides. convertTagNameList builds those display strings.
 * convertTagNameSet maps chosen display strings back to tag objects by matching the same form.
 */
package com.rallavik.order.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagBoxModel {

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
     * 标签统一##包裹展示
     */
    public String getFormatTag() {
        // For keyword "spicy" this gives "#spicy#". A null keyword gives "#null#".
        return TAG_FLAG + keyword + TAG_FLAG;
    }

    public static List<String> convertTagNameList(List<TagBoxModel> sourceList) {
        List<String> displayList = new ArrayList<>();
        // A null source yields an empty list rather than null.
        if (sourceList != null) {
            for (TagBoxModel tagBoxModel : sourceList) {
                displayList.add(tagBoxModel.getFormatTag());
            }
        }
        return displayList;
    }

    /**
     * Neither argument may be null. Each name picks the first tag whose formatted form equals it,
     * and names with no match are skipped. equals and hashCode are not overridden, so the set
     * removes duplicates only by identity.
     */
    public static Set<TagBoxModel> convertTagNameSet(List<TagBoxModel> sourceList, Set<String> nameList) {
        Set<TagBoxModel> selectedBoxes = new HashSet<>();
        for (String item : nameList) {
            for (TagBoxModel tagBoxModel : sourceList) {
                if (item.equals(tagBoxModel.getFormatTag())) {
                    selectedBoxes.add(tagBoxModel);
                    break;
                }
            }
        }
        return selectedBoxes;
    }
}
