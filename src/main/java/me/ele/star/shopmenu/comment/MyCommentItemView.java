/*
 * Renders one entry in the user's own comment list. The entry shows the shop name and logo, dish
 * and delivery ratings, the date, the comment text, the shop's reply, a tag line, recommended and
 * disliked dishes, and up to two rows of photos. The constructor inflates the layout and caches
 * each child view once. Each call to setItemModel stores the model and rebuilds every section from
 * it, clearing dynamically added children first so a recycled row keeps no labels or photos from
 * its previous item. The delete button forwards the comment id to a listener set through
 * setEventListener. The shop header opens a chain page or a routed shop URL and records trace and
 * stat events, and each photo opens a full-screen image viewer.
 */
package me.ele.star.shopmenu.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.BigImageActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ecologicalchain.EcologicalChainFragment;
import me.ele.star.shopmenu.model.CommentItemModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.RowLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List item view bound to a CommentItemModel; the base class passes each row's model to
 * setItemModel, and one instance may be rebound to different models over time.
 */
public class MyCommentItemView
        extends BaseListItemView<CommentItemModel> {

    /**
     * Inflater kept from the constructor's context; only the second photo row uses it.
     */
    public LayoutInflater mInflater;
    /**
     * Prefix placed before the shop's reply text in commentReplyContentText.
     */
    public String highLightText = "店家回复 : ";
    public View mContaint;
    public TextView userOrShopNameTextView;
    public SimpleDraweeView shopLogoView;
    public RatingBar scoreRatingBar;
    public TextView createDate;
    public TextView commentContent;
    public RowLayout recommendDishesLayout;
    public LinearLayout mImageContainerFirstRow;
    public LinearLayout mImageContainerSecondRow;
    public RowLayout badDishesLayout;
    public LinearLayout recommendContainer;
    public LinearLayout badContainer;
    public TextView commentReplyContentText;
    public Context mContext;
    public RatingBar deliverRatingBar;
    public TextView serviceScoreText;
    /**
     * Optional; while it is null, delete clicks do nothing.
     */
    public CommentEventListener mEventListener;
    /**
     * Model of the current row; click listeners read this field at click time, so they act on
     * whichever item is bound when the click happens.
     */
    public CommentItemModel mModel;
    public TextView mTagTextView;
    public RelativeLayout commentShopContainer;

    /**
     * Builds the whole view hierarchy at once, so every cached child reference is set before the
     * first setItemModel call.
     */
    public MyCommentItemView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    /**
     * Inflates my_comment_item with this view as the root, then looks up each child once;
     * updateView uses these references directly, so an id missing from the layout causes a
     * NullPointerException on the first bind.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, ShopMenuResources.LayoutRes2.my_comment_item, this);
        mContaint = findViewById(ShopMenuResources.IdRes2.comment_container);
        userOrShopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.comment_shop_name);
        commentShopContainer = (RelativeLayout) findViewById(ShopMenuResources.IdRes2.comment_shop_container);
        shopLogoView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.comment_shop_icon);
        scoreRatingBar = (RatingBar) findViewById(ShopMenuResources.IdRes2.comment_score_ratingbar);
        deliverRatingBar = (RatingBar) findViewById(ShopMenuResources.IdRes2.deliver_score_ratingbar);
        createDate = (TextView) findViewById(ShopMenuResources.IdRes2.comment_createDate_textview);
        commentContent = (TextView) findViewById(ShopMenuResources.IdRes2.comment_content_textview);
        recommendDishesLayout = (RowLayout) findViewById(ShopMenuResources.IdRes2.comment_recommend_dishes_layout);
        mImageContainerFirstRow = (LinearLayout) findViewById(ShopMenuResources.IdRes2.comment_image_container_first_row);
        mImageContainerSecondRow = (LinearLayout)
                findViewById(ShopMenuResources.IdRes2.comment_image_container_second_row);
        badDishesLayout = (RowLayout) findViewById(ShopMenuResources.IdRes2.comment_bad_dishes_layout);
        recommendContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.comment_recommend_container);
        badContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.comment_bad_container);
        serviceScoreText = (TextView) findViewById(ShopMenuResources.IdRes2.comment_deliver_score);
        commentReplyContentText = (TextView) findViewById(ShopMenuResources.IdRes2.comment_reply_content);
        mTagTextView = (TextView) findViewById(ShopMenuResources.IdRes2.comment_tag_text);

        // Installed once and reads mModel when clicked, so it deletes the comment bound at that
        // moment; clicks before the first bind, with no listener, or with an empty comment id are
        // ignored.
        findViewById(ShopMenuResources.IdRes2.delete_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null && mModel != null && !TextUtils.isEmpty(mModel.getCommentId())) {
                    mEventListener.onDeleteComment(mModel.getCommentId());
                }
            }
        });
    }

    /**
     * The index argument is unused; every piece of state comes from the model.
     */
    @Override
    public void setItemModel(CommentItemModel model, int index) {
        mModel = model;
        updateView();
    }

    /**
     * Rebuilds every section from mModel, so setItemModel must have set a non-null model first;
     * each section sets visibility in both branches so a recycled row never shows stale state.
     */
    private void updateView() {
        userOrShopNameTextView.setText(mModel.getShopName());
        // The touch and click listeners are replaced on every bind rather than stacked.
        commentShopContainer.setOnTouchListener(new PressAlphaTouchListener());
        commentShopContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty shop id skips navigation but still falls through to the trace and stat
                // reporting below.
                if (!TextUtils.isEmpty(mModel.getShopId())) {

                    // Special chain shops open EcologicalChainFragment and return early, so no
                    // trace or stat events are recorded for them; the cast requires the view's
                    // context to be an Activity.
                    if (mModel.isSpecialMarkchain()) {
                        EcologicalChainFragment.EcologicalChainInfo info
                                = new EcologicalChainFragment.EcologicalChainInfo();
                        info.setShopId(mModel.getShopId());
                        EcologicalChainFragment.start((Activity) mContext, info);
                        return;
                    } else {
                        // Every other shop is routed through the URL held in shopmenu_jump.
                        UrlRouter.route(mModel.getShopmenu_jump(), getContext());
                    }
                }
                // The trace code is the mine page code with "-4-1" appended.
                DATraceManager.getInstance().addTraceItem(
                        DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-4-1", "", "");
                StatReporter2.sendEventSimple("mycommentlistpg.shopbtn", "click");
                try {
                    // The payload has the shape {"common":{"shop_id":...}} and is sent under the
                    // previous page's name.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject commonObject = new JSONObject();
                    commonObject.put("shop_id", mModel.getShopId());
                    jsonObject.put("common", commonObject);
                    StatReporter2.sendEvent("commentpg.shopmenubtn", PageNameManager.getInstance()
                            .getPreviousPageName(), "click", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The logo is requested resized to 30dp square; without a logo URL a placeholder drawable
        // is set, which also replaces any logo left over from an earlier bind.
        if (!TextUtils.isEmpty(mModel.getShopLogo())) {
            ImageLoader2.display(Utils.resizeImageUrl(mModel.getShopLogo(), Utils.dp2px(mContext, 30.0F),
                    Utils.dp2px(mContext, 30.0F)), shopLogoView);
        } else {
            shopLogoView.setImageDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.star_gray_icon));
        }
        // The dish score arrives as a string, and NumberUtils.toFloat converts it for the
        // RatingBar.
        scoreRatingBar.setRating(NumberUtils.toFloat(mModel.getDishScore()));
        // Keeps the first 11 characters of createTime; the string must be at least 11 characters
        // long or substring throws StringIndexOutOfBoundsException, and a null value fails as
        // well.
        createDate.setText(mModel.getCreateTime().substring(0, 11));
        // Only the exact string "0" hides the delivery rating and its label; any other value, such
        // as "4", shows the bar with a rating of 4.0.
        if ("0".equals(mModel.getServiceScore())) {
            serviceScoreText.setVisibility(GONE);
            deliverRatingBar.setVisibility(GONE);

        } else {
            serviceScoreText.setVisibility(VISIBLE);
            deliverRatingBar.setVisibility(VISIBLE);
            deliverRatingBar.setRating(NumberUtils.toFloat(mModel.getServiceScore()));
        }
        if (TextUtils.isEmpty(mModel.getContent())) {
            commentContent.setVisibility(GONE);
        } else {
            commentContent.setText(mModel.getContent());
            commentContent.setVisibility(VISIBLE);
        }
        // With a reply of "thanks", the text shows the prefix immediately followed by "thanks"; a
        // missing reply object or empty reply text hides the view.
        if (mModel.getShop_reply() != null && !TextUtils.isEmpty(mModel.getShop_reply().getContent())) {
            commentReplyContentText.setVisibility(VISIBLE);
            String content = highLightText + mModel.getShop_reply().getContent();
            commentReplyContentText.setText(content);
        } else {
            commentReplyContentText.setVisibility(GONE);
        }

        // Label contents are joined with "、", so A, B, C become "A、B、C"; null entries add nothing.
        List<CommentItemModel.CommentLabels> labelsList = mModel.getCommentLabels();
        if (Utils.isNotEmpty(labelsList)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < labelsList.size(); i++) {
                CommentItemModel.CommentLabels labels = labelsList.get(i);
                if (labels != null) {
                    if (i == labelsList.size() - 1) {
                        builder.append(labels.getContent());
                    } else {
                        builder.append(labels.getContent() + "、");
                    }
                }
            }
            mTagTextView.setVisibility(VISIBLE);
            mTagTextView.setText(builder);
        } else {
            mTagTextView.setVisibility(GONE);
        }

        // Container visibility follows whether the list is empty, while the row layout below is
        // cleared on every bind, even when hidden, so labels never accumulate across items.
        List<CommentItemModel.RecommendDishes> recommendDishess = mModel.getRecommendDishess();
        if (recommendDishess == null || recommendDishess.size() == 0) {
            recommendContainer.setVisibility(GONE);
        } else {
            recommendContainer.setVisibility(VISIBLE);
        }
        recommendDishesLayout.removeAllViews();
        // Each non-null dish adds one label built by generateLabel, in list order.
        if (recommendDishess != null) {
            for (CommentItemModel.RecommendDishes dishes : recommendDishess) {
                if (dishes != null) {
                    TextView label = generateLabel(dishes.getDishName());
                    recommendDishesLayout.addView(label);
                }
            }
        }

        // Disliked dishes follow the same pattern: visibility follows emptiness, the layout is
        // always cleared, and null entries are skipped.
        List<CommentItemModel.BadDishes> badDishes = mModel.getBadDishes();
        if (badDishes == null || badDishes.size() == 0) {
            badContainer.setVisibility(GONE);
        } else {
            badContainer.setVisibility(VISIBLE);
        }
        badDishesLayout.removeAllViews();
        if (badDishes != null) {
            for (CommentItemModel.BadDishes dishes : badDishes) {
                if (dishes != null) {
                    if (dishes != null) {
                        TextView label = generateLabel(dishes.getDishName());
                        badDishesLayout.addView(label);
                    }
                }
            }
        }

        final List<String> pics = mModel.getComment_pics();
        // 删除图片容器中已经存在的子视图
        mImageContainerFirstRow.removeAllViews();
        mImageContainerSecondRow.removeAllViews();
        // Up to three pictures fill only the first row; with more, both rows show. For example,
        // with 5 pictures, indices 0 to 2 go in the first row and 3 and 4 in the second; there is
        // no upper limit, so every picture past the third lands in the second row.
        if (!Utils.isEmpty(pics)) {
            if (pics.size() <= 3) {
                mImageContainerFirstRow.setVisibility(View.VISIBLE);
                mImageContainerSecondRow.setVisibility(View.GONE);
            } else {
                mImageContainerFirstRow.setVisibility(View.VISIBLE);
                mImageContainerSecondRow.setVisibility(View.VISIBLE);
            }


            for (int i = 0; i < pics.size(); i++) {
                if (i < 3) {
                    LinearLayout imageContainer = (LinearLayout)
                            inflate(mContext, ShopMenuResources.LayoutRes2.shop_comment_dish_image_layout, null);
                    SimpleDraweeView dishesImageView = (SimpleDraweeView)
                            imageContainer.findViewById(ShopMenuResources.IdRes2.shop_comment_dish_image1);
                    // Each picture URL is requested resized to 92dp square.
                    dishesImageView.setImageURI(Uri.parse(Utils
                            .resizeImageUrl(pics.get(i), Utils.dp2px(mContext, 92.0F), Utils.dp2px(mContext, 92.0F))));
                    // The index is the position in the full pics list, so the viewer opens on the
                    // tapped picture even from the second row.
                    final int index = i;
                    dishesImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer receives a copy of the whole picture list, the tapped
                            // index, a title, and isZoom set to false.
                            ArrayList<String> urls = new ArrayList<>(pics);
                            Intent intent = new Intent(mContext, BigImageActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            intent.putExtra("index", index);
                            intent.putExtra("title", "评价");
                            intent.putExtra("isZoom", false);
                            mContext.startActivity(intent);
                        }
                    });
                    mImageContainerFirstRow.addView(imageContainer);
                }
                // Second-row pictures use the same item layout and click behaviour, inflated
                // through the cached inflater with no parent.
                if (i >= 3) {
                    LinearLayout imageContainer = (LinearLayout) mInflater.inflate(ShopMenuResources.LayoutRes2
                            .shop_comment_dish_image_layout, null);
                    SimpleDraweeView dishesImageView = (SimpleDraweeView) imageContainer
                            .findViewById(ShopMenuResources.IdRes2.shop_comment_dish_image1);
                    dishesImageView.setImageURI(Uri.parse(Utils
                            .resizeImageUrl(pics.get(i), Utils.dp2px(mContext, 92.0F), Utils.dp2px(mContext, 92.0F))));
                    final int index = i;
                    dishesImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<>(pics);
                            Intent intent = new Intent(mContext, BigImageActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            intent.putExtra("index", index);
                            intent.putExtra("title", "评价");
                            intent.putExtra("isZoom", false);
                            mContext.startActivity(intent);
                        }
                    });
                    mImageContainerSecondRow.addView(imageContainer);

                }
            }

        } else {
            // With no pictures, both rows are hidden after being cleared above.
            mImageContainerFirstRow.setVisibility(View.GONE);
            mImageContainerSecondRow.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a dish label with 11-unit text (setTextSize with a float uses scaled pixels), a dark
     * gray color, wrap_content size, and a 10-pixel left margin (setMargins takes raw pixels, not
     * dp) so labels in a RowLayout are spaced apart.
     */
    private TextView generateLabel(String text) {
        TextView label = new TextView(mContext);
        label.setTextColor(mContext.getResources().getColor(ShopMenuResources.Color2.shopmenu_color_333333));
        label.setTextSize(11.0F);
        label.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        params.setMargins(10, 0, 0, 0);
        label.setLayoutParams(params);
        return label;
    }

    /**
     * Replaces any previous listener; passing null stops delete clicks from being forwarded.
     */
    public void setEventListener(CommentEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Callbacks to the host list for actions on a single comment, each keyed by the comment id.
     */
    public interface CommentEventListener {

        void onCommentSelected(String id);

        // called with the comment id when the delete button is clicked
        void onDeleteComment(String id);
    }

}
