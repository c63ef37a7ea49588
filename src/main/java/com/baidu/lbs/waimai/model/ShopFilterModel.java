/*
 * Plain data holders for the shop filter options: category tags, hot ranking lists, a category
 * tree, sort options, welfare filters and welfare groups. The nested classes share no state and
 * run no logic beyond getters and setters. The one exception is Welfare, which derives its icons
 * from its type. Classify forms a tree through its child list and an mParent back-link. Several
 * types expose the same trio of getMsg, getUrl and getSelectedUrl, so a list can render a text, an
 * icon and a selected icon for each option.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopFilterModel extends JSONModel {

    /**
     * Fixed so that instances serialized under this value stay readable while the class's fields
     * remain compatible.
     */
    public static final long serialVersionUID = -2917642470135441655L;

    public ShopFilterModel() {
    }

    /**
     * 分类标签
     * 
     */
    public static class HotClassifyTag {
        public String name;
        public String id;

        public HotClassifyTag() {
            // default
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

    }

    /**
     * 好吃榜，每个榜单有 hot_id 及其更新时间
     * 
     */
    public static class HotClassify extends BaseListItemModel {

        /**
         * The setters and getters below use camel-case names over these snake-case public fields,
         * which can also be written directly.
         */
        public String hot_id;

        public String classify_name;

        public String rank;

        // 更新时间
        public String utime;

        public void setHotId(String hotId) {
            hot_id = hotId;
        }

        public void setClassifyName(String classifyName) {
            classify_name = classifyName;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public String getHotId() {
            return hot_id;
        }

        public String getClassifyName() {
            return classify_name;
        }

        public String getRank() {
            return rank;
        }

        public String getUtime() {
            return utime;
        }

    }

    public static class Classify extends BaseListItemModel {
        /**
         * No code here fills mParent from the child list, so getParent returns null until a caller
         * links each child with setParent.
         */
        public Classify mParent;
        public int header_id;
        public String header_name;
        public String num;
        /**
         * Sub-categories of this entry; it may be null, and getChildClassify hands it back as is.
         */
        public List<Classify> child;

        public String name;
        public String id;
        public String url;
        public String url_3x;
        public String url_3x_color;
        public String url_color;
        public String cn_name;
        public String is_new; //是否有最新上架


        public Classify getParent() {
            return mParent;
        }

        public void setParent(Classify parent) {
            mParent = parent;
        }

        public int getHeaderId() {
            return header_id;
        }

        public String getHeaderName() {
            return header_name;
        }

        public String getNum() {
            return num;
        }

        /**
         * Lets callers test for sub-categories before iterating getChildClassify, whose result can
         * be null; the test itself is left to CommonUtils.isListNotEmpty on child.
         */
        public boolean hasChildClassify() {
            return CommonUtils.isListNotEmpty(child);
        }

        public List<Classify> getChildClassify() {
            return child;
        }

        public String getUrl3x() {
            return url_3x;
        }

        public String getUrl3xColor() {
            return url_3x_color;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getId() {
            return id;
        }

        /**
         * Returns name, so a Classify offers display text through getMsg just as Sortby and
         * Welfare do with their msg field.
         */
        public String getMsg() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The selected state uses url_color, while getUrl gives url for the normal state; Sortby
         * follows the same split.
         */
        public String getSelectedUrl() {
            return url_color;
        }

        /**
         * String conversion yields only the category name, and "null" in concatenation when name
         * is unset.
         */
        @Override
        public String toString() {
            return name;
        }

    }

    /**
     * 排序条件
     * 
     */
    public static class Sortby extends BaseListItemModel {
        public String url_color;
        public String url;
        public String type;
        public String msg;

        public String getUrlColor() {
            return url_color;
        }

        /**
         * There is no separate 2x field, so this returns the same url as getUrl.
         */
        public String getUrl2x() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public String getSelectedUrl() {
            return url_color;
        }

    }

    public static class Welfare extends BaseListItemModel {

        public String type;
        public String msg;
        public String url;

        public Welfare() {

        }

        /**
         * Sets only the type and display text; url stays null, since the icons are looked up from
         * type.
         */
        public Welfare(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Both this method and getSelectedUrl pass type to HomeModel.getWelfareInfoIconUrl, so the
         * selected and normal states share one icon and the url field plays no part.
         */
        public String getUrl() {
            return HomeModel.getWelfareInfoIconUrl(type);
        }

        public String getSelectedUrl() {
            return HomeModel.getWelfareInfoIconUrl(type);
        }

    }

    public static class WelfareItem {

        public String type;// 内部使用的type
        public String msg;// 显示的title

        public WelfareItem() {

        }

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class WelfareGroup {

        public String select_type;// 该组的type

        public String title;// 显示的title

        public List<WelfareItem> filter;// 该组的福利活动条目

        public String getSelect_type() {
            return select_type;
        }

        public String getTitle() {
            return title;
        }

        public List<WelfareItem> getFilter() {// 该组的福利活动条目
            return filter;
        }
    }

}
