/*
 * Shows the rider section of an order comment screen: delivery time, rider name, photo and type, a
 * score picker and the reason tags for the chosen score, and exposes the result through
 * CommentProvider. The caller passes order and rider data to bindComment, which inflates the
 * layout and fills it. setTag supplies the per-score label lists that later score clicks read. A
 * score click stores the score, rebuilds the tag row from the matching list and notifies an
 * optional outside listener. The getters then turn the score, time and selected tags into strings.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.TagCommentReasonRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.ele.star.order.OrderResources.ColorRes2;
import me.ele.star.order.OrderResources.DrawableRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.model.CommentRiderInfo;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.TextViewHelper;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import me.ele.star.waimaihostutils.widget.RowLayout;

public class BaiduLogisticsCommentView extends LinearLayout implements View.OnClickListener, CommentProvider {

    /**
     * Send time in seconds since the epoch, kept as text; bindComment multiplies it by 1000 before
     * building a Date.
     */
    public String sendTimestamp;
    public String orderId;
    public String sendDay;
    /**
     * Stays "1" unless bindComment receives rider info, in which case the value from that info
     * replaces it.
     */
    public String riderType = "1";

    public Context context;
    /**
     * Reused for each bind only to pull the hour and minute out of the send time.
     */
    public Calendar calendar = Calendar.getInstance();

    public LabelSelector tagAdapter = new LabelSelector();
    public LinearLayout reasonContainer;
    public RelativeLayout commentLayout;
    public RowLayout tagContainer;

    public TextView sendTimeView;
    public TextView logisticsView;

    public TextView riderNameView;
    public TextView riderTypeView;
    public TextView riderZengText;
    public TextView scoreTextView;
    public ScoreView scoreView;
    public ImageView arrowView;

    public SimpleDraweeView riderPicture;

    public int score;
    public OrderModel.OrderDetailData.RiderInfo riderInfo;
    public CommentRiderInfo riderCommentInfo;//订单评论的骑士信息
    public TagCommentReasonRequest reasonRequest;
    public List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean> logisticsLabels;
    /**
     * The label beans of the score picked last; their is_checked flags hold tag selection between
     * score changes.
     */
    public List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean> labelBeans = new ArrayList<>();
    /**
     * Parallel to labelIds: entry i of each list comes from labelBeans entry i and is passed to
     * the selector together.
     */
    public List<String> labelContents = new ArrayList<>();
    public List<String> labelIds = new ArrayList<>();

    public LabelSelector.OnSelectListener tagClickListener = new LabelSelector.OnSelectListener() {
        @Override
        public void onSelected(View view, int index) {
            // Only the first selection since the view was created sends the statistic; later
            // selections skip it.
            if (badTagEnabled) {
                StatReporter2.sendStatistic("addcommentpg.badcommenttag", "click");
                badTagEnabled = false;
            }
            selectTagView((TextView) view);
            // The index matches labelBeans because loadLabels builds the selector's items in that
            // list's order.
            labelBeans.get(index).setIs_checked(true);
        }

        @Override
        public void onDeselected(View view, int index) {
            deselectTagView((TextView) view);
            labelBeans.get(index).setIs_checked(false);
        }
    };

    public static final String RIDER_TITLE_DEFAULT = "蜂鸟骑士";
    public static final String RIDER_TITLE_KNIGHT = "骑士";
    public static final String EXPRESS_TAG = "蜂鸟专送";

    public boolean badTagEnabled = true;//badTag被点击的状态
    public ScoreView.ScoreItemClickListener scoreListener;

    public BaiduLogisticsCommentView(Context context) {
        super(context);
        this.context = context;
    }

    public BaiduLogisticsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public void bindComment(String sendTimestamp, String sendDay, String orderId, CommentRiderInfo commentRiderInfo) {
        // Each bind inflates the layout into this view and looks up its child views, so no other
        // method that touches those views can run first.
        initViews();
        this.sendTimestamp = sendTimestamp;
        this.orderId = orderId;
        this.sendDay = sendDay;
        // Throws NumberFormatException when the timestamp is null or not a number. For example,
        // "3600" becomes 3,600,000 ms.
        Long time = Long.parseLong(this.sendTimestamp);
        Date date = new Date(time * 1000);
        calendar.setTime(date);
        TextViewHelper.setTimeText(sendTimeView, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        //骑手信息
        this.riderCommentInfo = commentRiderInfo;

        // Without rider info the rider type, name and photo are not filled, and a click on the
        // layout does nothing.
        if (riderCommentInfo != null) {
            riderType = this.riderCommentInfo.getRider_type();
            refreshLogisticsInfo();
        }
    }

    /**
     * A String switch dereferences riderType, so it must not be null here. Types other than "1"
     * and "2" leave the title and tag as they were but still fill the name and photo.
     */
    public void refreshLogisticsInfo() {

        //骑士状态
        switch (riderType) {
            case "1":
                //骑士
                riderTypeView.setText(RIDER_TITLE_DEFAULT);
                // 蜂鸟专送标签
                String logisticsText = riderCommentInfo.getFront_logistics_text();
                // The tag is shown only when the text is not empty. It gets the blue style only
                // when the text equals EXPRESS_TAG and the gray style for any other text.
                if (TextUtils.isEmpty(logisticsText)) {
                    logisticsView.setVisibility(View.GONE);
                } else {
                    logisticsView.setText(logisticsText);
                    logisticsView.setVisibility(View.VISIBLE);
                    if (EXPRESS_TAG.equals(logisticsText)) {
                        setLogisticsTagStyle(true);
                    } else {
                        setLogisticsTagStyle(false);
                    }
                }
                break;
            case "2":
                riderTypeView.setText(RIDER_TITLE_KNIGHT);
                logisticsView.setVisibility(View.GONE);// 蜂鸟专送标签
                break;
            default:
                break;
        }

        riderNameView.setText(riderCommentInfo.getDelivery_name());
        // The drawable is set first as a placeholder and stays when the picture URL is empty.
        // Otherwise ImageLoader2 loads the URL into the same view.
        riderPicture.setImageResource(DrawableRes2.add_comment_fengniao);
        if (!TextUtils.isEmpty(riderCommentInfo.getPicture())) {
            ImageLoader2.load(riderCommentInfo.getPicture(), (ImageView) riderPicture);
        }

    }

    private void setLogisticsTagStyle(boolean isExpress) {
        if (logisticsView == null) {
            return;
        }
        if (isExpress) {
            logisticsView.setTextColor(Color.parseColor("#00A6FF"));
            logisticsView.setBackground(getResources().getDrawable(DrawableRes2.bdexpress_tag_top_tv_blue_bg));
        } else {
            logisticsView.setTextColor(Color.parseColor("#333333"));
            logisticsView.setBackground(getResources().getDrawable(DrawableRes2.bdexpress_tag_top_tv_gray_bg));
        }
    }

    private void initViews() {
        final View commentView = inflate(context, LayoutRes2.order_baidu_logistics_comment, this);

        commentLayout = (RelativeLayout) commentView.findViewById(IdRes2.baidu_logistics_comment_layout);
        commentLayout.setOnClickListener(this);
        sendTimeView = (TextView) commentView.findViewById(IdRes2.baidu_logistics_send_time);
        riderNameView = (TextView) commentView.findViewById(IdRes2.baidu_rider_name);
        scoreView = (ScoreView) commentView.findViewById(IdRes2.baidu_send_score);
        scoreTextView = (TextView) commentView.findViewById(IdRes2.baidu_send_score_text);
        riderPicture = (SimpleDraweeView) commentView.findViewById(IdRes2.rider_picture);
        reasonContainer = (LinearLayout) commentView.findViewById(IdRes2.comment_reason_content);
        tagContainer = (RowLayout) commentView.findViewById(IdRes2.comment_tag_container);
        riderTypeView = (TextView) commentView.findViewById(IdRes2.rider_type);
        arrowView = (ImageView) commentView.findViewById(IdRes2.arrow_to_rider_detail);
        riderZengText = (TextView) commentView.findViewById(IdRes2.rider_zeng_text);

        scoreView.setOnItemClickListener(new ScoreView.ScoreItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are used as 1-based scores: loadLabels reads entry position - 1.
                score = position;
                if (reasonContainer.getVisibility() != View.VISIBLE) {
                    // loadLabels may hide the container again right after this when no labels have
                    // been set.
                    reasonContainer.setVisibility(View.VISIBLE);
                }
                // 加载原因标签内容
                loadLabels(position);
                if (scoreListener != null) {
                    // The outside listener runs after the tags have been rebuilt, so it sees the
                    // new score and label set.
                    scoreListener.onItemClick(view, position);
                }
            }
        });
        logisticsView = (TextView) commentView.findViewById(IdRes2.baidu_send_logistics);
    }

    /**
     * 加载评论标签
     *
     * @param score 评分
     */
    private void loadLabels(int score) {
        // Labels come only from setTag, so a score click before setTag hides the reason area. With
        // labels, score 3 reads logisticsLabels entry 2.
        if (logisticsLabels != null) {
            labelIds.clear();
            labelContents.clear();
            // The old ids, texts and tag views are cleared first so the new score's tags do not
            // add to the old ones.
            tagContainer.removeAllViews();
            labelBeans = logisticsLabels.get(score - 1).getLabels();
            for (TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean labelsBean : labelBeans) {
                labelIds.add(String.valueOf(labelsBean.getLabel_id()));
                labelContents.add(labelsBean.getContent());
            }

            tagAdapter.bindLabels(context, labelContents, labelIds,
                    LayoutRes2.order_comment_recommend_item, tagContainer, false);

            tagAdapter.setListener(tagClickListener);

            // Beans keep is_checked, so going back to a score re-selects the tags picked before.
            // The view tag 1 or 0 marks each view's selected state.
            for (int i = 0; i < labelBeans.size(); i++) {
                if (labelBeans.get(i).is_checked()) {
                    TextView tagView = (TextView) tagAdapter.getItems().get(i).getView();
                    selectTagView(tagView);
                    tagView.setTag(1);
                } else {
                    TextView tagView = (TextView) tagAdapter.getItems().get(i).getView();
                    deselectTagView(tagView);
                    tagView.setTag(0);
                }
            }
        } else {
            reasonContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the rider's URL through the router only when rider info exists and the URL is not
        // empty.
        if (v.getId() == IdRes2.baidu_logistics_comment_layout) {
            if (riderCommentInfo != null) {
                String url = riderCommentInfo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter.route(url, getContext());
                }
            }
        }
    }

    @Override
    public String getTitle() {
        // Returns "0" before any score has been clicked.
        return score + "";
    }

    @Override
    public String getSubtitle() {
        // Uses the time text shown on screen, so bindComment must have run first.
        return sendDay + " " + sendTimeView.getText().toString();
    }

    @Override
    public String getHint() {
        return joinSelectedTexts(tagAdapter);
    }

    @Override
    public void setTag(TagCommentReasonModel.ResultBean logisticsDetail) {
        // A null label list leaves the earlier list in place instead of clearing it.
        if (logisticsDetail.getLogistics_labels() != null) {
            logisticsLabels = logisticsDetail.getLogistics_labels();
        }
    }

    private void deselectTagView(TextView tagView) {
        tagView.setBackgroundResource(DrawableRes2.add_comment_tag_item_disselect_bg);
        tagView.setTextColor(getResources().getColor(ColorRes2.shop_comment_666666));
    }

    private void selectTagView(TextView tagView) {
        tagView.setBackgroundResource(DrawableRes2.add_comment_tag_item_select_bg);//新评论的选中背景
        tagView.setTextColor(getResources().getColor(ColorRes2.waimai_red));
    }

    private String joinSelectedTexts(LabelSelector labelAdapter) {

        // Returns an empty string when the selector has no bound labels yet.
        if (!labelAdapter.isInitialized()) return "";

        String labels = "";
        List<String> strings = labelAdapter.getSelectedTexts();
        // The condition is always true inside the loop, so a comma follows every text. The trim
        // below removes the last one. For example, "A" and "B" give "A,B," and then "A,B".
        for (int i = 0; i < strings.size(); i++) {
            labels += strings.get(i);
            if (i < strings.size()) {
                labels += ",";
            }
        }

        if (labels.length() > 0) {
            labels = labels.substring(0, labels.length() - 1);
        }
        return labels;
    }

    @Override
    public void setScoreListener(ScoreView.ScoreItemClickListener listener) {
        // Stored and called after this view handles each score click.
        this.scoreListener = listener;
    }
}
