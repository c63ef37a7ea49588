/*
 * Shows a dish rating row with an optional shop name and logo and, once a score is tapped, the
 * reason tags for that score. setTag must supply the per-score label groups before the user taps.
 * Each tap stores the score, rebuilds the tag row from the matching group through a
 * RowLayoutController, and passes the tap on to any outside listener. Tag choices are written back
 * into each label's checked flag, so going back to a score restores its earlier picks. getScore
 * and getSelectedTags read back the stored score and the controller's selected texts.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayoutController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.TagCommentReasonModel;

import java.util.ArrayList;
import java.util.List;

public class DishCommentView extends LinearLayout implements CommentView {

    private final Context context;
    private TextView scoreText;
    private RowLayout tagContainer;
    private LinearLayout reasonContainer;
    private ScoreView scoreView;
    /**
     * Labels of the score group now shown. It starts empty and is replaced by the group's list on
     * each score tap, so the click listener's positions index into it.
     */
    private List<TagCommentReasonModel.ResultBean.ProductLabelsBean.LabelsBean> labels=new ArrayList<>();
    /**
     * One label group per score, indexed by score minus one. It stays null until setTag gets a
     * non-null list, and while it is null a tap hides the reason area.
     */
    private List<TagCommentReasonModel.ResultBean.ProductLabelsBean> productLabels;
    /**
     * Last tapped position, 0 until the first tap, so getScore returns "0" before any tap.
     */
    private int score;
    private TextView shopNameView;
    private SimpleDraweeView shopLogoView;

    public DishCommentView(Context context) {
        this(context, null);
    }

    public DishCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as parent returns this view, so the lookups below search its
        // new children.
        View rootView = inflate(context, OrderResources.Layout.order_dish_comment, this);
        scoreView = (ScoreView)rootView.findViewById(OrderResources.Id.dish_score);
        scoreText = (TextView) rootView.findViewById(OrderResources.Id.dish_score_text);
        tagContainer=(RowLayout)rootView.findViewById(OrderResources.Id.comment_tag_container);
        reasonContainer=(LinearLayout)rootView.findViewById(OrderResources.Id.comment_reason_content);
        scoreView.setOnItemClickListener(new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position from ScoreView is stored as the score as it is, and updateReasons
                // reads it as one-based.
                score=position;
                reasonContainer.setVisibility(VISIBLE);
                updateReasons(position);
                if(scoreItemClickListener!=null){
                    scoreItemClickListener.onItemClick(view,position);
                }
            }
        });
        shopNameView = (TextView) rootView.findViewById(OrderResources.Id.shop_name);
        shopLogoView = (SimpleDraweeView) rootView.findViewById(OrderResources.Id.shop_logo);
        // Shop name and logo start hidden and are shown only when setData finds a non-empty value
        // for them.
        shopLogoView.setVisibility(GONE);
        shopNameView.setVisibility(GONE);
    }


    public void setData(TagCommentReasonModel model){
        // Each block checks getResult for null first. An empty value leaves that view as it was:
        // hidden, or still shown from an earlier call.
        if(model.getResult() != null && !Utils.isEmpty(model.getResult().getShop_name())){
            shopNameView.setText(model.getResult().getShop_name());
            shopNameView.setVisibility(VISIBLE);
        }

        if(model.getResult() != null && !Utils.isEmpty(model.getResult().getTakeout_shop_logo())){
            // The logo URL is converted for a 45dp by 45dp size, in pixels for this screen, before
            // Fresco loads it.
            FrescoUtils.displaySimpleDraweeView(
                    Utils.convertURLNew(model.getResult().getTakeout_shop_logo(), Utils.dip2px(context,45), Utils.dip2px(context,45)),
                    shopLogoView);
            shopLogoView.setVisibility(VISIBLE);
        }
    }

    private ScoreView.OnItemClickListener scoreItemClickListener;
    @Override
    public void setScoreItemClickListener(ScoreView.OnItemClickListener listener){
        scoreItemClickListener=listener;
    }

    private final List<String> labelTexts=new ArrayList<>();
    private final List<String> labelIds=new ArrayList<>();
    private final RowLayoutController rowController=new RowLayoutController();
    /**
     * Rebuilds the tag row for a one-based score: score 3 reads productLabels index 2.
     */
    private void updateReasons(int score) {
        if(productLabels!=null){
            labelIds.clear();
            labelTexts.clear();
            tagContainer.removeAllViews();
            // Reset the controller so tags picked for an earlier score are not reported.
            rowController.build(context, labelTexts, labelIds, OrderResources.Layout.order_comment_recommend_item, tagContainer, false);
            // Only the upper end is checked. With 2 groups, score 3 gives 2 < 2, which is false,
            // so the row stays empty but visible.
            if(score-1<productLabels.size()){
                labels=productLabels.get(score-1).getLabels();
                if(labels!=null){
                    for(TagCommentReasonModel.ResultBean.ProductLabelsBean.LabelsBean label:labels){
                        // Ids and texts are filled in parallel, so index i in both lists and in
                        // the controller's view set matches labels.get(i).
                        labelIds.add(String.valueOf(label.getLabel_id()));
                        labelTexts.add(label.getContent());
                    }
                    rowController.build(context, labelTexts, labelIds, OrderResources.Layout.order_comment_recommend_item, tagContainer, false);
                    rowController.setOnViewClickListener(labelClickListener);
                    // Applies each label's stored checked flag to its newly built view, restoring
                    // picks made before the user switched scores.
                    for(int i=0;i<labels.size();i++){
                        TextView labelView= (TextView) rowController.getViewSet().get(i).getView();
                        if(labels.get(i).is_checked()){
                            selectTag(labelView);
                        }else {
                            unselectTag(labelView);
                        }
                    }

                }
            }

        }else {
            // Without label groups, the reason area that the tap just made visible is hidden
            // again.
            reasonContainer.setVisibility(GONE);
        }
    }

    @Override
    public String getScore() {
        return score+"";
    }

    @Override
    public String getSelectedTags() {
        return joinSelectedText(rowController);
    }

    @Override
    public void setTag(TagCommentReasonModel.ResultBean result) {
        // A null label list is ignored, which keeps any groups set by an earlier call.
        if(result.getProduct_labels()!=null){
            productLabels=result.getProduct_labels();
        }
    }

    private final RowLayoutController.OnViewClickListener labelClickListener=new RowLayoutController.OnViewClickListener() {
        @Override
        public void onViewSelect(View view, int position) {
            selectTag((TextView)view);
            // Writes the choice back into the model so a later rebuild for this score shows it
            // again.
            labels.get(position).setIs_checked(true);
        }

        @Override
        public void onViewDisSelect(View view, int position) {
            unselectTag((TextView)view);
            labels.get(position).setIs_checked(false);
        }
    };


    private void unselectTag(TextView wmView) {
        wmView.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_item_disselect_bg);
        wmView.setTextColor(getResources().getColor(OrderResources.Color.shop_comment_666666));

    }

    private void selectTag(TextView wmView) {
        wmView.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_item_select_bg);
        wmView.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
    }
    /**
     * 获取选中的所有信息
     */
    private String joinSelectedText(RowLayoutController rowController){
        // When the controller reports it is not available, no tags are read and the result is
        // empty.
        if(!rowController.isAvailable()){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        List<String> selectedText = rowController.getSelectedText();
        // Joins texts with commas, then drops the trailing one: tags "A" and "B" give "A,B", and
        // no selection gives "".
        for(int i = 0; i < selectedText.size(); i++){
            sb.append(selectedText.get(i)).append(",");
        }

        String res = sb.toString();
        if(res.length() > 0){
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }
}
