/*
 * Lets the user rate a dish with a ScoreView and pick reason tags for the chosen score, under an
 * optional shop name and logo header. setTag must supply the per-score label lists before a score
 * is clicked. Each click stores the score, rebuilds the tag row from the list for that score,
 * restores each tag's saved checked state and then forwards the click to the parent listener. Tag
 * taps write the checked state back onto the label beans, so selections survive switching to
 * another score and back. getDishesScore and getDishReasons read out the result.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.order.model.TagCommentReasonModel.ResultBean.ProductLabelsBean;
import me.ele.star.order.model.TagCommentReasonModel.ResultBean.ProductLabelsBean.LabelsBean;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments for dishes
 */
public class DishCommentView extends LinearLayout {

    private ScoreView scoreView;

    private TextView scoreText;

    private AnyShapeImageView shopLogo;

    private TextView shopName;

    private RowLayout tagContainer;

    private LinearLayout reasonContent;

    private ScoreView.OnItemClickListener parentClickListener;

    /**
     * 当前评分的全部标签
     */
    private List<LabelsBean> labels = new ArrayList<>();

    /**
     * 全部标签的文案
     */
    private final List<String> labelTexts = new ArrayList<>();

    /**
     * 全部标签的ID
     */
    private final List<String> labelIds = new ArrayList<>();

    private final LabelSelector tagSelector = new LabelSelector();

    /**
     * One entry per score value, read at index score - 1.
     */
    private List<ProductLabelsBean> productLabels;

    /**
     * Stays 0 until a score item is clicked.
     */
    private int score;

    private final Context context;

    public DishCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DishCommentView(Context context) {
        this(context, null);
    }

    private void initViews() {
        View root = inflate(context, R.layout.dish_comment, this);
        scoreView = (ScoreView) root.findViewById(R.id.dish_score);
        scoreText = (TextView) root.findViewById(R.id.dish_score_text);
        tagContainer = (RowLayout) root.findViewById(R.id.comment_tag_container);
        reasonContent = (LinearLayout) root.findViewById(R.id.comment_reason_content);
        scoreView.setOnItemClickListener(new ScoreView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int id) {
                score = id;
                // The reason area is made visible before loading; loadLabels hides it again when
                // no label data was set.
                reasonContent.setVisibility(View.VISIBLE);
                loadLabels(id);
                if (null != parentClickListener){
                    parentClickListener.onItemClick(view,id);
                }
            }
        });
        shopName = (TextView) root.findViewById(R.id.shop_name);
        shopLogo = (AnyShapeImageView) root.findViewById(R.id.shop_logo);
        shopLogo.setVisibility(View.GONE);
        shopName.setVisibility(View.GONE);

    }

    /**
     * Each header view stays hidden from initViews unless its field is non-empty. The logo gets
     * the raw URL and also a sized URL of 45 dp × 45 dp through ImageLoader.
     */
    public void initShopInfo(TagCommentReasonModel data) {
        if (data.getResult() != null && !Utils.isEmpty(data.getResult().getShop_name())) {
            shopName.setText(data.getResult().getShop_name());
            shopName.setVisibility(View.VISIBLE);
        }
        if (data.getResult() != null && !Utils.isEmpty(data.getResult().getTakeout_shop_logo())) {
            shopLogo.setImageURI(Uri.parse(data.getResult().getTakeout_shop_logo()));
            ImageLoader.display(Utils.getSizedImageUrl(
                    data.getResult().getTakeout_shop_logo(),
                    Utils.dip2px(context, 45), Utils.dip2px(context, 45)), shopLogo);
            shopLogo.setVisibility(View.VISIBLE);
        }
    }

    private void loadLabels(int score) {
        if (productLabels != null) {
            // Clearing the lists and binding them while empty resets the selector before the new
            // labels are bound.
            labelIds.clear();
            labelTexts.clear();
            tagContainer.removeAllViews();
            tagSelector.bindLabels(context, labelTexts, labelIds, R.layout.gw_comment_recommend_item, tagContainer, false);
            // Score 1 maps to index 0. A score beyond the list size leaves the tag row empty.
            if (score - 1 < productLabels.size()) {
                labels = productLabels.get(score - 1).getLabels();
                if (labels != null) {
                    for (LabelsBean o : labels) {
                        labelIds.add(String.valueOf(o.getLabel_id()));
                        labelTexts.add(o.getContent());
                    }
                    tagSelector.bindLabels(context, labelTexts, labelIds, R.layout.gw_comment_recommend_item,
                            tagContainer, false);
                    tagSelector.setListener(tagListener);
                    // getItems follows the order of labels because both were built from the same
                    // list, so item i matches label i.
                    for (int i = 0; i < labels.size(); i++) {
                        TextView text = (TextView) tagSelector.getItems().get(i).getView();
                        // The bean's is_checked flag was set by tagListener on an earlier visit,
                        // so returning to a score shows its earlier picks.
                        if (labels.get(i).is_checked()) {
                            markTagSelected(text);
                        } else {
                            markTagUnselected(text);
                        }

                    }
                }
            }
        } else {
            reasonContent.setVisibility(View.GONE);
        }
    }

    public String getDishesScore() {
        // The concatenation returns "0" before any click.
        return "" + score;
    }

    public String getDishReasons() {
        // Joins the selected tag texts, not their IDs.
        return joinSelectedLabels(tagSelector);
    }

    public void setTag(TagCommentReasonModel.ResultBean model) {
        // A null product list keeps the previously set one.
        if (model.getProduct_labels() != null) {
            productLabels = model.getProduct_labels();
        }
    }

    private void markTagUnselected(TextView tag) {
        tag.setBackgroundResource(R.drawable.add_comment_tag_item_disselect_bg);
        tag.setTextColor(getResources().getColor(R.color.shop_comment_divider_color_cccccc));
    }

    private void markTagSelected(TextView tag) {
        tag.setBackgroundResource(R.drawable.add_comment_tag_item_select_bg);
        tag.setTextColor(getResources().getColor(R.color.waimai_red));
    }

    /**
     * The position indexes the current labels list, keeping each bean's is_checked in step with
     * the view.
     */
    private final LabelSelector.OnSelectListener tagListener =
            new LabelSelector.OnSelectListener() {
                @Override
                public void onSelected(View view, int position) {
                    markTagSelected((TextView) view);
                    labels.get(position).setIs_checked(true);
                }

                @Override
                public void onDeselected(View view, int position) {
                    markTagUnselected((TextView) view);
                    labels.get(position).setIs_checked(false);
                }
            };

    /**
     * Joins the selected texts with commas and drops the trailing comma. For example, ["Tasty",
     * "Hot"] builds "Tasty,Hot," and is trimmed to "Tasty,Hot"; no selection returns "".
     */
    private String joinSelectedLabels(LabelSelector selector) {
        String selectedLabels = "";
        if (selector.getItems() == null || selector.getSelectedTexts().isEmpty()) {
            return selectedLabels;
        }
        StringBuilder builder = new StringBuilder();
        List<String> selectedValueLists = selector.getSelectedTexts();
        for (int i = 0; i < selectedValueLists.size(); i++) {
            builder.append(selectedValueLists.get(i));
            builder.append(",");
        }
        selectedLabels = builder.toString();
        if (selectedLabels.length() > 0) {
            selectedLabels = selectedLabels.substring(0, selectedLabels.length() - 1);
        }
        return selectedLabels;
    }

    public void addOnParentClickListener(ScoreView.OnItemClickListener listener){
        // Holds a single listener; a later call replaces the earlier one.
        this.parentClickListener = listener;
    }
}
