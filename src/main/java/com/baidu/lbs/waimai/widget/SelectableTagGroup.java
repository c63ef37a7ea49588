/*
 * Holds a group of tags that each toggle between selected and not selected. A tag's state is
 * stored in its view's tag as 0 or 1, which TagClickListener flips and this class reads back.
 * setItems must run before getSelectedTexts, since the list is null until then.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选标签组件
 * 
 */
public final class SelectableTagGroup {

    /**
     * Becomes true after the first setItems and never goes back to false.
     */
    private boolean initialized = false;
    private List<TagItem> items;
    /**
     * One listener shared by every tag view.
     */
    private View.OnClickListener clickListener = new TagClickListener(this);
    private RowLayout rowLayout;

    /**
     * Package-visible so TagClickListener can notify it; may stay null.
     */
    TagSelectionListener selectionListener;

    /**
     * 返回当前选中的标签列表
     */
    public List<String> getSelectedTexts() {
        List<String> list = new ArrayList<String>();
        // Walks the items in list order, so the texts come back in the order the tags were set.
        for (int i = 0; i < items.size(); i++) {
            TagItem item = items.get(i);
            int selected = (Integer) item.getView().getTag();
            // Only tags marked 1 count as selected.
            if (selected == 1) {
                list.add(item.getText());
            }
        }
        return list;
    }

    /**
     * 标签选中状态变化时的监听事件
     * 
     */
    public interface TagSelectionListener {
        void onSelected(View view);

        void onDeselected(View view);
    }

    /**
     * 设置点击事件监听
     */
    public void setSelectionListener(TagSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 设置标签，添加到容器中
     */
    public void setItems(List<TagItem> items, RowLayout layout) {
        // The layout is not cleared here, so a second call adds the new views after any already in
        // it.
        this.items = items;
        this.rowLayout = layout;
        for (int i = 0; i < items.size(); i++) {
            TagItem item = items.get(i);
            // Every tag starts unselected, whatever tag the view held before.
            item.getView().setTag(0);
            item.getView().setOnClickListener(clickListener);
            layout.addView(item.getView());
        }
        initialized = true;
    }

    /**
     * 查询初始化状态
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 标签项，包含实体数据和界面数据
     * 
     */
    public static final class TagItem {
        /**
         * Pairs the tag's view with the text that getSelectedTexts returns for it.
         */
        public TagItem(View view, String text) {
            this.view = view;
            this.text = text;
        }

        private View view;
        private String text;

        public View getView() {
            return view;
        }

        public String getText() {
            return text;
        }
    }
}
