/*
 * Builds or takes over text views, adds them to a RowLayout and turns them into selectable items
 * whose state lives in each view's plain tag as State.READY or State.CHECKED. Both build paths set
 * every view to READY and attach one shared click listener. A click toggles the state, resets the
 * other views in radio mode and reports view indices through OnViewClickListener. getSelectedText
 * reads the tags back in list order, so a build must run first and the plain tags must keep
 * holding these Integer values.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each build call replaces viewSet and adds its views to the container without removing earlier
 * ones.
 */
public class RowLayoutController {
    private List<RowInnerView> viewSet;
    private boolean isAvailable = false;
    private boolean isRadio;
    private boolean isCancelable = true;
    private OnViewClickListener onViewClickListener;
    private RowLayout container;
    /**
     * Key under which generateViews stores each view's index; it stays 0 when only the
     * RowInnerView builds are used.
     */
    private int mTagId;

    /**
     * build RowLayoutController
     *
     * @param context       上下文对象
     * @param viewListData  RowLayout 文本数据
     * @param viewDataList  每个文本对应的数据，为空时使用文本数据
     * @param resource      可以选择自定义的布局文件
     * @param container     RowLayout 父布局
     * @param isRadio       是否单选
     */
    public void build(Context context, List<String> viewListData,
                      List<String> viewDataList, int resource, RowLayout container, boolean isRadio) {

        // The context must be an Activity, because generateViews takes its inflater from it.
        this.isRadio = isRadio;
        this.viewSet = generateViews(context, viewListData, viewDataList, resource);
        this.container = container;
        for (int i = 0; i < this.viewSet.size(); i++) {
            View v = this.viewSet.get(i).getView();
            v.setTag(State.READY);
            // Every view gets its own touch-feedback listener but shares the single click
            // listener, which tells views apart by tag or by position.
            v.setOnTouchListener(new AlphaOnTouchListener());
            v.setOnClickListener(onClickListener);
            this.container.addView(v);
        }
        this.isAvailable = true;
    }

    /**
     * 默认多选
     */
    public void build(List<RowInnerView> viewSet, final RowLayout container) {
        build(viewSet, container, false);
    }

    /**
     * 文本与数据不一致
     *
     * @param viewSet   装载了RowInnerView的List
     * @param container RowLayout 父布局
     * @param isRadio   是否单选
     */
    public void build(List<RowInnerView> viewSet, final RowLayout container, boolean isRadio) {
        this.isRadio = isRadio;
        this.viewSet = viewSet;
        this.container = container;
        for (int i = 0; i < viewSet.size(); i++) {
            View v = viewSet.get(i).getView();
            v.setTag(State.READY);
            v.setOnTouchListener(new AlphaOnTouchListener());
            v.setOnClickListener(onClickListener);
            container.addView(v);
        }
        this.isAvailable = true;
    }

    /**
     * 根据文本生成 RowLayout 的子 View
     *
     * @param context       上下文对象
     * @param viewListData  RowLayout 文本数据
     * @param viewDataList  每个文本对应的数据，为空时使用文本数据
     * @param layoutResId   可以选择自定义的布局文件
     * @return 生成的 RowInnerView 列表
     */
    private List<RowInnerView> generateViews(Context context,
                                             List<String> viewListData, List<String> viewDataList, int layoutResId) {
        List<RowInnerView> data = new ArrayList<>();
        // Null or empty text gives an empty list, so build then adds no views.
        if (viewListData == null || viewListData.size() == 0) {
            return data;
        }

        // Without separate data, each view's data is its own text; a data list that is given needs
        // at least as many entries as the text list.
        if (viewDataList == null) {
            viewDataList = viewListData;
        }

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        for (int i = 0; i < viewListData.size(); i++) {
            TextView tv = (TextView) inflater.inflate(layoutResId, null);
            tv.setText(viewListData.get(i));
            // The index is stored under the layout resource id as its key, which leaves the plain
            // tag free for the selection state.
            tv.setTag(layoutResId, i);
            data.add(new RowInnerView(tv, viewDataList.get(i)));
        }

        mTagId = layoutResId;
        return data;
    }

    private final View.OnClickListener onClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only generateViews sets an Integer under mTagId; otherwise the position in viewSet
            // is used.
            Object idTag = v.getTag(mTagId);
            final int id = idTag instanceof Integer ? (Integer) idTag : indexOfView(v);
            //如果是单选模式，取消其他所有已选状态
            if (isRadio) {
                for (int i = 0; i < viewSet.size(); i++) {
                    View vx = viewSet.get(i).getView();
                    if (vx != v) {
                        vx.setTag(State.READY);
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewDisSelect(vx, i);
                        }
                    }
                }
            }

            //已经是选中状态,则取消选中状态
            if ((int) v.getTag() == State.CHECKED && isCancelable) {
                v.setTag(State.READY);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewDisSelect(v, id);
                }
            } else {
                v.setTag(State.CHECKED);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewSelect(v, id);
                }
            }

        }
    };

    /**
     * Searches by identity, and returns -1 when the view is not in viewSet.
     */
    private int indexOfView(View v) {
        for (int i = 0; i < viewSet.size(); i++) {
            if (viewSet.get(i).getView() == v) {
                return i;
            }
        }
        return -1;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    /**
     * Returns the data of checked views in viewSet order, e.g. the first and third entries' data
     * when those two are checked, and an empty list when none are.
     */
    public List<String> getSelectedText() {
        List<String> selectedData = new ArrayList<>();
        for (int i = 0; i < viewSet.size(); i++) {
            RowInnerView rowInnerView = viewSet.get(i);
            // The unboxing cast relies on build having put an Integer plain tag on every view.
            int status = (int) rowInnerView.getView().getTag();
            if (status == State.CHECKED) {
                selectedData.add(rowInnerView.getData());
            }
        }
        return selectedData;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Becomes true once either build has run; nothing shown sets it back to false.
     */
    public boolean isAvailable() {
        return this.isAvailable;
    }

    public List<RowInnerView> getViewSet() {
        return viewSet;
    }

    /**
     * Values stored as each view's plain tag; clicks move a view between them.
     */
    public static final class State {
        public static final int READY = 0;
        public static final int CHECKED = 1;
    }

    public static class RowInnerView {
        private View view;
        private String data;//id编码/其他编码

        public RowInnerView(View view, String data) {
            this.view = view;
            this.data = data;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }


    public interface OnViewClickListener {
        void onViewSelect(View v, int id);

        void onViewDisSelect(View v, int id);
    }

}
