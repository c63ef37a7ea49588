/*
 * Keeps dish comment rows in a selectable list and turns every row whose status is 1 or 2 into a
 * DishLikedModel for the caller.
 */
package me.ele.star.order.adapter;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.SelectableListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.itemview.DishCommentItemView;
import me.ele.star.order.model.DishCommentItemModel;
import me.ele.star.order.model.DishLikedModel;

public class DishCommentAdapter extends SelectableListAdapter<DishCommentItemView, DishCommentItemModel> {

    public DishCommentAdapter(Context context) {
        super(context);
        InstantFixClassMap.get(80, 477);
    }

    public List<DishLikedModel> getLikedModels() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(80, 478);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(478, this);
        } else {
            // Visits every row by position through getCount and getItem, so the result keeps list
            // order. For example, rows with statuses 0, 1 and 2 yield two liked models, and an
            // empty adapter yields an empty list rather than null.
            List<DishLikedModel> likedModels = new ArrayList<>();
            int count = getCount();
            for (int i = 0; i < count; i++) {
                DishCommentItemModel commentItemModel = (DishCommentItemModel) getItem(i);
                if (commentItemModel.getStatus() == 1 || commentItemModel.getStatus() == 2) {
                    likedModels.add(new DishLikedModel(commentItemModel));
                }
            }
            return likedModels;
        }
    }
}
