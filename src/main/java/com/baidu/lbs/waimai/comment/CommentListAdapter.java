/*
 * Renders each ShopCommentModel.ShopcommentList item as a row of shop_detail_comment_item. It
 * shows the user photo, name, rating, delivery time, creation time, content, merchant reply, a VIP
 * marker and recommended dishes. getView inflates a row only when the list has no recycled view to
 * hand over, and caches the row's subviews in a ViewHolder stored as the view's tag. Every call
 * rebinds all fields, and each optional part is switched both to VISIBLE and to GONE, so a
 * recycled row never shows values left over from the item it displayed before.
 */
package com.baidu.lbs.waimai.comment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCommentModel;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.RowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import app.dialog.ListAdapter;

import java.util.List;

public final class CommentListAdapter extends
        ListAdapter<ShopCommentModel.ShopcommentList> {

    /**
     * Created once from the constructor's context and reused both for rows and for the dish labels
     * added inside each row.
     */
    private LayoutInflater inflater;

    public CommentListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // When getItem returns null, nothing is bound and convertView is returned exactly as
        // passed in.
        ShopCommentModel.ShopcommentList comment = getItem(position);
        if (comment != null) {
            ViewHolder holder;
            // Only a fresh row pays for the findViewById lookups; the holder is attached with
            // setTag so later reuse of this view skips them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.shop_detail_comment_item,
                        null);
                holder.userNameText = (TextView) convertView
                        .findViewById(R.id.comment_userorshop_name_textview);
                holder.scoreBar = (RatingBar) convertView
                        .findViewById(R.id.comment_score_ratingbar);
                holder.averageTimeText = (TextView) convertView
                        .findViewById(R.id.comment_item_averagetime);
                holder.createDateText = (TextView) convertView
                        .findViewById(R.id.comment_createDate_textview);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.comment_content_textview);
                holder.recommendIcon = convertView
                        .findViewById(R.id.comment_recommend_icon);
                holder.recommendLayout = (RowLayout) convertView
                        .findViewById(R.id.comment_recommend_dishes_layout);
                holder.userPhoto = (SimpleDraweeView) convertView
                        .findViewById(R.id.comment_user_photo);
                holder.replyDateText = (TextView) convertView
                        .findViewById(R.id.comment_merchant_reply_date);
                holder.replyContentText = (TextView) convertView
                        .findViewById(R.id.comment_merchant_reply_content);
                holder.replyLabelText = (TextView) convertView
                        .findViewById(R.id.comment_merchant_reply_lable);
                holder.vipInfoText = (TextView) convertView
						.findViewById(R.id.vip_info_lay);
                convertView.setTag(holder);
            } else {
                // Works because every row view handed back by the list was created in the branch
                // above and carries a ViewHolder tag.
                holder = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(comment.getPortraitUrl())) {
                // The portrait URL goes through Utils.convertURLNew with 150 and 150 before
                // parsing.
                holder.userPhoto.setImageURI(Uri.parse(Utils.convertURLNew(comment
                        .getPortraitUrl(), 150, 150)));
            } else {
                // Setting a null URI clears a photo that a recycled row may still show.
                holder.userPhoto.setImageURI((Uri) null);
            }

            holder.userNameText.setText(comment.getPassName());
            holder.scoreBar.setRating(NumberParser.parseFloatSafe(comment.getScore()));

            holder.averageTimeText.setText("送货速度:" + comment.getCostTime() + "分钟");

            // The split result is only used to check that a creation time exists. The text shown
            // is the first 16 characters of the raw string: "yyyy-MM-dd HH:mm:ss" becomes
            // "yyyy-MM-dd HH:mm", and a 10-character string is shown whole because of Math.min.
            String[] times = comment.getCreateTime() == null ? null : comment.getCreateTime().split(" ");
            if (times != null && times.length > 0) {
                holder.createDateText.setText(comment.getCreateTime().substring(0,
                        Math.min(16, comment.getCreateTime().length())));
            } else {
                // Reset explicitly so a recycled row does not keep the previous item's date.
                holder.createDateText.setText("");
            }

            if (TextUtils.isEmpty(comment.getContent())) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setText(comment.getContent());
                holder.contentText.setVisibility(View.VISIBLE);
            }

            // The label, content and date of the merchant reply are hidden or shown together,
            // based only on whether a reply object exists.
            if (comment.getShop_reply() == null) {
                holder.replyLabelText.setVisibility(View.GONE);
                holder.replyContentText.setVisibility(View.GONE);
                holder.replyDateText.setVisibility(View.GONE);
            } else {
                holder.replyContentText.setVisibility(View.VISIBLE);
                holder.replyDateText.setVisibility(View.VISIBLE);
                holder.replyLabelText.setVisibility(View.VISIBLE);
                holder.replyContentText.setText(comment.getShop_reply()
                        .getContent());
                String replyTime = comment.getShop_reply().getCreate_time();
                // Applies the same 16-character cut as the creation time, and shows an empty
                // string when the reply has no time.
                holder.replyDateText.setText(replyTime == null ? ""
                        : replyTime.substring(0, Math.min(16, replyTime.length())));
            }
            // Only the exact string "1" counts as VIP. With the literal on the left, a null value
            // simply hides the marker.
            if("1".equals(comment.getIs_vip())){
				holder.vipInfoText.setVisibility(View.VISIBLE);
			}else{
				holder.vipInfoText.setVisibility(View.GONE);
			}

            List<ShopCommentModel.ShopcommentList.RecommendDishes> dishess = comment
                    .getRecommendDishess();
            // A null list and an empty list are treated alike: the icon and the layout are both
            // hidden.
            if (dishess == null || dishess.size() == 0) {
                holder.recommendIcon.setVisibility(View.GONE);
                holder.recommendLayout.setVisibility(View.GONE);
            } else {
                holder.recommendIcon.setVisibility(View.VISIBLE);
                holder.recommendLayout.setVisibility(View.VISIBLE);
            }
            // Old dish labels are always removed first, otherwise a recycled row would stack this
            // item's dishes onto the previous item's.
            holder.recommendLayout.removeAllViews();
            if (dishess != null) {
                for (ShopCommentModel.ShopcommentList.RecommendDishes dish : dishess) {
                    // Null entries in the dish list are skipped rather than producing empty
                    // labels.
                    if (dish != null) {
                        TextView dishView = (TextView) inflater.inflate(
                                R.layout.shopcomment_recomend_dishes, null);
                        dishView.setText(dish.getDishName());
                        holder.recommendLayout.addView(dishView);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the subviews of one inflated row so that getView can rebind them without searching the
     * view tree again.
     */
    private final class ViewHolder {
        public TextView userNameText;
        public RatingBar scoreBar;
        public TextView createDateText;
        public TextView contentText;
        public TextView replyContentText;
        public TextView replyDateText;
        public TextView replyLabelText;
        public TextView averageTimeText;
        public TextView vipInfoText;
        public SimpleDraweeView userPhoto;
        public View recommendIcon;
        public RowLayout recommendLayout;
    }
}
