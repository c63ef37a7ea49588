/*
 * Shows a rating card for one order: a score row, a reason area of selectable tag chips, and an
 * optional shop name and logo. setData fills the shop header, and setTag stores the label groups,
 * one per score. Tapping a score records it, reveals the reason area, rebuilds the chips for that
 * score, then forwards the tap to the listener given to setScoreListener. Tapping a chip flips its
 * style and its label's checked flag, and getTitle and getSubtitle report the score and the
 * selected chip texts. setTag must run before a score tap, or the reason area is hidden.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.R;
import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import me.ele.star.waimaihostutils.widget.RowLayout;

public class DishCommentView extends LinearLayout implements CommentSummary {
    /**
     * Last tapped score position; it stays 0 until a tap, so getTitle returns "0" before then.
     */
    public int score;
    public ScoreView scoreView;
    public TextView scoreText;
    public RowLayout tagContainer;
    public LinearLayout reasonContent;
    public ScoreView.ScoreItemClickListener itemClickListener;
    public TextView shopName;
    public SimpleDraweeView shopLogo;
    public final Context context;

    public DishCommentView(Context context) {
        this(context, null);
    }

    public DishCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = inflate(context, R.layout.order_dish_comment, this);
        scoreView = (ScoreView) view.findViewById(R.id.dish_score);
        scoreText = (TextView) view.findViewById(R.id.dish_score_text);
        tagContainer = (RowLayout) view.findViewById(R.id.comment_tag_container);
        reasonContent = (LinearLayout) view.findViewById(R.id.comment_reason_content);
        scoreView.setOnItemClickListener(new ScoreView.ScoreItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position is treated as a 1-based score, because showLabels reads label group
                // position - 1.
                score = position;
                reasonContent.setVisibility(View.VISIBLE);
                showLabels(position);
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, position);
            }
        });
        shopName = (TextView) view.findViewById(R.id.shop_name);
        shopLogo = (SimpleDraweeView) view.findViewById(R.id.shop_logo);
        // The shop header starts hidden and is only revealed by setData when a name or logo is
        // present.
        shopLogo.setVisibility(View.GONE);
        shopName.setVisibility(View.GONE);
    }

    public void setData(TagCommentReasonModel reasonModel) {
        // Name and logo are checked separately, so either one can show alone; a later call without
        // a value does not hide it again.
        if (reasonModel.getResult() != null && (!Utils.isEmpty(reasonModel.getResult().getShop_name()))) {
            shopName.setText(reasonModel.getResult().getShop_name());
            shopName.setVisibility(View.VISIBLE);
        }
        if (reasonModel.getResult() != null && (!Utils.isEmpty(reasonModel.getResult().getTakeout_shop_logo()))) {
            // The logo is requested at 45dp square, converted to pixels for this screen.
            String takeoutLogoUrl = Utils.getSizedImageUrl(reasonModel.getResult().getTakeout_shop_logo(), Utils.dip2px(context, 45.0F), Utils.dip2px(context, 45.0F));
            ImageLoader2.displayImage(takeoutLogoUrl, shopLogo);
            shopLogo.setVisibility(View.VISIBLE);
        }

    }

    public List<TagCommentReasonModel.ResultBean.ProductLabelsBean> productLabels;
    /**
     * Labels of the current score's group, shared with tagClickListener. The listener writes
     * is_checked back into these beans by chip position, so choices survive switching to another
     * score and back.
     */
    public List<TagCommentReasonModel.ResultBean.ProductLabelsBean.LabelsBean> labels = new ArrayList<>();
    public final List<String> contents = new ArrayList<>();
    public final List<String> labelIds = new ArrayList<>();
    public final LabelSelector tagHelper = new LabelSelector();
    private void showLabels(int position) {

        if (productLabels != null) {
            // The lists are cleared and bound empty first, so old chips disappear even when the
            // new group is out of range or has no labels.
            labelIds.clear();
            contents.clear();
            tagContainer.removeAllViews();
            tagHelper.bindLabels(context, contents, labelIds, R.layout.order_comment_recommend_item, tagContainer, false);
            // Scores past the last group show no chips; for example, position 3 with two groups
            // leaves the container empty.
            if (position - 1 < productLabels.size()) {
                labels = productLabels.get(position - 1).getLabels();
                if (labels != null) {
                    for (TagCommentReasonModel.ResultBean.ProductLabelsBean.LabelsBean labelsBean : labels) {
                        labelIds.add(String.valueOf(labelsBean.getLabel_id()));
                        contents.add(labelsBean.getContent());
                    }
                    tagHelper.bindLabels(context, contents, labelIds, R.layout.order_comment_recommend_item, tagContainer, false);
                    tagHelper.setListener(tagClickListener);
                    // Each chip's style is restored from its saved checked flag, and the view tag
                    // records the state as 1 for checked or 0 for not.
                    for (int i = 0; i < labels.size(); i++) {
                        LabelSelector.LabelItem labelView = tagHelper.getItems().get(i);
                        TextView textView = (TextView) labelView.getView();
                        if (labels.get(i).is_checked()) {
                            applySelectedStyle(textView);
                            textView.setTag(1);
                        } else {
                            applyDeselectedStyle(textView);
                            textView.setTag(0);
                        }
                    }
                }
            }
        } else {
            reasonContent.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return score + "";
    }

    @Override
    public String getSubtitle() {
        return joinTags(tagHelper);
    }

    @Override
    public void setTag(TagCommentReasonModel.ResultBean reasonBean) {

        // A null label list keeps any groups stored earlier instead of clearing them.
        if (reasonBean.getProduct_labels() != null) {
            productLabels = reasonBean.getProduct_labels();
        }
    }


    /**
     * Chip positions index into labels, so this listener is only valid for the group bound last in
     * showLabels.
     */
    public final LabelSelector.OnSelectListener tagClickListener = new LabelSelector.OnSelectListener() {
        @Override
        public void onSelected(View view, int position) {
            applySelectedStyle((TextView) view);
            labels.get(position).setIs_checked(true);
        }

        @Override
        public void onDeselected(View view, int position) {
            applyDeselectedStyle((TextView) view);
            labels.get(position).setIs_checked(false);
        }
    };

    private void applyDeselectedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.add_comment_tag_item_disselect_bg);
        textView.setTextColor(getResources().getColor(R.color.shop_comment_666666));
    }

    private void applySelectedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.add_comment_tag_item_select_bg);
        textView.setTextColor(getResources().getColor(R.color.waimai_red));
    }


    private String joinTags(LabelSelector tagHelper) {
        // Before any chips have been bound, the subtitle is empty.
        if (!tagHelper.isInitialized()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<String> titles = tagHelper.getSelectedTexts();
        for (int i = 0; i < titles.size(); i++) {
            stringBuilder.append(titles.get(i));
            stringBuilder.append(",");
        }
        String result = stringBuilder.toString();
        // Drops the trailing comma; for example, selected texts "Tasty" and "Fresh" build
        // "Tasty,Fresh," and return "Tasty,Fresh". An empty selection returns "".
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }


    @Override
    public void setScoreListener(ScoreView.ScoreItemClickListener itemClickListener) {
        // This outer listener runs after the view has stored the score and rebuilt its chips, and
        // it may be null.
        this.itemClickListener = itemClickListener;
    }
}
