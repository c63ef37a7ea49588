/*
 * Adapts a list of item models to item views whose class is read by reflection from the concrete
 * subclass's first generic type argument. setItems stores the models and resets the selection, and
 * getView then reuses or builds an item view, marks only the model at selectedPosition as
 * selected, and binds the model with its index. Subclasses must extend this class directly with
 * concrete type arguments for the reflection to work.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;

public abstract class BaseListAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> {

    public Context context;

    public int position;

    /**
     * Index of the single selected item; the constructor's -1 means none, so every model is marked
     * unselected.
     */
    public int selectedPosition;

    public List<IM> items;

    public abstract View createItemView();

    public abstract int getInitialSelection();

    public int getPosition() {

        return position;
    }

    public void setPosition(int position) {

        this.position = position;
    }

    public Context getContext() {

        return context;
    }

    public BaseListAdapter(Context context) {
        position = 0;
        selectedPosition = -1;
        this.context = context;
    }

    public void setItems(List<IM> items) {

        this.items = items;
        // Replacing the items always recomputes the selection, so an old index never carries over
        // to a new list.
        selectedPosition = getInitialSelection();
    }

    public List<IM> getItems() {

        return items;
    }

    public int getCount() {

        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    /**
     * A convertView is reused only when its runtime class equals the item view class exactly;
     * otherwise a new one is built. Any exception, such as a missing constructor or an index past
     * the list, is printed, and the method returns whatever view was assigned so far, which is
     * null if construction failed.
     */
    public View getView(final int index, View convertView, ViewGroup parent) {
        View view = null;
        try {
            BaseListItemView<IM> itemView = null;
            // The item view class is the first type argument of the concrete adapter's superclass
            if (convertView != null && ((Class) (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments())[0]).equals(convertView.getClass())) {
                itemView = (IV) convertView;
            } else {
                Class<?> classes = ((Class) (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments())[0]);
                Constructor constructor = classes.getConstructor(Context.class);
                // Uses the public constructor with the Context as its only argument (the order of
                // getConstructors() differs between runtimes).
                itemView = (IV) constructor.newInstance(context);
            }
            view = itemView;
            if (selectedPosition == index) {
                items.get(index).setSelected(true);
            } else {
                items.get(index).setSelected(false);
            }
            itemView.setItemModel(items.get(index), index);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
