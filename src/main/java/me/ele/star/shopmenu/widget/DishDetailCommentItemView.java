/*
 * Renders one dish review: reviewer name and avatar, star rating, date, an optional recommend or
 * not-recommend badge, the review text, an optional shop reply and up to two rows of photo
 * thumbnails. initViews inflates the item layout and caches its child views once per instance.
 * setItemModel then maps a DishComment onto them. It can be called again on the same view because
 * it empties both photo rows and sets the visibility of each optional part explicitly. Tapping any
 * thumbnail opens BigImageActivity on the full photo list at that photo's position.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.shopmenu.BigImageActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.DishCommentModel;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishDetailCommentItemView extends LinearLayout {

    /**
     * 顾客昵称
     */
    public TextView userName;

    /**
     * 顾客头像
     */
    public AnyShapeImageView userIcon;

    /**
     * 顾客评分
     */
    public RatingBar scoreBar;

    /**
     * 评价日期
     */
    public TextView createDate;

    /**
     * 评论内容
     */
    public TextView contentText;

    /**
     * 评论图片容器
     */
    public LinearLayout firstImageRow;

    /**
     * Holds the fourth photo onward; firstImageRow holds only the first three.
     */
    public LinearLayout secondImageRow;

    /**
     * 店家回复
     */
    public TextView replyText;

    /**
     * Prepended to a non-empty shop reply before it is shown, e.g. a reply "thanks" is displayed
     * with this prefix in front of it.
     */
    public String replyPrefix = "店家回复 : ";

    public ImageView recommendIcon;

    public View scoreDivider;

    /**
     * Set in initViews before inflation. It is used for dp conversion, for inflating thumbnails
     * and for starting the full-size image activity.
     */
    public Context context;

    public DishDetailCommentItemView(Context context) {
        super(context);
        initViews(context);
    }

    public DishDetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DishDetailCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes2.shopmenu_dish_comment_item, this);
        userName = (TextView) findViewById(ShopMenuResources.IdRes2.comment_user_name);
        userIcon = (AnyShapeImageView) findViewById(ShopMenuResources.IdRes2.comment_user_icon);
        scoreBar = (RatingBar) findViewById(ShopMenuResources.IdRes2.comment_score_ratingbar);
        recommendIcon = (ImageView) findViewById(ShopMenuResources.IdRes2.comment_recommend_icon);
        scoreDivider = findViewById(ShopMenuResources.IdRes2.comment_score_divier);
        createDate = (TextView) findViewById(ShopMenuResources.IdRes2.comment_createDate_textview);
        contentText = (TextView) findViewById(ShopMenuResources.IdRes2.comment_content_textview);
        firstImageRow = (LinearLayout) findViewById(ShopMenuResources.IdRes2.comment_image_container_first_row);
        secondImageRow = (LinearLayout) findViewById(ShopMenuResources.IdRes2.comment_image_container_second_row);
        replyText = (TextView) findViewById(ShopMenuResources.IdRes2.comment_reply_content);
    }

    /**
     * Returns without touching any view when comment is null, so whatever was shown before stays
     * on screen.
     */
    public void setItemModel(DishCommentModel.DishComment comment) {

        if (comment == null)
            return;

        userName.setText(comment.getPass_name());
        if (!TextUtils.isEmpty(comment.getPortrait_url())) {
            // Requests a square avatar 40dp wide and high, converted to pixels. When the URL is
            // empty, no load is started.
            String portraitUrl = Utils.getResizedImageUrl(comment.getPortrait_url(), Utils.dip2px(this.context, 40.0F), Utils.dip2px(this.context, 40.0F));
            ImageLoader2.displayImage(portraitUrl, userIcon);
        }

        scoreBar.setRating(NumberUtils.parseFloat(comment.getDish_score()));
        // Keeps the first 11 characters of the creation time. The value must be non-null and at
        // least 11 characters long, or substring throws.
        createDate.setText(comment.getCreate_time().substring(0, 11));
        // 0 hides both the badge and its divider. 1 shows the good icon and 2 the bad icon. Any
        // other non-zero value shows the badge without changing its background.
        if (comment.getIs_recommend() == 0) {
            recommendIcon.setVisibility(View.GONE);
            scoreDivider.setVisibility(View.GONE);
        } else {
            recommendIcon.setVisibility(View.VISIBLE);
            scoreDivider.setVisibility(View.VISIBLE);
            if (1 == comment.getIs_recommend()) {
                recommendIcon.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.dish_comment_good_icon));
            } else if (2 == comment.getIs_recommend()) {
                recommendIcon.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.shop_comment_bad_icon));
            }
        }

        if (TextUtils.isEmpty(comment.getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(comment.getContent());
            contentText.setVisibility(View.VISIBLE);
        }

        // The reply line is hidden both when there is no reply object and when its content is
        // empty.
        if (comment.getShop_reply() == null) {
            replyText.setVisibility(View.GONE);
        } else {
            String reply = comment.getShop_reply().getContent();
            if (!TextUtils.isEmpty(reply)) {
                reply = replyPrefix + reply;
                replyText.setVisibility(View.VISIBLE);
                replyText.setText(reply);
            } else {
                replyText.setVisibility(View.GONE);
            }
        }

        //评论图片控制显示
        final List<String> commentPics = comment.getComment_pics();
        // Both rows are cleared first so that rebinding this view never stacks thumbnails from an
        // earlier comment.
        firstImageRow.removeAllViews();
        secondImageRow.removeAllViews();
        if (!Utils.isListEmpty(commentPics)) {
            // With 1 to 3 photos only the first row shows. With 4 or more both rows show, e.g. 5
            // photos give 3 in the first row and 2 in the second.
            if (commentPics.size() <= 3) {
                firstImageRow.setVisibility(View.VISIBLE);
                secondImageRow.setVisibility(View.GONE);
            } else {
                firstImageRow.setVisibility(View.VISIBLE);
                secondImageRow.setVisibility(View.VISIBLE);
            }
            // Every photo past the third goes to the second row; that row has no cap of its own.
            for (int i = 0; i < commentPics.size(); i++) {
                LinearLayout itemLayout;
                SimpleDraweeView image;
                if (i < 3) {
                    itemLayout = (LinearLayout) inflate(context, ShopMenuResources.LayoutRes2.shop_comment_dish_image_layout, null);
                    image = (SimpleDraweeView) itemLayout.findViewById(ShopMenuResources.IdRes2.shop_comment_dish_image1);
                    // Each thumbnail requests a 92dp square image.
                    image.setImageURI(Uri.parse(Utils.getResizedImageUrl(commentPics.get(i),
                            Utils.dip2px(context, 92.0F), Utils.dip2px(context, 92.0F))));
                    // Copied into a final local so each click handler opens the viewer at its own
                    // photo, e.g. tapping the fifth thumbnail passes index 4.
                    final int index = i;
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole list, not only this row, is passed, so the viewer can page
                            // through all photos starting from the tapped one.
                            ArrayList<String> list = new ArrayList<>(commentPics);
                            Intent intent = new Intent(context, BigImageActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            intent.putExtra("index", index);
                            intent.putExtra("title", "评价");
                            intent.putExtra("isZoom", false);
                            context.startActivity(intent);
                        }
                    });
                    firstImageRow.addView(itemLayout);
                }
                if (i >= 3) {
                    itemLayout = (LinearLayout) inflate(context, ShopMenuResources.LayoutRes2.shop_comment_dish_image_layout, null);
                    image = (SimpleDraweeView) itemLayout.findViewById(ShopMenuResources.IdRes2.shop_comment_dish_image1);
                    image.setImageURI(Uri.parse(Utils.getResizedImageUrl(commentPics.get(i),
                            Utils.dip2px(context, 92.0F), Utils.dip2px(context, 92.0F))));
                    final int index = i;
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> list = new ArrayList<>(commentPics);
                            Intent intent = new Intent(context, BigImageActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            intent.putExtra("index", index);
                            intent.putExtra("title", "评价");
                            intent.putExtra("isZoom", false);
                            context.startActivity(intent);
                        }
                    });
                    secondImageRow.addView(itemLayout);
                }
            }
        } else {
            // When Utils.isListEmpty reports the photo list as empty, both rows are hidden.
            firstImageRow.setVisibility(View.GONE);
            secondImageRow.setVisibility(View.GONE);
        }

    }
}
