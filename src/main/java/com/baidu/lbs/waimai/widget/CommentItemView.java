/*
 * Shows one comment entry in a list: `init` inflates the layout once and caches every child view,
 * and each `setItemModel` call refills those same views from the new model. Each optional part is
 * shown or hidden per model: the two sub-scores, the text, the shop reply, and the three label
 * rows. The label rows are emptied before they are refilled, so a view given a second model
 * carries none of the first model's labels. The long click on the container and the click on the
 * shop name go to listener objects built with this view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CommentItemModel;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Shows nothing until `setItemModel` is called; the views found in `init` are reused for every
 * later model.
 */
public class CommentItemView extends BaseListItemView<CommentItemModel> {
    private TextView userOrShopNameTextView;
    private SimpleDraweeView shopLogoView;
    private View mContaint;
    private RatingBar scoreRatingBar;
    private TextView averageTimeTextView;
    private TextView createDate;
    private TextView commentContent;
    private RowLayout recommendDishesLayout;
    public RowLayout badDishesLayout;
    private RowLayout commentLabelsLayout;
    private LinearLayout recommendContainer;
    private LinearLayout badContainer;
    private LinearLayout commentLabelsContainer;
    private TextView serviceScoreText;
    private TextView dishScoreText;
    private TextView serviceScoreLable;
    private TextView dishScoreLable;
    private TextView commentReplyDateText;
    private TextView commentReplyContentText;
    private TextView commentReplyLable;
    Context mContext;
    /**
     * Last model passed to `setItemModel`; `updateView` reads only from this field.
     */
    CommentItemModel mModel;
    ItemEventListener mEventListener;

    public CommentItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The inflate must come first, because every id looked up below belongs to the layout it
     * attaches to this view.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.my_comment_item, this);
        mContaint = findViewById(R.id.comment_container);
        userOrShopNameTextView = (TextView) findViewById(R.id.comment_shop_name);

        shopLogoView = (SimpleDraweeView) findViewById(R.id.comment_shop_icon);
        scoreRatingBar = (RatingBar) findViewById(R.id.comment_score_ratingbar);
        averageTimeTextView = (TextView) findViewById(R.id.comment_item_averagetime);
        createDate = (TextView) findViewById(R.id.comment_createDate_textview);
        commentContent = (TextView) findViewById(R.id.comment_content_textview);
        recommendDishesLayout = (RowLayout) findViewById(R.id.comment_recommend_dishes_layout);
        badDishesLayout = (RowLayout) findViewById(R.id.comment_bad_dishes_layout);
        recommendContainer = (LinearLayout) findViewById(R.id.comment_recommend_container);
        badContainer = (LinearLayout) findViewById(R.id.comment_bad_container);
        commentLabelsContainer = (LinearLayout) findViewById(R.id.comment_label_container);
        commentLabelsLayout = (RowLayout) findViewById(R.id.comment_label_layout);
        serviceScoreLable = (TextView) findViewById(R.id.comment_item_service_score_label);
        serviceScoreText = (TextView) findViewById(R.id.comment_item_service_score);
        dishScoreLable = (TextView) findViewById(R.id.comment_item_dish_score_label);
        dishScoreText = (TextView) findViewById(R.id.comment_item_dish_score);

        commentReplyDateText = (TextView) findViewById(R.id.comment_reply_date);
        commentReplyContentText = (TextView) findViewById(R.id.comment_reply_content);
        commentReplyLable = (TextView) findViewById(R.id.comment_reply_lable);

        // The listener is given this view rather than a model, so it sees whatever model was bound
        // most recently.
        mContaint.setOnLongClickListener(new ContainerLongClickListener(this));

    }

    public void setEventCallBack() {

    }

    @Override
    public void setItemModel(CommentItemModel itemModel) {
        // The field is set before `updateView` runs, because `updateView` takes all its values
        // from `mModel`.
        mModel = itemModel;
        updateView();
    }

    private void updateView() {

        userOrShopNameTextView.setText(mModel.getShopName());
        // A new listener object is attached on every bind, each built with this view.
        userOrShopNameTextView.setOnClickListener(new ShopNameClickListener(this));
        // Width and height both come from 40 dp converted to pixels for the current screen, so the
        // logo is requested at its displayed size.
        shopLogoView.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getShopLogo(), Utils.dip2px(mContext, 40), Utils.dip2px(mContext, 40))));
        // The score arrives as a string and is parsed to a float before it reaches the rating bar.
        scoreRatingBar.setRating(NumberParser.parseFloat(mModel.getScore()));
        averageTimeTextView.setText(TimeUtil.formatMinutes(NumberParser.parseInt(mModel.getCostTime(), 0)));
        // Keeps at most the first 16 characters of the creation time; a missing one shows nothing.
        String createTime = mModel.getCreateTime();
        createDate.setText(createTime == null ? ""
                : createTime.substring(0, Math.min(16, createTime.length())));
        // Only the exact string "0" hides the service score and its label; any other value, for
        // example "4", is shown as "4分".
        if ("0".equals(mModel.getServiceScore())) {
            serviceScoreLable.setVisibility(View.GONE);
            serviceScoreText.setVisibility(View.GONE);
        } else {
            serviceScoreLable.setVisibility(View.VISIBLE);
            serviceScoreText.setVisibility(View.VISIBLE);
            serviceScoreText.setText(mModel.getServiceScore() + "分");
        }
        // Same rule as the service score: "0" hides the dish score pair, and "5" would show as
        // "5分".
        if ("0".equals(mModel.getDishScore())) {
            dishScoreLable.setVisibility(View.GONE);
            dishScoreText.setVisibility(View.GONE);
        } else {
            dishScoreLable.setVisibility(View.VISIBLE);
            dishScoreText.setVisibility(View.VISIBLE);
            dishScoreText.setText(mModel.getDishScore() + "分");
        }
        // Null and empty content both hide the text view, so no blank gap is left in the row.
        if (TextUtils.isEmpty(mModel.getContent())) {
            commentContent.setVisibility(View.GONE);
        } else {
            commentContent.setText(mModel.getContent());
            commentContent.setVisibility(View.VISIBLE);
        }
        // With no reply object, the content, date and label are hidden together; they are always
        // shown or hidden as a group.
        if (mModel.getShop_reply() == null) {

            commentReplyContentText.setVisibility(View.GONE);
            commentReplyDateText.setVisibility(View.GONE);
            commentReplyLable.setVisibility(View.GONE);
        } else {
            commentReplyContentText.setVisibility(View.VISIBLE);
            commentReplyDateText.setVisibility(View.VISIBLE);
            commentReplyLable.setVisibility(View.VISIBLE);

            commentReplyContentText.setText(mModel.getShop_reply().getContent());
            // The reply date is cut to 16 characters just like the comment date; a missing one
            // shows nothing.
            String replyTime = mModel.getShop_reply().getCreate_time();
            commentReplyDateText.setText(replyTime == null ? ""
                    : replyTime.substring(0, Math.min(16, replyTime.length())));
        }

        List<CommentItemModel.RecommendDishes> recommendDishes = mModel.getRecommendDishess();
        // The container's visibility depends only on the list being non-empty; the label row is
        // still cleared below either way.
        if (recommendDishes == null || recommendDishes.size() == 0) {
            recommendContainer.setVisibility(View.GONE);
        } else {
            recommendContainer.setVisibility(View.VISIBLE);
        }
        // Cleared before adding, so labels from the previous model do not remain; null entries in
        // the list are skipped.
        recommendDishesLayout.removeAllViews();
        if (recommendDishes != null) {
            for (CommentItemModel.RecommendDishes recommendDish : recommendDishes) {
                if (recommendDish != null) {
                    TextView child = generateLabel(recommendDish.getDishName());
                    recommendDishesLayout.addView(child);
                }

            }
        }


        // Bad dishes follow the same steps as recommended dishes: hide the container when the list
        // is null or empty, clear the row, then add one label per non-null entry.
        List<CommentItemModel.BadDishes> badDishes = mModel.getBadDishes();
        if (badDishes == null || badDishes.size() == 0) {
            badContainer.setVisibility(View.GONE);
        } else {
            badContainer.setVisibility(View.VISIBLE);
        }
        badDishesLayout.removeAllViews();
        if (badDishes != null) {
            for (CommentItemModel.BadDishes badDish : badDishes) {
                if (badDish != null) {

                    if (badDish != null) {

                        badDishesLayout.addView(generateLabel(badDish.getDishName()));
                    }
                }
            }

        }

        // Comment labels use each entry's content text, not a dish name, for the label.
        List<CommentItemModel.CommentLabels> commentLabels = mModel.getCommentLabels();
        if (commentLabels == null || commentLabels.size() == 0) {
            commentLabelsContainer.setVisibility(View.GONE);
        } else {
            commentLabelsContainer.setVisibility(View.VISIBLE);
        }
        commentLabelsLayout.removeAllViews();
        if (commentLabels != null) {
            for (CommentItemModel.CommentLabels commentLabel : commentLabels) {
                if (commentLabel != null) {
                    commentLabelsLayout.addView(generateLabel(commentLabel.getContent()));
                }
            }
        }
    }

    /**
     * Builds one grey label with 12sp text and wrap-content size; the 5 in `setMargins` is raw
     * pixels, not dp.
     */
    private TextView generateLabel(String labelName) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(12);
        tv.setText(labelName);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 0, 0, 0);
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * Stores the listener; a later call replaces the earlier one.
     */
    public void setEventListener(ItemEventListener listener) {
        mEventListener = listener;
    }

    public interface ItemEventListener {
        public void onEvent(String eventName);
    }


}
