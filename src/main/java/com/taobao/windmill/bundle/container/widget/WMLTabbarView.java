/*
 * Builds a horizontal row of tab views from a tab-page model and keeps three lists in step: the
 * child views, tabViews and tabPage.tabs, all indexed alike. Each tab's root view carries an
 * Object[2] tag holding its index and an optional internal-jump flag; a click reads that tag and
 * reports the index and model to the TabChangeListener unless the tab is already selected. A click
 * does not change selection itself; selectedTab is set only in setSelected, which restyles every
 * tab. bindTabPage must run first, since the other methods use the tabPage, tabViews and
 * imageService it sets, and inserting or removing a tab renumbers the tags after it.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.container.R;
import com.taobao.windmill.service.ImageLoader2;

import app.network.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

public class WMLTabbarView extends LinearLayout {

    /**
     * Parallel to tabPage.tabs and to the child views; null until bindTabPage finds at least one
     * tab.
     */
    private List<TabItemView> tabViews;
    private WMLAppManifest.TabPageModel tabPage;
    /**
     * The tab drawn as selected; getSelectedIndex reads its tag and the click handler ignores taps
     * on it.
     */
    private TabItemView selectedTab;

    private TabChangeListener changeListener;
    private ImageLoader2 imageService;

    public WMLTabbarView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public WMLTabbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        changeListener = listener;
    }

    public void bindTabPage(WMLAppManifest.TabPageModel page) {
        tabPage = page;

        // Fetched before any TabItemView is bound, because bind, select and deselect load icons
        // through this service.
        imageService = WindmillContext.getInstance().getService(ImageLoader2.class);

        setBackgroundColor(CommonUtils.parseColor(page.getBackgroundColor()));

        // An empty or missing tab list leaves tabViews null, which the guarded methods below treat
        // as nothing to do.
        if (tabPage == null || tabPage.tabs == null || tabPage.tabs.isEmpty()) {
            return;
        }

        int count = tabPage.tabs.size();
        tabViews = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            WMLAppManifest.TabItemModel tab = tabPage.tabs.get(i);
            TabItemView itemView = new TabItemView(getContext());
            itemView.bind(tab);
            View tabView = itemView.getView();
            // Every tab gets weight 1, so all tabs take equal shares of the bar's width.
            addView(tabView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected tab again does nothing; this also holds for
                    // performTabClick, which goes through this handler.
                    if (selectedTab == null || v != selectedTab.getView()) {
                        Object[] tagArray = (Object[]) v.getTag();
                        // The index comes from the tag rather than the loop variable, so it stays
                        // right after insertTab or removeTab renumbers the tags.
                        int index = (int) tagArray[0];
                        Object tag1 = tagArray[1];
                        boolean isInternal = false;
                        // Slot 1 is empty for taps by the user, so isInternal stays false; only
                        // performTabClick stores a Boolean there.
                        if (tag1 instanceof Boolean) {
                            isInternal = (boolean) tag1;
                        }
                        if (changeListener != null) {
                            changeListener.onTabSelected(index, tabPage.tabs.get(index), isInternal);
                        }
                    }
                }
            });
            // Slot 1 is left null here and is filled only by performTabClick.
            Object[] tagArray = new Object[2];
            tagArray[0] = i;
            tabView.setTag(tagArray);

            tabViews.add(itemView);
        }
    }

    // 程序设置跳转
    public void performTabClick(int index, boolean isInternal) {
        // Marks the tab's tag with the flag and then clicks it in code, so the listener runs at
        // once with that flag; an index outside tabViews throws from get, and nothing is reported
        // if the tab is already selected.
        TabItemView tabView = tabViews.get(index);
        if (tabView != null) {
            Object[] tagArray = (Object[]) tabView.getView().getTag();
            tagArray[1] = isInternal;
            tabView.getView().setTag(tagArray);
            tabView.getView().callOnClick();
        }
    }

    public void refreshTabs() {

    }

    /**
     * Returns -1 until setSelected has chosen a tab.
     */
    public int getSelectedIndex() {
        if (selectedTab != null) {
            Object[] tagArray = (Object[]) selectedTab.getView().getTag();
            return (int) tagArray[0];
        }
        return -1;
    }

    /**
     * Walks every tab, selecting the one at index and restoring the normal icon and text color on
     * the rest. An index outside the range deselects all tabs but leaves selectedTab pointing at
     * the previous one. Needs a bound, non-empty page, since tabViews is read by position.
     */
    public void setSelected(int index) {
        int count = tabPage.tabs.size();
        for (int i = 0; i < count; ++i) {
            TabItemView itemView = tabViews.get(i);
            WMLAppManifest.TabItemModel tab = tabPage.tabs.get(i);
            if (index == i) {
                itemView.select(tab);
                selectedTab = itemView;
            } else {
                itemView.deselect(tab);
            }
        }
    }

    /**
     * Returns null when no page or tab list is bound or the index is past the end.
     */
    public WMLAppManifest.TabItemModel getTabItem(int index) {
        if (tabPage != null && tabPage.tabs != null && tabPage.tabs.size() > index) {
            return tabPage.tabs.get(index);
        } else {
            return null;
        }
    }

    /**
     * A null item or an index past the end is ignored; otherwise the model is replaced and the
     * view redrawn for its current selection state.
     */
    public void setTabItem(int index, WMLAppManifest.TabItemModel tabItem) {
        if (tabViews != null && tabViews.size() > index) {
            if (tabItem != null) {
                tabPage.tabs.set(index, tabItem);
                tabViews.get(index).updateForState(tabItem);
            }
        }
    }

    /**
     * Does nothing before a non-empty bindTabPage, as tabViews is then null. The view, the
     * TabItemView and the model all go in at the same index so the three lists stay aligned.
     */
    public void insertTab(int index, WMLAppManifest.TabItemModel tab) {
        if (tabViews != null && tab != null) {
            TabItemView itemView = new TabItemView(getContext());
            itemView.bind(tab);
            View tabView = itemView.getView();
            addView(tabView, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedTab == null || v != selectedTab.getView()) {
                        Object[] tagArray = (Object[]) v.getTag();
                        int index = (int) tagArray[0];
                        Object tag1 = tagArray[1];
                        boolean isInternal = false;
                        if (tag1 instanceof Boolean) {
                            isInternal = (boolean) tag1;
                        }
                        if (changeListener != null) {
                            changeListener.onTabSelected(index, tabPage.tabs.get(index), isInternal);
                        }
                    }
                }
            });
            Object[] tagArray = new Object[2];
            tagArray[0] = index;
            tabView.setTag(tagArray);

            tabViews.add(index, itemView);

            tabPage.tabs.add(index, tab);

            // Every later child gets a fresh tag with its new position: inserting at 1 into three
            // tabs retags the old tabs 1 and 2 as 2 and 3. The fresh arrays drop any flag stored
            // by performTabClick.
            for (int i = index + 1; i < getChildCount(); ++i) {
                Object[] tagArray1 = new Object[2];
                tagArray1[0] = i;
                getChildAt(i).setTag(tagArray1);
            }
        }
    }

    /**
     * Returns true only when index lies within tabViews and the tab was taken out of all three
     * lists.
     */
    public boolean removeTab(int index) {
        boolean result = false;

        if (tabViews != null && index < tabViews.size() && index >= 0) {
            removeViewAt(index);
            tabViews.remove(index);
            tabPage.tabs.remove(index);

            // Children from index onward have shifted down by one, so their tags are rewritten;
            // removing index 0 of three retags the remaining two as 0 and 1.
            for (int i = index; i < getChildCount(); i++) {
                Object[] tagArray = new Object[2];
                tagArray[0] = i;
                getChildAt(i).setTag(tagArray);
            }

            result = true;
        }

        return result;
    }

    /**
     * Empty or null arguments keep the current color. The new values are stored in
     * tabPage.tabBarModel, then the background and every name color are reapplied through
     * tabPage's getters, with the selected color only for selectedTab; icons are left as they are.
     */
    public void updateTabColors(String textColor, String bgColor, String selectedColor) {
        if (!TextUtils.isEmpty(textColor)) {
            tabPage.tabBarModel.textColor = textColor;
        }
        if (!TextUtils.isEmpty(selectedColor)) {
            tabPage.tabBarModel.selectedColor = selectedColor;
        }
        if (!TextUtils.isEmpty(bgColor)) {
            tabPage.tabBarModel.backgroundColor = bgColor;
        }

        setBackgroundColor(CommonUtils.parseColor(tabPage.getBackgroundColor()));
        if (tabViews == null) {
            return;
        }
        for (TabItemView itemView : tabViews) {
            if (selectedTab == itemView) {
                itemView.nameView.setTextColor(CommonUtils.parseColor(tabPage.getSelectedTextColor()));
            } else {
                itemView.nameView.setTextColor(CommonUtils.parseColor(tabPage.getTextColor()));
            }
        }
    }

    /**
     * An index past the end, or a call before binding, is ignored.
     */
    public void setMessageCount(int index, int count) {
        if (tabViews != null && tabViews.size() > index) {
            tabViews.get(index).showMessageCount(count);
        }
    }

    public void setMessageDot(int index, boolean visible) {
        if (tabViews != null && tabViews.size() > index) {
            tabViews.get(index).showMessageDot(visible);
        }
    }

    private String resolveUrl(String path) {
        // Only non-http paths are resolved, and only when the context is a com.taobao.windmill.bundle.container.core.WindmillContext with
        // analytics. Otherwise the path is returned unchanged.
        if (!TextUtils.isEmpty(path) && !path.startsWith("http") && getContext() instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
            ResourceLoader analytics = ((com.taobao.windmill.bundle.container.core.WindmillContext) getContext()).getAnalytics();
            if (analytics != null) {
                String resolvedPath = analytics.getLocalPath(path);
                if (!TextUtils.isEmpty(resolvedPath)) {
                    path = resolvedPath;
                }
            }
        }
        return path;
    }

    public interface TabChangeListener {
        void onTabSelected(int tabIndex, WMLAppManifest.TabItemModel tabItem, boolean isInternal);
    }

    /**
     * Inner class tied to this bar: it reads the outer imageService, tabPage and selectedTab. The
     * constructor inflates the tab layout and finds only the badge view; icon and name views are
     * looked up in bind, so updateForState checks nameView for null in case bind has not run.
     */
    public class TabItemView {
        private Context context;
        private View tabView;
        private ImageView iconView;
        private TextView nameView;
        private TextView messageView;

        public TabItemView(Context context) {
            this.context = context;
            this.tabView = View.inflate(this.context, R.layout.wml_tabview, null);

            messageView = (TextView) tabView.findViewById(R.id.wml_message_view);
        }

        public void bind(WMLAppManifest.TabItemModel itemModel) {
            iconView = (ImageView) tabView.findViewById(R.id.wml_tab_image);
            // bind, select and deselect need a registered ImageLoader2; only updateForState
            // checks it for null.
            imageService.loadInto(iconView, resolveUrl(itemModel.getIconPath()), null);
            nameView = (TextView) tabView.findViewById(R.id.wml_tab_name);
            nameView.setText(itemModel.getItemText());
            nameView.setTextColor(CommonUtils.parseColor(tabPage.getTextColor()));
        }

        public void updateForState(WMLAppManifest.TabItemModel itemModel) {
            // Uses the selected icon and selected text color only while this item is the current
            // selectedTab, otherwise the normal ones.
            if (selectedTab == this) {
                if (imageService != null) {
                    imageService.loadInto(iconView, resolveUrl(itemModel.getSelectedIconPath()), null);
                }
                if (nameView != null) {
                    nameView.setText(itemModel.getItemText());
                    nameView.setTextColor(CommonUtils.parseColor(tabPage.getSelectedTextColor()));
                }
            } else {
                if (imageService != null) {
                    imageService.loadInto(iconView, resolveUrl(itemModel.getIconPath()), null);
                }
                if (nameView != null) {
                    nameView.setText(itemModel.getItemText());
                    nameView.setTextColor(CommonUtils.parseColor(tabPage.getTextColor()));
                }
            }
        }

        public View getView() {
            return tabView;
        }

        /**
         * select and deselect change icon and text color but keep the label text, unlike
         * updateForState.
         */
        public void select(WMLAppManifest.TabItemModel itemModel) {
            imageService.loadInto(iconView, resolveUrl(itemModel.getSelectedIconPath()), null);
            nameView.setTextColor(CommonUtils.parseColor(tabPage.getSelectedTextColor()));
        }

        public void deselect(WMLAppManifest.TabItemModel itemModel) {
            imageService.loadInto(iconView, resolveUrl(itemModel.getIconPath()), null);
            nameView.setTextColor(CommonUtils.parseColor(tabPage.getTextColor()));
        }

        /**
         * Zero or negative hides the badge, 1 to 99 shows the number and anything larger shows
         * "99+", so 150 becomes "99+". Shown badges are 16 dp high and as wide as their text.
         */
        public void showMessageCount(int number) {
            if (number <= 0) {
                messageView.setText("");
                messageView.setBackgroundResource(0);
                messageView.setVisibility(View.GONE);
            } else if (number <= 99) {
                messageView.setText("" + number);
                messageView.setBackgroundResource(R.drawable.wml_message_more_bg);
                messageView.setVisibility(View.VISIBLE);

                int height = CommonUtils.dipToPx(context, 16);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                messageView.setLayoutParams(layoutParams);
            } else {
                messageView.setText("99+");
                messageView.setBackgroundResource(R.drawable.wml_message_more_bg);
                messageView.setVisibility(View.VISIBLE);

                int height = CommonUtils.dipToPx(context, 16);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                messageView.setLayoutParams(layoutParams);
            }
        }

        /**
         * A visible dot is an empty 8 dp square with the dot background; it shares messageView
         * with the count badge, so either call replaces what the other showed.
         */
        public void showMessageDot(boolean visible) {
            if (visible) {
                messageView.setText("");
                messageView.setBackgroundResource(R.drawable.wml_message_dot_bg);
                messageView.setVisibility(View.VISIBLE);

                int width = CommonUtils.dipToPx(context, 8);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
                layoutParams.height = width;
                layoutParams.width = width;
                messageView.setLayoutParams(layoutParams);
            } else {
                messageView.setText("");
                messageView.setBackgroundResource(0);
                messageView.setVisibility(View.GONE);
            }
        }
    }
}
