/*
 * Full-screen, focusable popup whose list shows a header text view above one row per string;
 * tapping a row dismisses the popup and reports that row's position among the strings. The
 * constructor builds the content and header, and the setters change the header icon and text and
 * the row strings.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.List;

import me.ele.star.waimaihostutils.base.BaseGroupAdapter;

/**
 * 顶部带提示文本、下方为列表的弹窗
 *
 */
public class HintPopupWindow extends PopupWindow {

    public ListView mListView;
    public HintAdapter mAdapter;

    public TextView mTextView;

    /**
     * 构造函数
     *
     * @param context
     */
    public HintPopupWindow(Context context) {
        super(context);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹窗内容view
        View contentView = View.inflate(context, R.layout.popup_address_hint, null);
        setContentView(contentView);

        // The header is added as the list's first row, so it scrolls with the list and shifts
        // every click position by one.
        View headerView = View.inflate(context, R.layout.layout_address_hint_header, null);
        mTextView = (TextView) headerView.findViewById(R.id.address_hint_header_text);

        mListView = (ListView) contentView.findViewById(R.id.popup_hint_list);
        mListView.addHeaderView(headerView);

        mAdapter = new HintAdapter(context);
        mListView.setAdapter(mAdapter);
    }

    /*
     * set top textview top icon
     */
    public void setTopIconRes(int res) {
        // The icon is drawn above the text; 0 for the other sides means no drawable there.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    /*
     * set top textview text
     */
    public void setTopText(String txt) {
        mTextView.setText(txt);
    }

    /**
     * set bottom list texts
     */
    public void setBottomTexts(List<String> strlst) {
        // Replaces the adapter's rows with these strings.
        mAdapter.setGroup(strlst);
    }

    /**
     * 监听器，用于Item项点击监听
     */
    public void setOnActionItemClickListener(final OnActionItemClickListener l) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The popup is dismissed before the listener runs. Subtracting the header count
                // makes the first string report 0; a tap on the header row itself reports -1.
                dismiss();
                position -= mListView.getHeaderViewsCount();
                if (l != null) {
                    l.onActionItemClick(position);
                }
            }
        });
    }

    /**
     * 点击Item的监听
     *
     */
    public interface OnActionItemClickListener {
        /**
         * position indexes the list given to setBottomTexts.
         */
        void onActionItemClick(int position);
    }

    /**
     * 窗口显示的Adapter
     *
     */
    public static class HintAdapter extends BaseGroupAdapter<String> {

        public HintAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);
            if (item == null) {
                // For a null item the recycled view is returned as it came, without setting any
                // text.
                return convertView;
            }
            ViewHolder holder;
            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and its text view cached in the tag.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.listitem_address_hint, null);
                holder.textView = (TextView) convertView.findViewById(R.id.address_hint_item_text);
                convertView.setTag(holder);
            }
            holder.textView.setText(item);
            return convertView;
        }

    }

    /**
     * Holds a row's text view so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView textView;
    }

}
