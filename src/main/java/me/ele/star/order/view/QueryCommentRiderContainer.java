/*
 * Shows a delivery rider's review in a data-bound layout. The constructor inflates the layout and
 * binds one CommentRiderContainerModel. setData copies cost time, creation time, rider flag,
 * joined labels and score from the order comment into that model.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.network.QueryCommentRiderContainerBinding;

import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.CommentRiderContainerModel;
import me.ele.star.order.model.QueryCommentModel;

/**
 * 配送员点评
 */

public class QueryCommentRiderContainer extends LinearLayout {

    public CommentRiderContainerModel riderModel;

    public QueryCommentRiderContainer(Context context) {
        this(context, null);
    }

    public QueryCommentRiderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, since it is cast here and its layout inflater is used.
        Activity activity = (Activity) context;
        initBinding(activity);
    }

    /**
     * 数据绑定
     */
    public void initBinding(Activity activity){
        QueryCommentRiderContainerBinding binding = (QueryCommentRiderContainerBinding) DataBindingUtil.inflate(activity.getLayoutInflater()
                , OrderResources.LayoutRes2.order_query_comment_rider_container
                , this
                , true);

        // The same model instance stays bound; setData only changes its fields.
        riderModel = new CommentRiderContainerModel();
        binding.setRiderContainerModel(riderModel);
    }

    /**
     * 设置model
     */
    public void setData(QueryCommentModel model){
        // A null model or a null comment leaves the previous values in place.
        if(model == null || model.getOrder_comment() == null){
            return;
        }
        riderModel.setCostTimeDesc(model.getOrder_comment().getCostTime());
        riderModel.setCreateTime(model.getOrder_comment().getCreateTime());
        riderModel.setIsRiderDelivery(model.getOrder_comment().isRiderDelivery());
        riderModel.setLogisticsLabels(joinLogisticsLabels(model.getOrder_comment().getLogistics_labels()));
        riderModel.setServiceScore(model.getOrder_comment().getServiceScore());
    }

    /**
     * 配送员点评 拼接标签
     */
    public String joinLogisticsLabels(List<QueryCommentModel.LogisticsLabels> labelArray) {
        // Labels are separated by "、" with none after the one whose indexOf equals the last index.
        // Example: x, y give "x、y". A null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (labelArray != null && labelArray.size() > 0) {
            for (QueryCommentModel.LogisticsLabels labels : labelArray) {
                builder.append(labels.getContent() +
                        ((labelArray.indexOf(labels) == labelArray.size() - 1) ? "" : "、"));
            }
        }
        return builder.toString();

    }
}
