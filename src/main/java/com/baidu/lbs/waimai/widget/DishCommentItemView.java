/*
 * Shows one dish review: reviewer name and avatar, star score, date, a good or bad marker, the
 * review text, the shop reply and up to two rows of photo thumbnails. setItemModel sets each part
 * from the model and hides parts that have no data. It rebuilds the photo rows from scratch so the
 * same view can be rebound to another review. Each thumbnail opens BigImageActivity on the full
 * photo list at that photo's index.
 */
package com.baidu.lbs.waimai.widget;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.DishCommentModel;
import com.baidu.lbs.waimai.shopdetail.BigImageActivity;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DishCommentItemView extends LinearLayout {
    private TextView userName;
    private AnyShapeImageView userIcon;
    private RatingBar scoreBar;
    private TextView content;
    private TextView createDate;
    private LinearLayout firstRowImages;
    private LinearLayout secondRowImages;
    private TextView replyContent;
    private ImageView recommendIcon;
    private View scoreDivider;
    /**
     * Put in front of non-empty shop replies.
     */
    private String replyPrefix = "店家回复 : ";
    /**
     * Kept for sizing images, inflating thumbnail layouts and starting the photo viewer from click
     * listeners.
     */
    private Context context;

    public DishCommentItemView(Context context) {
        super(context);
        initView(context);
    }

    public DishCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DishCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor; the layout is inflated into this view and the child views are
     * looked up once.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.shopmenu_dish_comment_item, this);
        userName = (TextView) findViewById(R.id.comment_user_name);
        userIcon = (AnyShapeImageView) findViewById(R.id.comment_user_icon);
        scoreBar = (RatingBar) findViewById(R.id.comment_score_ratingbar);
        recommendIcon = (ImageView) findViewById(R.id.comment_recommend_icon);
        scoreDivider = findViewById(R.id.comment_score_divier);
        createDate = (TextView) findViewById(R.id.comment_createDate_textview);
        content = (TextView) findViewById(R.id.comment_content_textview);
        firstRowImages = (LinearLayout) findViewById(R.id.comment_image_container_first_row);
        secondRowImages = (LinearLayout) findViewById(R.id.comment_image_container_second_row);
        replyContent = (TextView) findViewById(R.id.comment_reply_content);
    }

    public void setItemModel(DishCommentModel.DishComment model) {
        // A null model leaves the view as it was. The date shown is the first 11 characters of
        // create_time, so that value must be at least 11 characters long or substring throws.
        if (model != null) {
            // 用户名
            userName.setText(model.getPass_name());
            // 用户头像
            if (!TextUtils.isEmpty(model.getPortrait_url())) {
                // The avatar is loaded as a 40 dp square thumbnail; an empty URL leaves whatever
                // image the icon already shows.
                ImageLoader.loadImage(Utils.buildThumbnailUrl(model.getPortrait_url(), Utils.dipToPx(context, 40),
                    Utils.dipToPx(context, 40)), userIcon);
            }
            // 评分
            scoreBar.setRating(NumberUtils.toFloat(model.getDish_score()));
            // 评价日期
            createDate.setText(model.getCreate_time().substring(0, 11));
            // 好差评
            if (model.getIs_recommend() == 0) {
                // is_recommend 0 hides the marker and its divider; 1 shows the good icon and 2 the
                // bad icon.
                recommendIcon.setVisibility(GONE);
                scoreDivider.setVisibility(View.GONE);
            } else {
                recommendIcon.setVisibility(VISIBLE);
                scoreDivider.setVisibility(View.VISIBLE);
                // Any other non-zero value shows the marker with whatever background it already
                // had.
                if (1 == model.getIs_recommend()) {
                    recommendIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .dish_comment_good_icon));
                } else if (2 == model.getIs_recommend()) {
                    recommendIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .shop_comment_bad_icon));
                }
            }
            // 用户点评内容
            if (TextUtils.isEmpty(model.getContent())) {
                // Null or empty content hides the text view.
                content.setVisibility(View.GONE);
            } else {
                content.setText(model.getContent());
                content.setVisibility(View.VISIBLE);
            }
            // 商家回复内容
            if (model.getShop_reply() == null) {
                // The reply is hidden both when there is no reply object and when its text is
                // empty.
                replyContent.setVisibility(View.GONE);
            } else {
                String replyStr =  model.getShop_reply().getContent();
                if (!TextUtils.isEmpty(replyStr)) {
                    replyStr = replyPrefix + replyStr;
                    replyContent.setVisibility(View.VISIBLE);
                    replyContent.setText(replyStr);
                } else {
                    replyContent.setVisibility(View.GONE);
                }
            }
            // 图片
            final List<String> pics = model.getComment_pics();
            // Rows are emptied first so rebinding does not pile up thumbnails from earlier
            // reviews.
            firstRowImages.removeAllViews();
            secondRowImages.removeAllViews();
            if (!Utils.isListEmpty(pics)) {
                // Example: 2 photos use only the first row; 5 photos put indexes 0 to 2 in the
                // first row and 3 and 4 in the second.
                if (pics.size() <= 3) {
                    firstRowImages.setVisibility(VISIBLE);
                    secondRowImages.setVisibility(GONE);
                } else {
                    firstRowImages.setVisibility(VISIBLE);
                    secondRowImages.setVisibility(VISIBLE);
                }
                for (int i = 0; i < pics.size(); i++) {
                    // Indexes 0 to 2 go to the first row; the second row has no limit, so every
                    // photo after the third is added there.
                    if (i < 3) {
                        LinearLayout wrapLayout = (LinearLayout) inflate(context, R.layout
                            .shop_comment_dish_image_layout, null);
                        SimpleDraweeView imageView = (SimpleDraweeView) wrapLayout.findViewById(R.id
                            .shop_comment_dish_image1);
                        // Thumbnails are requested as 92 dp squares.
                        imageView.setImageURI(Uri.parse(Utils.buildThumbnailUrl(pics
                            .get(i), Utils.dipToPx(context, 92), Utils.dipToPx(context, 92))));
                        // Copied to a final local so the click listener keeps this photo's index.
                        final int position = i;
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The viewer gets a new ArrayList of all photos plus the tapped
                                // index, so it opens on that photo and can page through the rest.
                                ArrayList<String> temp = new
                                    ArrayList<String>(pics);
                                Intent intent = new Intent(context, BigImageActivity.class);
                                intent.putStringArrayListExtra("urls", temp);
                                intent.putExtra("index", position);
                                intent.putExtra("title", "评价");
                                intent.putExtra("isZoom", false);
                                context.startActivity(intent);
                            }
                        });
                        firstRowImages.addView(wrapLayout);
                    }
                    // Same setup as the first row, with the thumbnail added to the second row.
                    if (i >= 3) {
                        LinearLayout wrapLayout = (LinearLayout) inflate(context, R.layout
                            .shop_comment_dish_image_layout, null);
                        SimpleDraweeView imageView = (SimpleDraweeView) wrapLayout.findViewById(R.id
                            .shop_comment_dish_image1);
                        imageView.setImageURI(Uri.parse(Utils.buildThumbnailUrl(pics
                            .get(i), Utils.dipToPx(context, 92), Utils.dipToPx(context, 92))));
                        final int position = i;
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ArrayList<String> temp = new
                                    ArrayList<String>(pics);
                                Intent intent = new Intent(context, BigImageActivity.class);
                                intent.putStringArrayListExtra("urls", temp);
                                intent.putExtra("index", position);
                                intent.putExtra("title", "评价");
                                intent.putExtra("isZoom", false);
                                context.startActivity(intent);
                            }
                        });
                        secondRowImages.addView(wrapLayout);
                    }
                }
            } else {
                // With no photos, both rows are hidden.
                firstRowImages.setVisibility(GONE);
                secondRowImages.setVisibility(GONE);
            }
        }
    }
}
