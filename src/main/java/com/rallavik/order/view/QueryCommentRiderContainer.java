/*
 * Shows the rider part of an order comment. The constructor inflates a bound layout into this view
 * and binds a CommentRiderContainerModel. setData then copies the cost time, creation time,
 * delivery kind, logistics labels and service score into that model, and the binding displays
 * them.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rallavik.order.OrderResources;
import com.rallavik.order.model.CommentRiderContainerModel;
import com.rallavik.order.model.QueryCommentModel;

import trace.QueryCommentRiderContainerBinding;

import java.util.List;

public class QueryCommentRiderContainer extends LinearLayout {
    private CommentRiderContainerModel dataModel;

    public QueryCommentRiderContainer(Context context) {
        this(context, null);
    }

    /**
     * The context must be an Activity, since it is cast and used for its layout inflater.
     */
    public QueryCommentRiderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity activity = (Activity) context;
        initBinding(activity);
    }

    public void initBinding(Activity activity) {
        QueryCommentRiderContainerBinding riderBinding = android.databinding.DataBindingUtil
                .inflate(activity.getLayoutInflater(),
                OrderResources.Layout.order_query_comment_rider_container, this, true);
        dataModel = new CommentRiderContainerModel();
        riderBinding.setModel(dataModel);
    }

    public void setData(QueryCommentModel model){
        // A null model or comment leaves the model's earlier values in place.
        if(null == model || null == model.getOrder_comment()){
            return;
        }
        dataModel.setCostTimeDesc(model.getOrder_comment().getCostTime());
        dataModel.setCreateTime(model.getOrder_comment().getCreateTime());
        dataModel.setIsRiderDelivery(model.getOrder_comment().isRiderDelivery());
        dataModel.setLogisticsLabels(joinLogisticsLabels(model.getOrder_comment().getLogistics_labels()));
        dataModel.setServiceScore(model.getOrder_comment().getServiceScore());
    }

    /**
     * Labels are joined with "、" between them and none after the last: [a, b] gives "a、b". A null
     * or empty list gives an empty string.
     */
    public String joinLogisticsLabels(List<QueryCommentModel.LogisticsLabels> logisticsLabels){
        StringBuilder sb = new StringBuilder();
        if (logisticsLabels != null && logisticsLabels.size() > 0) {
            for (QueryCommentModel.LogisticsLabels dishName : logisticsLabels) {
                sb.append(dishName.getContent() + (logisticsLabels.indexOf(dishName) == logisticsLabels.size() - 1 ? "" : "、"));
            }
        }
        return sb.toString();
    }
}
