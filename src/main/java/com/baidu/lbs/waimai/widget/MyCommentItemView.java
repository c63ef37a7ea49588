/*
 * Binds one CommentItemModel into an inflated comment card: shop name and logo, rating, dates,
 * text, shop reply, three groups of text labels and up to two rows of picture thumbnails. init
 * looks up the child views once; each setItemModel stores the model, and updateView rewrites every
 * section, hiding sections with no data and clearing child layouts so a repeated bind starts
 * fresh. Clicks open the shop page or a full-screen picture viewer and send statistics. A long
 * press reports the comment id to the listener given to setEventListener.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ecologicalchain.EcologicalChainFragment;
import com.baidu.lbs.waimai.model.CommentItemModel;
import com.baidu.lbs.waimai.shopdetail.BigImageActivity;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import gpt.ExceptionLogger;
import gpt.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentItemView extends BaseListItemView<CommentItemModel> {

    private Context mContext;
    private View mContaint;
    private TextView userOrShopNameTextView;
    private AnyShapeImageView shopLogoView;
    private RatingBar scoreRatingBar;
    private TextView averageTimeTextView;
    private TextView createDate;
    private TextView commentContent;
    private RowLayout recommendDishesLayout;
    public RowLayout badDishesLayout;
    private LinearLayout badContainer;
    private LinearLayout recommendContainer;
    private LinearLayout commentLabelsContainer;
    private RowLayout commentLabelsLayout;
    private TextView commentReplyDateText, commentReplyContentText;
    private TextView serviceScoreText;
    private LinearLayout mCommentReplyDateTextLayout;
    private CommentItemModel mModel;
    private LayoutInflater mInflater;
    private LinearLayout mImageContainerSecondRow,mImageContainerFirstRow;
    /**
     * Prefix placed before the shop reply text and colored red by setHighlight; its 7 characters
     * set where the red span ends.
     */
    private String highLightText = "店家回复 : ";

    public MyCommentItemView(Context context) {
        super(context);
        // Created before init so the second picture row can inflate through it.
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates the card with this view as parent, so its views become children and the
        // findViewById calls below can reach them.
        inflate(context, R.layout.my_comment_item, this);
        mContaint = findViewById(R.id.comment_container);
        userOrShopNameTextView = (TextView) findViewById(R.id.comment_shop_name);
        shopLogoView = (AnyShapeImageView) findViewById(R.id.comment_shop_icon);
        scoreRatingBar = (RatingBar) findViewById(R.id.comment_score_ratingbar);
        averageTimeTextView = (TextView) findViewById(R.id.comment_item_averagetime);
        createDate = (TextView) findViewById(R.id.comment_createDate_textview);
        commentContent = (TextView) findViewById(R.id.comment_content_textview);
        recommendDishesLayout = (RowLayout) findViewById(R.id.comment_recommend_dishes_layout);
        mImageContainerFirstRow = (LinearLayout) findViewById(R.id.comment_image_container_first_row);
        mImageContainerSecondRow = (LinearLayout)findViewById(R.id.comment_image_container_second_row);
        badDishesLayout = (RowLayout) findViewById(R.id.comment_bad_dishes_layout);
        recommendContainer = (LinearLayout) findViewById(R.id.comment_recommend_container);
        badContainer = (LinearLayout) findViewById(R.id.comment_bad_container);
        commentLabelsContainer = (LinearLayout) findViewById(R.id.comment_label_container);
        commentLabelsLayout = (RowLayout) findViewById(R.id.comment_label_layout);
        serviceScoreText = (TextView) findViewById(R.id.comment_deliver_score);
        commentReplyDateText = (TextView) findViewById(R.id.comment_reply_date);
        mCommentReplyDateTextLayout = (LinearLayout) findViewById(R.id.comment_reply_date_layout);
        commentReplyContentText = (TextView) findViewById(R.id.comment_reply_content);

        // The long press is always consumed by returning true, even when nothing is reported. The
        // id is forwarded only when a listener, a model and a non-empty comment id are all
        // present.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mEventListener != null && mModel != null &&!TextUtils.isEmpty(mModel.getCommentId())) {
                    mEventListener.onCommentLongClick(mModel.getCommentId());
                }
                return true;
            }
        });
    }

    @Override
    public void setItemModel(CommentItemModel model) {
        // The model must be non-null because updateView dereferences it throughout.
        mModel = model;
        updateView();
    }

    private void updateView() {
        userOrShopNameTextView.setText(mModel.getShopName());
        userOrShopNameTextView.setOnTouchListener(new TouchFeedbackListener());
        // The handler reads mModel at click time, so after a rebind it acts on the newest model.
        // Special chain shops open the chain page and return early, skipping statistics. Other
        // shops open the menu jump URL. With an empty shop id nothing opens, but statistics are
        // still sent.
        userOrShopNameTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mModel.getShopId())) {
                   if(mModel.isSpecialMarkchain()) {
                       EcologicalChainFragment.EcologicalChainInfo info = new EcologicalChainFragment.EcologicalChainInfo();
                       info.setShopId(mModel.getShopId());
                       // mContext must be an Activity here, or the cast throws.
                       EcologicalChainFragment.toEcologicalChainPage((Activity) mContext, info);
                       return;
                   } else {
                       WebRouter.openUrl(mModel.getShopmenu_jump(), getContext());
                   }
                }
                // trace
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel, DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-4-1", "", "");
                StatUtils.sendTraceStatistic("mycommentlistpg.shopbtn", "click");
                try {
                    // Builds {"common":{"shop_id":...}} as the statistic payload. A JSONException
                    // is only logged, so the click still completes.
                    JSONObject params = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("shop_id", mModel.getShopId());
                    params.put("common", common);
                    StatUtils.sendNewStatistic("commentpg.shopmenubtn", StatReferManager.getInstance().getLastReference(), "click", params.toString());
                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
        // The logo is requested as a 40 dp square thumbnail, converted to pixels for the current
        // screen density.
        ImageLoader.displayImage(Utils.buildThumbnailUrl(mModel.getShopLogo(), Utils.dipToPx(mContext, 40.0F), Utils.dipToPx
                (mContext, 40.0F)), shopLogoView);
        scoreRatingBar.setRating(NumberUtils.toFloat(mModel.getScore()));
        // The cost time string is parsed to a number, formatted as a duration and wrapped in
        // parentheses.
        averageTimeTextView.setText("(" + TimeFormatUtils.formatDuration(NumberUtils.toNumber(mModel.getCostTime())) + ")");
        // Keeps the first 11 characters of the creation time; a time shorter than 11 characters
        // throws here.
        createDate.setText(mModel.getCreateTime().substring(0, 11));

        // A service score of exactly "0" hides the line; any other value is formatted into the
        // resource string.
        if ("0".equals(mModel.getServiceScore())) {
            serviceScoreText.setVisibility(View.GONE);
        } else {
            serviceScoreText.setVisibility(View.VISIBLE);
            serviceScoreText.setText(String.format(getResources().getString(R
                    .string.shop_comment_deliver_score), mModel.getServiceScore()));
        }
        if ("0".equals(mModel.getDishScore())) {

        }
        if (TextUtils.isEmpty(mModel.getContent())) {
            commentContent.setVisibility(View.GONE);
        } else {
            commentContent.setText(mModel.getContent());
            commentContent.setVisibility(View.VISIBLE);
        }
        // The reply section shows only when the reply content is non-empty. Its date row also
        // needs a non-empty create time, which is trimmed to 11 characters like the comment date.
        if (mModel.getShop_reply() != null && !TextUtils.isEmpty(mModel.getShop_reply().getContent())) {
            commentReplyContentText.setVisibility(View.VISIBLE);
            String str = highLightText + mModel.getShop_reply().getContent();
            setHighlight(commentReplyContentText, str);
            if (!TextUtils.isEmpty(mModel.getShop_reply().getCreate_time())) {
                commentReplyDateText.setVisibility(View.VISIBLE);
                mCommentReplyDateTextLayout.setVisibility(View.VISIBLE);
                commentReplyDateText.setText(mModel.getShop_reply().getCreate_time().substring(0, 11));
            } else {
                commentReplyDateText.setVisibility(View.GONE);
                mCommentReplyDateTextLayout.setVisibility(View.GONE);
            }
        } else {
            commentReplyContentText.setVisibility(View.GONE);
            commentReplyDateText.setVisibility(View.GONE);
            mCommentReplyDateTextLayout.setVisibility(View.GONE);
        }
        List<CommentItemModel.RecommendDishes> recommendDishesList = mModel.getRecommendDishess();
        // Container visibility depends on list size alone, so a list holding only null entries
        // shows an empty container.
        if (recommendDishesList == null || recommendDishesList.size() == 0) {
            recommendContainer.setVisibility(View.GONE);
        } else {
            recommendContainer.setVisibility(View.VISIBLE);
        }
        // Cleared before refilling so chips from a previous bind do not pile up; null entries are
        // skipped. Bad dishes and comment labels below follow the same pattern.
        recommendDishesLayout.removeAllViews();
        if (recommendDishesList != null) {
            for (CommentItemModel.RecommendDishes dishes : recommendDishesList) {
                if (dishes != null) {
                    recommendDishesLayout.addView(generateLabel(dishes.getDishName()));
                }
            }
        }
        List<CommentItemModel.BadDishes> badDishesList = mModel.getBadDishes();
        if (badDishesList == null || badDishesList.size() == 0) {
            badContainer.setVisibility(View.GONE);
        } else {
            badContainer.setVisibility(View.VISIBLE);
        }
        badDishesLayout.removeAllViews();
        if (badDishesList != null) {
            for (CommentItemModel.BadDishes dishes : badDishesList) {
                if (dishes == null) {
                    continue;
                }
                if (dishes != null) {
                    badDishesLayout.addView(generateLabel(dishes.getDishName()));
                }
            }
        }
        List<CommentItemModel.CommentLabels> commentLabelList = mModel.getCommentLabels();
        if (commentLabelList == null || commentLabelList.size() == 0) {
            commentLabelsContainer.setVisibility(View.GONE);
        } else {
            commentLabelsContainer.setVisibility(View.VISIBLE);
        }
        commentLabelsLayout.removeAllViews();
        if (commentLabelList != null) {
            for (CommentItemModel.CommentLabels labels : commentLabelList) {
                if (labels != null) {
                    commentLabelsLayout.addView(generateLabel(labels.getContent()));
                }
            }
        }
        // Final so the click handlers can capture it; the list is copied only when a picture is
        // tapped.
        final List<String> pics = mModel.getComment_pics();
        mImageContainerFirstRow.removeAllViews();
        mImageContainerSecondRow.removeAllViews();
        // At most three pictures go in the first row; every picture from the fourth onward goes in
        // the second row, with no upper limit in this loop. For example, 5 pictures put indices
        // 0–2 in the first row and 3–4 in the second.
        if (!Utils.isListEmpty(pics)){
            if (pics.size()<=3){
                mImageContainerFirstRow.setVisibility(View.VISIBLE);
                mImageContainerSecondRow.setVisibility(View.GONE);
            }else {
                mImageContainerFirstRow.setVisibility(View.VISIBLE);
                mImageContainerSecondRow.setVisibility(View.VISIBLE);
            }
            for (int i = 0;i<pics.size();i++) {
                if (i<3) {
                    LinearLayout imageLayout = (LinearLayout) inflate(mContext, R.layout.shop_comment_dish_image_layout, null);
                    SimpleDraweeView dishImageView = (SimpleDraweeView) imageLayout.findViewById(R.id.shop_comment_dish_image1);
                    dishImageView.setImageURI(Uri.parse(Utils.buildThumbnailUrl(pics.get(i), Utils.dipToPx(mContext, 92.0F), Utils.dipToPx(mContext, 92.0F))));
                    // Copied into a per-iteration final so each handler keeps its own index;
                    // tapping the fourth picture sends index 3.
                    final int position = i;
                    dishImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The viewer receives a copy of the whole list plus the tapped index,
                            // a title and isZoom false, so it can page across all the pictures.
                            ArrayList<String> mPictureUrls = new ArrayList (pics);
                            Intent intent = new Intent(mContext,
                                    BigImageActivity.class);
                            intent.putStringArrayListExtra("urls", mPictureUrls);
                            intent.putExtra("index", position);
                            intent.putExtra("title", "评价");
                            intent.putExtra("isZoom", false);
                            mContext.startActivity(intent);
                        }
                    });
                    mImageContainerFirstRow.addView(imageLayout);
                }
                if (i>=3){
                    // Same thumbnail size and click handling as the first row, but inflated
                    // through mInflater; both rows inflate without a parent.
                    LinearLayout imageLayout = (LinearLayout) mInflater.inflate(R.layout.shop_comment_dish_image_layout, null);
                    SimpleDraweeView dishImageView = (SimpleDraweeView) imageLayout.findViewById(R.id.shop_comment_dish_image1);
                    dishImageView.setImageURI(Uri.parse(Utils.buildThumbnailUrl(pics.get(i), Utils.dipToPx(mContext, 92.0F), Utils.dipToPx(mContext, 92.0F))));
                    final int position = i;
                    dishImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> mPictureUrls = new ArrayList (pics);
                            Intent intent = new Intent(mContext,
                                    BigImageActivity.class);
                            intent.putStringArrayListExtra("urls", mPictureUrls);
                            intent.putExtra("index", position);
                            intent.putExtra("title", "评价");
                            intent.putExtra("isZoom", false);
                            mContext.startActivity(intent);
                        }
                    });
                    mImageContainerSecondRow.addView(imageLayout);
                }
            }
        }else {
            // With no pictures, both rows are hidden.
            mImageContainerFirstRow.setVisibility(View.GONE);
            mImageContainerSecondRow.setVisibility(View.GONE);
        }


    }

    /**
     * Text size 12 is in sp. The left margin of 5 is raw pixels, not converted from dp.
     */
    private TextView generateLabel(String text) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(mContext.getResources().getColor(R.color.my_comment_text_808080));
        tv.setTextSize(12F);
        tv.setText(text);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        layoutParams.setMargins(5, 0, 0, 0);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    private void setHighlight(TextView view, String txt) {
        SpannableStringBuilder style = new SpannableStringBuilder(txt);
        // Searches for the lowercased prefix. Since updateView puts the prefix at the start, start
        // is 0 and end is 7. If the prefix is not found, start is −1 and the text is set without
        // color.
        int start = txt.indexOf(highLightText.toLowerCase());
        int end = txt.indexOf(highLightText.toLowerCase()) + highLightText.length();
        if (start < 0 || end < 0 || start > end) {
            view.setText(style);
            return;
        }
        style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }

    /**
     * Receiver of long-press events; while it is null, long presses are consumed without effect.
     */
    private CommentLongClickListener mEventListener;

    public void setEventListener(CommentLongClickListener listener) {
        mEventListener = listener;
    }

    /**
     * Receives the id of the long-pressed comment; it is only called with a non-empty id.
     */
    public interface CommentLongClickListener {
        public void onCommentLongClick(String commentid);
    }

}
