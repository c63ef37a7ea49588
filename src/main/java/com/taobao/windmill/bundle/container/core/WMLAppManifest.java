/*
 * Serializable model of an app's pages: a map from page name to PageModel, an optional tab page
 * and the starting window. Lookup by name hands out a shallow clone, so field edits on the result
 * leave the map entry alone, while objects it points to, such as window, stay shared. Two static
 * helpers normalise page names by dropping the query and scheme, and tab lookups compare names
 * only after that step.
 */
package com.taobao.windmill.bundle.container.core;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * manifest model
 */

public class WMLAppManifest implements Serializable {


    /**
     *  pageName -> PageModel
     */
    public Map<String, PageModel> pageList = new HashMap<>();

    /**
     * tab page model
     */
    public TabPageModel tabPageModel;

    public PageModel findPageByPageName(String iPageName){
        // Returns null for an unknown name; the key is used as given and is not passed through
        // pageNameFilter here.
        PageModel pageModel = pageList.get(iPageName);
        return pageModel != null ? pageModel.clone() : null;
    }

    /**
     * page name filter
     * @param pageName
     * @return
     */
    public static String pageNameFilter(String pageName){
        // Null or empty input is returned as is.
        if (!TextUtils.isEmpty(pageName)){
            Uri pageUri = Uri.parse(pageName);
            String oriQuery = pageUri.getQuery();
            String scheme = pageUri.getScheme();
            if (!TextUtils.isEmpty(oriQuery)){
                pageUri = pageUri.buildUpon().clearQuery().build();
                pageName = pageUri.toString();
            }
            if (!TextUtils.isEmpty(scheme)){
                if ("plugin".equals(scheme)) {
                    //nothing
                } else {
                    pageUri = pageUri.buildUpon().scheme("").build();
                    pageName = pageUri.toString().replaceFirst("://","").replaceFirst(":/","");
                }
            }
        }
        return pageName;
    }

    /**
     * 去掉 scheme
     * @param pageName
     * @return
     */
    public static String schemeFilter(String pageName){
        // Unlike pageNameFilter it keeps any query, strips a plugin scheme as well, and has no
        // empty check before parsing.
        Uri pageUri = Uri.parse(pageName);
        if (!TextUtils.isEmpty(pageUri.getScheme())){
            return pageUri.buildUpon().scheme("").build().toString().replaceFirst("://","").replaceFirst(":/","");
        }
        return pageName;
    }


    /**
     * pageModel
     */
    public static class PageModel implements Serializable, Cloneable{
        public String pageName;
        /**
         * The constructor always overwrites this default.
         */
        public PageType type = PageType.WEEX;
        /**
         * Weex: weex template
         * WebView: url
         * Native: fragment Name
         */
        public String url;

        public AppConfigModel.WindowModel window;

        public String h5Url;
        public AppConfigModel.DowngradeModel downgrade;

        public PageModel(PageType type, String pageName, String url) {
            this.pageName = pageName;
            this.url = url;
            this.type = type;
        }

        /**
         * Sets the downgrade model and its H5 URL together.
         */
        public void setDowngrade(AppConfigModel.DowngradeModel downgrade, String h5Url){
            this.downgrade = downgrade;
            this.h5Url = h5Url;
        }

        @Override
        public PageModel clone() {
            PageModel o = null;
            try{
                // The class implements Cloneable, so this does not throw; the copy is shallow and
                // shares window and downgrade with the source.
                o = (PageModel)super.clone();
            }catch(CloneNotSupportedException e) {
                LogUtils.logError("[RapManifest]", "PageModel clone not supported", e);
                o = new PageModel(this.type, this.url, this.pageName);
            }
            return o;
        }
    }

    /**
     * tab page
     */
    public static class TabPageModel extends PageModel implements Serializable{
        /**
         * top
         * bottom
         * @return
         */
        public PositionType getPostion(){
            // Only the exact value top gives TOP; a missing model, bottom or any other value gives
            // BOTTOM.
            return tabBarModel != null && "top".equals(tabBarModel.position) ? PositionType.TOP : PositionType.BOTTOM;
        }

        public String getTextColor(){
            // The fixed defaults apply only when the whole tabBarModel is missing; a present model
            // with a null field returns null.
            return tabBarModel != null ? tabBarModel.textColor : "#333333";
        }

        public String getSelectedTextColor(){
            return tabBarModel != null ? tabBarModel.selectedColor : "#ff4400";
        }

        public String getBackgroundColor(){
            return tabBarModel != null ? tabBarModel.backgroundColor : "#fafafa";
        }

        public String getBorderColor(){
            return tabBarModel != null ? tabBarModel.borderStyle : "#eeeeee";
        }

        /**
         * 是否存在与tab列表
         * @param pagePath
         * @return
         */
        public int isPathInTabs(String pagePath){
            if (!TextUtils.isEmpty(pagePath)){
                String suitPath = WMLAppManifest.pageNameFilter(pagePath);
                for (TabItemModel tabItemModel : tabs){
                    if (tabItemModel.pageName != null && suitPath.equals(WMLAppManifest.pageNameFilter(tabItemModel.pageName))){
                        // indexOf uses equals, which PageModel does not override, so it finds this
                        // same item's position.
                        return tabs.indexOf(tabItemModel);
                    }
                }
            }
            return -1;
        }

        public List<TabItemModel> tabs;

        public AppConfigModel.TabBarModel tabBarModel;

        public TabPageModel(List<TabItemModel> tabs, AppConfigModel.TabBarModel tabBarModel) {
            // Type is WEEX and pageName null; tabs must hold at least one item because the first
            // tab's url becomes this page's url.
            super(PageType.WEEX, null, null);
            this.tabs = tabs;
            this.url = tabs.get(0).url;
            this.tabBarModel = tabBarModel;
        }
    }

    /**
     * tab Item model
     */
    public static class TabItemModel extends PageModel implements Serializable{

        public TabItemModel(PageType type, String pageName, String url, AppConfigModel.TabBarItemModel itemModel) {
            super(type, pageName, url);
            this.itemModel = itemModel;
        }

        public AppConfigModel.TabBarItemModel itemModel;

        public String getItemText(){
            return itemModel != null ? itemModel.name : null;
        }

        public String getIconPath(){
            return itemModel != null ? itemModel.icon : null;
        }

        public String getSelectedIconPath(){
            return itemModel != null ? itemModel.activeIcon : null;
        }

        /**
         * update model data
         * @param name
         * @param iconPath
         * @param selectIconPath
         */
        public void update(String name, String iconPath, String selectIconPath){
            // Empty or null arguments leave the old value; any non-empty one needs a non-null
            // itemModel. A shallow clone of this item shares itemModel, so the change shows there
            // as well.
            if(!TextUtils.isEmpty(name)){
                itemModel.name = name;
            }
            if(!TextUtils.isEmpty(iconPath)){
                itemModel.icon = iconPath;
            }
            if(!TextUtils.isEmpty(selectIconPath)){
                itemModel.activeIcon = selectIconPath;
            }
        }
    }

    /**
     * position type
     */
    public static enum PositionType {
        TOP, BOTTOM
    }

    /**
     * page type
     */
    public static enum PageType {
        WEEX, H5, WEB, NATIVE
    }

    public static final String HOME_PAGE_NAME = "homePage";

    /**
     * 最初的 window
     */
    public AppConfigModel.WindowModel defaultWindow;
}
