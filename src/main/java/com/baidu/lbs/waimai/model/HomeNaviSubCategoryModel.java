/*
 * Holds a list of sub categories, each with a content id, source type, name and a list of
 * HomeModel.EightEntry second-level entries. The list is reached through getSubclassify, because
 * Result keeps it in a private field with no getter of its own.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

public class HomeNaviSubCategoryModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns null both when no Result is set and when the Result has no list; calling setResult
     * with null leads to the first case.
     */
    public List<SubClassify> getSubclassify() {
        return result != null ? result.subclassify : null;
    }

    public class Result {
        private List<SubClassify> subclassify;
    }

    /**
     * An inner, not static, class, so each instance belongs to an enclosing
     * HomeNaviSubCategoryModel.
     */
    public class SubClassify extends BaseListItemModel {

        private String contentid;
        private String source_type;
        private String name;
        private List<HomeModel.EightEntry> two_level;

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getSource_type() {
            return source_type;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<HomeModel.EightEntry> getTwo_level() {
            return two_level;
        }

        public void setTwo_level(List<HomeModel.EightEntry> two_level) {
            this.two_level = two_level;
        }
    }
}
