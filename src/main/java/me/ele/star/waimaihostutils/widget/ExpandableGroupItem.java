/*
 * Holds one group of an expandable list: a header view from the subclass and a list of models,
 * with one row view per model. getChildView finds the row view class through reflection, reuses
 * convertView when its class matches, binds the model at the given position and returns the view.
 * setData must come before any row is requested, because getChildView reads mData without a null
 * check.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * One group of an expandable list (see GroupAdapter): its header view, and one row view of type
 * IV per model. IV is read from the subclass's type arguments and needs a constructor that takes
 * just a Context.
 */
public abstract class ExpandableGroupItem<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> {

    private final Context mContext;
    private List<IM> mData;
    private int mViewType;

    public ExpandableGroupItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getGroupView();

    public void onGroupExpand() {
    }

    public void onGroupCollapsed() {
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public void setData(List<IM> data) {
        mData = data;
    }

    public List<IM> getData() {
        return mData;
    }

    public int getSize() {
        // With no data set, the group reports zero rows, so getChildView is never asked for one.
        return mData != null ? mData.size() : 0;
    }

    @SuppressWarnings("unchecked")
    public View getChildView(int position, View convertView, ViewGroup parent) {
        // Reads the first type argument (IV) from the direct generic superclass. If the concrete
        // class extends a non-generic subclass instead of ExpandableGroupItem<…> directly,
        // getGenericSuperclass returns a plain Class and this cast throws ClassCastException.
        Class<?> viewClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        IV view;
        try {
            // Uses an exact class comparison, so a recycled view of another row type, or of a
            // subclass of IV, is never reused.
            if (convertView != null && viewClass.equals(convertView.getClass())) {
                view = (IV) convertView;
            } else {
                // Needs a public constructor taking only a Context. Any reflective failure becomes
                // an IllegalStateException that names the class.
                view = (IV) viewClass.getConstructor(Context.class).newInstance(mContext);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create row view " + viewClass, e);
        }
        // The position must be within 0 to getSize()-1; otherwise the list access throws.
        IM model = mData.get(position);
        model.setPosition(position);
        view.setItemModel(model, position);
        return view;
    }
}
