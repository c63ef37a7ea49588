/*
 * Binds one dish comment record to an inflated row layout: user name, avatar, star score, date,
 * recommendation badge, comment text, shop reply, and up to two rows of picture thumbnails. Every
 * constructor runs initViews, which inflates the layout into this view and caches its children.
 * setItemModel then fills those children and clears the picture rows before refilling them, so the
 * same view can be bound again. Tapping any thumbnail starts BigImageActivity with the comment's
 * whole picture list and the tapped index.
 */
package com.rallavik.shopmenu.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.BigImageActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.DishCommentModel;

import java.util.ArrayList;
import java.util.List;

public class DishDetailCommentItemView extends LinearLayout {
	private Context context;
	private TextView userNameView;
	private AnyShapeImageView userIconView;
	private RatingBar scoreRatingBar;
	private ImageView recommendIconView;
	private View scoreDividerView;
	private TextView createDateView;
	private TextView contentView;
	private LinearLayout firstRowContainer;
	private LinearLayout secondRowContainer;
	private TextView replyView;
	/**
	 * Placed in front of the shop reply's content when the reply row is shown.
	 */
	private String replyPrefix = "店家回复 : ";

	public DishDetailCommentItemView(Context context) {
		super(context);
		initViews(context);
	}

	public DishDetailCommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public DishDetailCommentItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Passing this as the root attaches the inflated children directly to this view, which is why
	 * the findViewById calls below can find them; setItemModel relies on these fields already
	 * being set.
	 */
	private void initViews(Context context) {
		this.context = context;
		inflate(this.context, ShopMenuResources.LayoutRes.shopmenu_dish_comment_item, this);
		userNameView = (TextView) findViewById(ShopMenuResources.IdRes.comment_user_name);
		userIconView = (AnyShapeImageView) findViewById(ShopMenuResources.IdRes.comment_user_icon);
		scoreRatingBar = (RatingBar) findViewById(ShopMenuResources.IdRes.comment_score_ratingbar);
		recommendIconView = (ImageView) findViewById(ShopMenuResources.IdRes.comment_recommend_icon);
		scoreDividerView = findViewById(ShopMenuResources.IdRes.comment_score_divier);
		createDateView = (TextView) findViewById(ShopMenuResources.IdRes.comment_createDate_textview);
		contentView = (TextView) findViewById(ShopMenuResources.IdRes.comment_content_textview);
		firstRowContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.comment_image_container_first_row);
		secondRowContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.comment_image_container_second_row);
		replyView = (TextView) findViewById(ShopMenuResources.IdRes.comment_reply_content);
	}

	/**
	 * A null item returns at once and leaves whatever an earlier call displayed.
	 */
	public void setItemModel(DishCommentModel.DishComment item) {
		if (item == null)
			return;
		userNameView.setText(item.getPass_name());
		// The avatar is requested at a 40dp square through convertURLNew; with an empty URL no
		// request is made and the icon keeps its previous image.
		if (!TextUtils.isEmpty(item.getPortrait_url())) {
			FrescoUtils.displayImage(Utils.convertURLNew(item.getPortrait_url(), Utils.dip2px(context, 40),
					Utils.dip2px(context, 40)), userIconView);
		}

		scoreRatingBar.setRating(TypeUtil.parseFloat(item.getDish_score()));
		// Keeps the first 11 characters of the create time; the string must be at least 11
		// characters long, or substring throws StringIndexOutOfBoundsException.
		createDateView.setText(item.getCreate_time().substring(0, 11));
		// 0 hides the badge and its divider. 1 shows the good icon and 2 the bad icon. Any other
		// non-zero value shows the badge without changing its background.
		if (item.getIs_recommend() == 0) {
			recommendIconView.setVisibility(View.GONE);
			scoreDividerView.setVisibility(View.GONE);
		} else {
			recommendIconView.setVisibility(View.VISIBLE);
			scoreDividerView.setVisibility(View.VISIBLE);
			if (1 == item.getIs_recommend()) {
				recommendIconView.setBackgroundDrawable(getResources()
						.getDrawable(ShopMenuResources.DrawableRes.dish_comment_good_icon));
			} else if (2 == item.getIs_recommend()) {
				recommendIconView.setBackgroundDrawable(getResources()
						.getDrawable(ShopMenuResources.DrawableRes.shop_comment_bad_icon));
			}
		}
		if (TextUtils.isEmpty(item.getContent())) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(item.getContent());
			contentView.setVisibility(View.VISIBLE);
		}

		// The reply row shows only when a reply object exists and its content is non-empty; both
		// other cases hide it.
		if (item.getShop_reply() == null) {
			replyView.setVisibility(View.GONE);
		} else {
			String content = item.getShop_reply().getContent();
			if (!TextUtils.isEmpty(content)) {
				String text = replyPrefix + content;
				replyView.setVisibility(View.VISIBLE);
				replyView.setText(text);
			} else {
				replyView.setVisibility(View.GONE);
			}
		}

		final List<String> pics = item.getComment_pics();
		// Clearing both rows first keeps thumbnails from piling up when the view is bound again.
		firstRowContainer.removeAllViews();
		secondRowContainer.removeAllViews();
		if (Utils.isListEmpty(pics)) {
			firstRowContainer.setVisibility(View.GONE);
			secondRowContainer.setVisibility(View.GONE);
		} else {
			// Up to three pictures fit the first row; a fourth one also reveals the second row.
			if (pics.size() <= 3) {
				firstRowContainer.setVisibility(View.VISIBLE);
				secondRowContainer.setVisibility(View.GONE);
			} else {
				firstRowContainer.setVisibility(View.VISIBLE);
				secondRowContainer.setVisibility(View.VISIBLE);
			}
			// Indexes 0 to 2 go to the first row and every later index goes to the second row,
			// which has no limit. For example, 7 pictures give 3 thumbnails above and 4 below.
			for (int i = 0; i < pics.size(); i++) {
				if (i < 3) {
					LinearLayout imageLayout = (LinearLayout) inflate(context,
							ShopMenuResources.LayoutRes.shop_comment_dish_image_layout, null);
					SimpleDraweeView imageView = (SimpleDraweeView) imageLayout
							.findViewById(ShopMenuResources.IdRes.shop_comment_dish_image1);
					// Each thumbnail is requested at 92dp square.
					imageView.setImageURI(Uri.parse(Utils.convertURLNew(pics.get(i), Utils.dip2px(context, 92),
							Utils.dip2px(context, 92))));
					// Copied into a final local so the anonymous listener captures this
					// iteration's index.
					final int position = i;
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The list is copied because putStringArrayListExtra needs an
							// ArrayList. The index refers to the whole list, so the first
							// thumbnail in the second row (i = 3) opens the viewer at picture 3.
							ArrayList<String> bigImagesUrl = new ArrayList<String>(pics);
							Intent intent = new Intent(context, BigImageActivity.class);
							intent.putStringArrayListExtra("urls", bigImagesUrl);
							intent.putExtra("index", position);
							intent.putExtra("title", "评价");
							intent.putExtra("isZoom", false);
							context.startActivity(intent);
						}
					});
					firstRowContainer.addView(imageLayout);
				}
				// Same thumbnail and click handling as the first row, except the view goes into
				// the second row container.
				if (i >= 3) {
					LinearLayout imageLayout = (LinearLayout) inflate(context,
							ShopMenuResources.LayoutRes.shop_comment_dish_image_layout, null);
					SimpleDraweeView imageView = (SimpleDraweeView) imageLayout
							.findViewById(ShopMenuResources.IdRes.shop_comment_dish_image1);
					imageView.setImageURI(Uri.parse(Utils.convertURLNew(pics.get(i), Utils.dip2px(context, 92),
							Utils.dip2px(context, 92))));
					final int position = i;
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ArrayList<String> bigImagesUrl = new ArrayList<String>(pics);
							Intent intent = new Intent(context, BigImageActivity.class);
							intent.putStringArrayListExtra("urls", bigImagesUrl);
							intent.putExtra("index", position);
							intent.putExtra("title", "评价");
							intent.putExtra("isZoom", false);
							context.startActivity(intent);
						}
					});
					secondRowContainer.addView(imageLayout);
				}

			}
		}

	}

}
