/*
 * Shows one rider-rating block inside an order comment page and hands the user's choices back
 * through CommentProvider. bind() must run first: it inflates the layout, turns the send time in
 * seconds into an hour and minute label, and fills in rider type, name and photo. setTag()
 * supplies the label groups, one per score. Picking a score rebuilds the tag row from the matching
 * group. Tag clicks are written into each label's is_checked flag, so earlier picks come back when
 * the same score is chosen again. getScore, getRiderInfoText and getSelectedReasons read this
 * shared state when the comment is submitted.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommentUil;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayoutController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.CommentRiderInfo;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.model.TagCommentReasonModel;
import com.rallavik.router.web.WebRouter;

import trace.CommentSubmitter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaiduLogisticsCommentView extends LinearLayout implements View.OnClickListener, CommentProvider {
    /**
     * Indexes labelBeans by the tag's position, so the tag order built in showReasonTags must
     * match labelBeans. It updates both the tag's look and the model's is_checked flag, which is
     * what showReasonTags reads when it redraws the tags.
     */
    RowLayoutController.OnViewClickListener tagClickListener = new RowLayoutController.OnViewClickListener() {

        @Override
        public void onViewSelect(View view, int position) {
            // The statistic is sent on the first tag selected in this view's lifetime, not once
            // per tag; the constructors set the flag to true.
            if (firstTagClick) {
                StatUtils.sendStatistic("addcommentpg.badcommenttag", "click");
                firstTagClick = false;
            }
            markSelected((TextView) view);
            TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean labelBean = labelBeans.get(position);
            labelBean.setIs_checked(true);
        }

        @Override
        public void onViewDisSelect(View view, int position) {
            markUnselected((TextView) view);
            TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean labelBean = labelBeans.get(position);
            labelBean.setIs_checked(false);
        }
    };
    private CommentRiderInfo commentRiderInfo;
    private CommentSubmitter commentSubmitter;
    private Context context;
    private boolean firstTagClick;
    private RelativeLayout commentLayout;
    private TextView sendTimeView;
    private TextView riderNameView;
    private ScoreView scoreView;
    private OrderModel.OrderDetailData.RiderInfo riderInfo;
    private TextView scoreTextView;
    private String waybillId;
    /**
     * Holds the position last reported by ScoreView; it stays 0 until a score is picked, so
     * getScore returns "0" before that.
     */
    private int score;
    private String riderName;
    private TextView riderTypeView;
    private TextView logisticsView;
    private TextView zengTextView;
    private LinearLayout reasonContainer;
    private RowLayout tagContainer;
    private String sendTime;
    private List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean> logisticsLabels;
    private SimpleDraweeView riderPictureView;
    private ScoreView.OnItemClickListener scoreListener;
    /**
     * Holds the labels of the group currently shown; showReasonTags replaces it with the list from
     * getLabels() on every score change.
     */
    private List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean> labelBeans = new ArrayList<>();
    /**
     * labelTexts and labelIds run in parallel with labelBeans and are cleared before each rebuild,
     * so index i in all three names the same tag.
     */
    private List<String> labelTexts = new ArrayList<>();
    private List<String> labelIds = new ArrayList<>();
    private RowLayoutController rowController = new RowLayoutController();
    private ImageView arrowView;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Only "1" and "2" change the rider-type text; any other value from the rider info leaves the
     * rider-type and logistics views as the layout set them.
     */
    private String riderType = "1";
    private static final String riderLabel = "骑士";
    private static final String fengniaoRiderLabel = "蜂鸟骑士";
    private static final String fengniaoExpressLabel = "蜂鸟专送";

    public BaiduLogisticsCommentView(Context context) {
        super(context);
        this.context = context;
        firstTagClick = true;
    }

    public BaiduLogisticsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        firstTagClick = true;
    }

    /**
     * sendTime must be a decimal count of seconds; Long.parseLong throws NumberFormatException for
     * null or non-numeric text. A value of 90 becomes 90000 ms before Date is built.
     */
    public void bind(String sendTime, String riderName, String waybillId, CommentRiderInfo riderInfo) {
        // Views must exist before the time label and rider info are written below.
        initViews();
        this.sendTime = sendTime;
        this.waybillId = waybillId;
        this.riderName = riderName;
        Long timelong = Long.parseLong(this.sendTime);
        Date date = new Date(timelong * 1000);
        calendar.setTime(date);
        // Only the hour and minute are shown, read in the device's default time zone through
        // Calendar.getInstance().
        CommentUil.formatArriveTime(sendTimeView, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        this.commentRiderInfo = riderInfo;
        // Without rider info, the type, name and photo keep their layout defaults and riderType
        // stays "1".
        if (this.commentRiderInfo != null) {
            riderType = this.commentRiderInfo.getRider_type();
            refreshRiderInfo();
        }
    }

    /**
     * Reads commentRiderInfo without a null check, so it must only be called after bind() has
     * received non-null rider info. riderType must also be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    public void refreshRiderInfo() {
        switch (riderType) {
            case "1":
                riderTypeView.setText(fengniaoRiderLabel);
                if (TextUtils.isEmpty(commentRiderInfo.getFront_logistics_text())) {
                    logisticsView.setVisibility(GONE);
                } else {
                    String frontLogisticsText = commentRiderInfo.getFront_logistics_text();
                    logisticsView.setText(frontLogisticsText);
                    logisticsView.setVisibility(VISIBLE);
                    // The highlighted style is used only when the front text exactly equals
                    // fengniaoExpressLabel; any other non-empty text gets the gray style.
                    setLogisticsTagStyle(fengniaoExpressLabel.equals(frontLogisticsText));
                }
                break;
            case "2":
                riderTypeView.setText(riderLabel);
                logisticsView.setVisibility(GONE);
                break;
        }
        riderNameView.setText(commentRiderInfo.getDelivery_name());
        //默认蜂鸟骑士照片
        riderPictureView.setImageResource(OrderResources.Drawable2.add_comment_fengniao);
        if (!TextUtils.isEmpty(commentRiderInfo.getPicture())) {
            FrescoUtils.displayImage(commentRiderInfo.getPicture(), riderPictureView);
        }
    }

    private void setLogisticsTagStyle(boolean isBlue) {
        if (logisticsView != null) {
            if (isBlue) {
                logisticsView.setTextColor(Color.parseColor("#00A6FF"));
                logisticsView.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
            } else {
                logisticsView.setTextColor(Color.parseColor("#333333"));
                logisticsView.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    /**
     * Inflates the layout directly into this view and caches every child view that later methods
     * use.
     */
    private void initViews() {
        View view = inflate(context, OrderResources.Layout.order_baidu_logistics_comment, this);
        commentLayout = (RelativeLayout) view.findViewById(OrderResources.Id.baidu_logistics_comment_layout);
        commentLayout.setOnClickListener(this);
        sendTimeView = (TextView) view.findViewById(OrderResources.Id.baidu_logistics_send_time);
        riderNameView = (TextView) view.findViewById(OrderResources.Id.baidu_rider_name);
        scoreView = (ScoreView) view.findViewById(OrderResources.Id.baidu_send_score);
        scoreTextView = (TextView) view.findViewById(OrderResources.Id.baidu_send_score_text);
        riderPictureView = (SimpleDraweeView) view.findViewById(OrderResources.Id.rider_picture);
        reasonContainer = (LinearLayout) view.findViewById(OrderResources.Id.comment_reason_content);
        tagContainer = (RowLayout) view.findViewById(OrderResources.Id.comment_tag_container);
        riderTypeView = (TextView) view.findViewById(OrderResources.Id.rider_type);
        arrowView = (ImageView) view.findViewById(OrderResources.Id.arrow_to_rider_detail);
        zengTextView = (TextView) view.findViewById(OrderResources.Id.rider_zeng_text);
        // On a score pick, the score is stored, the reason area is shown and its tags are rebuilt,
        // and only then is the outside listener from setScoreListener told. That listener
        // therefore sees the tags for the new score.
        scoreView.setOnItemClickListener(new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                score = position;
                if (reasonContainer.getVisibility() != View.VISIBLE) {
                    reasonContainer.setVisibility(View.VISIBLE);
                }
                showReasonTags(position);
                if (scoreListener != null) {
                    scoreListener.onItemClick(v, position);
                }
            }
        });
        logisticsView = (TextView) view.findViewById(OrderResources.Id.baidu_send_logistics);
    }

    /**
     * position is taken as 1-based: score 3 shows logisticsLabels.get(2). It must lie between 1
     * and logisticsLabels.size().
     */
    private void showReasonTags(int position) {
        if (logisticsLabels != null) {
            labelIds.clear();
            labelTexts.clear();
            // The old tags and id/text lists are cleared so that tags from an earlier score do not
            // stay next to the new ones.
            tagContainer.removeAllViews();
            labelBeans = logisticsLabels.get(position - 1).getLabels();
            for (TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean label : labelBeans) {
                labelIds.add(String.valueOf(label.getLabel_id()));
                labelTexts.add(label.getContent());
            }
            rowController.build(context, labelTexts, labelIds, OrderResources.Layout.order_comment_recommend_item, tagContainer, false);
            rowController.setOnViewClickListener(tagClickListener);
            // Redraws each tag from its is_checked flag, so going back to a score shows the tags
            // picked earlier for it.
            for (int i = 0; i < labelBeans.size(); i++) {
                if (labelBeans.get(i).is_checked()) {
                    markSelected((TextView) ((RowLayoutController.RowInnerView) rowController.getViewSet().get(i)).getView());
                } else {
                    markUnselected((TextView) ((RowLayoutController.RowInnerView) rowController.getViewSet().get(i)).getView());
                }
            }
        } else {
            // Without label groups from setTag, the reason area is hidden again, even though the
            // score click has just made it visible.
            reasonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header layout has this view as its click listener. It opens the rider's URL
        // when rider info has a non-empty one.
        if (v.getId() == OrderResources.Id.baidu_logistics_comment_layout) {
            if (commentRiderInfo != null) {
                String targetUrl = commentRiderInfo.getUrl();
                if (!TextUtils.isEmpty(targetUrl)) {
                    WebRouter.openUrl(targetUrl, getContext());
                }
            }
        }
    }

    @Override
    public String getScore() {
        return score + "";
    }

    @Override
    public String getRiderInfoText() {
        // Joins the rider name with the already formatted time text. A null riderName is printed
        // as "null" by string concatenation.
        return riderName + " " + sendTimeView.getText().toString();
    }

    @Override
    public String getSelectedReasons() {
        return joinSelectedTags(rowController);
    }

    @Override
    public void setTag(TagCommentReasonModel.ResultBean result) {
        if (result.getLogistics_labels() != null) {
            logisticsLabels = result.getLogistics_labels();
        }
    }

    private void markUnselected(TextView tv) {
        tv.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_item_disselect_bg);
        tv.setTextColor(getResources().getColor(OrderResources.Color.shop_comment_666666));
    }

    private void markSelected(TextView tv) {
        tv.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_item_select_bg);
        tv.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
    }

    /**
     * Joins the controller's selected texts with commas and then cuts the last comma: "A" and "B"
     * give "A,B,", which becomes "A,B". It returns "" when nothing is selected or the controller
     * is not available.
     */
    private String joinSelectedTags(RowLayoutController rowController) {
        String reason = "";
        if (rowController.isAvailable()) {
            List<String> list = rowController.getSelectedText();
            for (int i = 0; i < list.size(); i++) {
                reason = reason + list.get(i);
                reason += ",";
            }
            if (reason.length() > 0) {
                reason = reason.substring(0, reason.length() - 1);
            }
        }
        return reason;
    }

    @Override
    public void setScoreListener(ScoreView.OnItemClickListener listener) {
        this.scoreListener = listener;
    }
}
