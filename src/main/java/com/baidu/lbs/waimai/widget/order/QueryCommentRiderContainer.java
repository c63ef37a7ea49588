/*
 * Shows the rider and delivery part of an order review by inflating a data-bound layout into this
 * LinearLayout and binding one CommentRiderContainerModel to it. setData fills that model from the
 * response's order comment, joining the logistics labels into a single string.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CommentRiderContainerModel;
import com.baidu.lbs.waimai.model.QueryCommentModel;

import gpt.RiderContainerBinding;

import java.util.List;

public class QueryCommentRiderContainer extends LinearLayout{

    private CommentRiderContainerModel riderModel;

    public QueryCommentRiderContainer(Context context) {
        this(context, null);
    }

    public QueryCommentRiderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other context throws ClassCastException in this
        // cast.
        Activity activity = (Activity)context;
        init(activity);
    }

    public void init(Activity activity){
        // The binding is kept only as a local, so after init the model is the only way to change
        // what this view shows.
        RiderContainerBinding  binding = DataBindingUtil.inflate(activity.getLayoutInflater(),  R.layout.query_comment_rider_container, this, true);
        riderModel = new CommentRiderContainerModel();
        binding.setModel(riderModel);
    }

    public void setData(QueryCommentModel mQueryComments){
        // A null response or a null order comment leaves the previous rider values in place.
        if(mQueryComments != null && mQueryComments.getOrder_comment() != null){
             riderModel.setCostTimeDesc(mQueryComments.getOrder_comment().getCostTime());
             riderModel.setCreateTime(mQueryComments.getOrder_comment().getCreateTime());
             riderModel.setIsRiderDelivery(mQueryComments.getOrder_comment().isRiderDelivery());
             riderModel.setLogisticsLabels(getLogisticsLabels(mQueryComments.getOrder_comment().getLogistics_labels()));
             riderModel.setServiceScore(mQueryComments.getOrder_comment().getServiceScore());
        }
    }


    public String getLogisticsLabels(List<QueryCommentModel.LogisticsLabels> lists){
        StringBuilder builder = new StringBuilder("");

        if(lists!=null && lists.size()>0){
            for(QueryCommentModel.LogisticsLabels item: lists){
                // Labels are joined with 、 between them and no trailing separator, so [a, b] gives
                // "a、b"; a null or empty list gives "".
                builder.append(item.getContent() + (lists.indexOf(item)==lists.size()-1?"":"、"));
            }
        }
        return builder.toString();
    }
}
