/*
 * Turns a list of label views into a tappable group whose selection state lives in each view's
 * default tag as a SelectState integer. A bind method adds the views to a RowLayout, resets each
 * to UNSELECTED and installs the shared click handler; bindLabels also inflates TextView labels
 * and records each one's index under a keyed tag. The click handler reads that index, clears the
 * other labels in single-select mode, toggles or re-selects the clicked one, notifies the listener
 * and posts an EventBus message. getSelectedTexts later scans the same tags to collect the stored
 * strings of the selected labels.
 */
package me.ele.star.waimaihostutils.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.event.MessageEvent;

/**
 * 标签选择器
 */
public class LabelSelector {

    /**
     * 保存标签位置的Tag Key
     */
    public int tagKey;
    /**
     * 是否可反选
     */
    public boolean allowDeselect;
    /**
     * 是否是单选
     */
    public boolean singleSelect;

    /**
     * 标签项
     */
    public List<LabelItem> items;
    /**
     * 标签容器
     */
    public RowLayout container;
    /**
     * 选择改变的监听器
     */
    public OnSelectListener listener;
    /**
     * 是否初始化
     */
    public boolean initialized = false;

    /**
     * Deselection is allowed by default; singleSelect stays false until a bind call sets it.
     */
    public LabelSelector() {
        allowDeselect = true;
    }

    /**
     * 提供标签选择的实现
     *
     * @param items        标签内容
     * @param container    标签的容器
     * @param singleSelect 是否单选
     */
    public void bindItems(List<LabelItem> items, RowLayout container, boolean singleSelect) {
        this.singleSelect = singleSelect;
        this.items = items;
        this.container = container;
        // The click handler reads an Integer position from each view under the current tagKey, so
        // views bound here must already carry that keyed tag.
        for (int i = 0; i < items.size(); i++) {
            View view = items.get(i).getView();
            // The default tag holds the selection state and replaces any earlier default tag on
            // the view.
            view.setTag(SelectState.UNSELECTED);
            view.setOnTouchListener(new PressAlphaTouchListener());
            view.setOnClickListener(clickListener);
            container.addView(view);
        }
        initialized = true;
    }

    /**
     * 同{@link #bindItems(List, RowLayout, boolean)} , singleSelect为false
     */
    public void bindItems(List<LabelItem> items, RowLayout container) {
        bindItems(items, container, false);
    }

    public void bindLabels(Context context, List<String> itemTexts, List<String> itemValues, int layoutId, RowLayout container, boolean singleSelect) {
        this.singleSelect = singleSelect;
        // Labels are inflated before the loop, and tagKey is set as a side effect so the click
        // handler can find each index.
        this.items = createItems(context, itemTexts, itemValues, layoutId);
        this.container = container;
        for (int i = 0; i < items.size(); i++) {
            View view = items.get(i).getView();
            view.setTag(SelectState.UNSELECTED);
            view.setOnTouchListener(new PressAlphaTouchListener());
            view.setOnClickListener(clickListener);
            this.container.addView(view);
        }
        initialized = true;
    }

    private List<LabelItem> createItems(Context context, List<String> itemTexts, List<String> itemValues, int layoutId) {
        List<LabelItem> items = new ArrayList<LabelItem>();
        // Null or empty texts give an empty list and leave tagKey unchanged.
        if (itemTexts == null || itemTexts.size() == 0) {
            return items;
        }
        if (itemValues == null) {
            // Without values, each label stores its own display text; otherwise values must have
            // at least as many entries as texts.
            itemValues = itemTexts;
        }
        // The context must be an Activity, because the cast is needed to get its LayoutInflater.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        for (int i = 0; i < itemTexts.size(); i++) {
            TextView item = (TextView) layoutInflater.inflate(layoutId, null);
            item.setText(itemTexts.get(i));
            // layoutId doubles as the tag key for the index: the third label gets tag(layoutId)=2,
            // which the click handler later passes on as position.
            item.setTag(layoutId, i);
            // The item keeps the value, not the shown text, so texts ["Fast","Hot"] with values
            // ["1","2"] make getSelectedTexts return ["2"] once Hot is picked.
            items.add(new LabelItem(item, itemValues.get(i)));
        }
        tagKey = layoutId;
        return items;
    }

    /**
     * 是否允许取消选择
     */
    public void setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
    }

    /**
     * 获得选择的Items
     */
    public List<String> getSelectedTexts() {
        // Must be called after a bind method, since items is null before then; the result keeps
        // the order of the items.
        List<String> selectItems = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            LabelItem item = items.get(i);
            // Relies on every bound view's default tag being an Integer SelectState, which the
            // bind methods guarantee.
            if ((Integer) item.getView().getTag() == SelectState.SELECTED) {
                selectItems.add(item.getText());
            }
        }
        return selectItems;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(tagKey);
            // Single-select mode resets every other label to UNSELECTED and reports each one to
            // onDeselected, passing the clicked view's position.
            if (singleSelect) {
                for (int i = 0; i < items.size(); i++) {
                    View view = items.get(i).getView();
                    if (view != v) {
                        view.setTag(SelectState.UNSELECTED);
                        if (listener != null) {
                            listener.onDeselected(view, position);
                        }
                    }
                }
            }
            // A selected label turns unselected only if deselection is allowed; otherwise it stays
            // selected and onSelected fires again.
            if ((Integer) v.getTag() == SelectState.SELECTED && allowDeselect) {
                v.setTag(SelectState.UNSELECTED);
                if (listener != null) {
                    listener.onDeselected(v, position);
                }
            } else {
                v.setTag(SelectState.SELECTED);
                if (listener != null) {
                    listener.onSelected(v, position);
                }
            }
            // Posted after every click, whatever the outcome, with an empty message and no
            // payload.
            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ORDER_COMMENT_LABLE, null));
        }
    };

    public boolean isInitialized() {
        return initialized;
    }

    public List<LabelItem> getItems() {
        return items;
    }

    public static interface OnSelectListener {
        void onSelected(View v, int position);

        void onDeselected(View v, int position);
    }

    /**
     * Integer states stored as each label view's default tag.
     */
    public static final class SelectState {
        public static final int UNSELECTED = 0;
        public static final int SELECTED = 1;
    }

    /**
     * Pairs a label view with the string that getSelectedTexts reports for it.
     */
    public static class LabelItem {
        public View view;
        public String text;

        public LabelItem(View view, String text) {
            this.view = view;
            this.text = text;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
