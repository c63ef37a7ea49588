package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

/**
 * Item views are built by reflection from IV, so a subclass should extend this class directly with
 * concrete type arguments.
 */
public abstract class BaseDataSetAdapter<IV extends BaseListItemView<IM>, S extends DataSetJSONModel<IM>, IM extends BaseListItemModel>
		extends BaseAdapter {
	private S dataSet;
	private Context context;

	public BaseDataSetAdapter(Context paramContext) {
		this.context = paramContext;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseListItemView itemView;
		if (convertView != null) {
			itemView = (BaseListItemView) convertView;
		} else {
			// If IV cannot be resolved, for example because the superclass carries no type
			// arguments, or has no public Context-only constructor, the outer catch falls back to
			// createItemView.
			try {
				// the item view class is the first type argument of the concrete adapter
				Constructor constructor = ((Class) ((ParameterizedType) getClass().getGenericSuperclass())
						.getActualTypeArguments()[0]).getConstructor(Context.class);
				try {
					// IV must have a public constructor taking exactly one Context.
					itemView = (BaseListItemView) constructor.newInstance(this.context);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					itemView = null;
				} catch (InstantiationException e) {
					e.printStackTrace();
					itemView = null;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					itemView = null;
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					itemView = null;
				}
			} catch (Exception e) {
				itemView = createItemView(this.context);
			}
		}
		// Items are read from the current data set at bind time, so position must stay below
		// getCount.
		itemView.setItemModel((BaseListItemModel) this.dataSet.getDataSet().get(position));
		return itemView;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public int getCount() {
		// A null data set or a null list counts as empty.
		int i = 0;
		if ((this.dataSet != null) && (this.dataSet.getDataSet() != null))
			i = this.dataSet.getDataSet().size();
		return i;
	}

	public abstract IV createItemView(Context arg1);

	/**
	 * The new set is shown at once because every bound view is refreshed.
	 */
	public final void setDataSet(S paramS) {
		this.dataSet = paramS;
		notifyDataSetChanged();
	}
}
