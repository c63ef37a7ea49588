/*
 * Builds the rating block for an order the merchant delivers itself: an arrival time the user can
 * re-pick, a star score and a set of reason tags for that score. setArriveTimes seeds a shared
 * Calendar that both the on-screen time and the time picker read, and the picker's callback writes
 * the chosen hour and minute back into it. setTag must hand in the per-score label groups before a
 * star is clicked, because a click fills the tag row from that list and hides the reason area when
 * it is still null. Tag checks are stored on the label beans, and the CommentProvider getters read
 * the final text, score and selected tags.
 */
package com.rallavik.order.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.lbs.waimai.waimaihostutils.utils.CommentUil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayoutController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.TagCommentReasonModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自配送评论状态组件
 */
public class SelfLogisticsCommentView extends LinearLayout implements CommentProvider {

    private Context context;

    private TextView arriveTimeText, scoreText;
    private TextView modifyTimeView;

    private ScoreView scoreView;
    SimpleDraweeView sendIconView;

    /**
     * Holds the current arrival time: seeded by setArriveTimes, updated by the picker, and used as
     * the picker's starting hour and minute.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Star position from the last click; stays 0 until the user picks a score.
     */
    private int score;
    /**
     * Per-score label groups from setTag; index n holds the tags for score n + 1.
     */
    private List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean> logisticsLabels;

    private LinearLayout reasonContainer;
    private RowLayout tagContainer;

    private String startTime, endTime, label;
    /**
     * Beans of the group now shown; the tag click listener indexes into it by view position, so
     * its order must match what was passed to rowController.
     */
    private List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean> labels = new ArrayList<>();
    private List<String> contents = new ArrayList<>();//标签
    /**
     * Parallel to contents: entry i is the id of the tag whose text is entry i of contents.
     */
    private List<String> labelIds = new ArrayList<>();
    private RowLayoutController rowController = new RowLayoutController();

    /**
     * Optional outside listener, called after this view has handled a star click and rebuilt the
     * tags.
     */
    private ScoreView.OnItemClickListener scoreListener;

    public SelfLogisticsCommentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SelfLogisticsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View v = inflate(context, OrderResources.Layout.order_self_logistics_comment, this);
        arriveTimeText = (TextView) v.findViewById(OrderResources.Id.self_arrive_time);
        sendIconView = (SimpleDraweeView) v.findViewById(OrderResources.Id.self_send_icon);
        sendIconView.setImageResource(OrderResources.Drawable2.add_comment_self_send_icon);
        modifyTimeView = (TextView) v.findViewById(OrderResources.Id.modify_arrive_time);
        scoreView = (ScoreView) v.findViewById(OrderResources.Id.self_send_score);
        scoreText = (TextView) v.findViewById(OrderResources.Id.self_send_score_text);
        reasonContainer = (LinearLayout) v.findViewById(OrderResources.Id.comment_reason_content);
        tagContainer = (RowLayout) v.findViewById(OrderResources.Id.comment_tag_container);

        // 点击重新选择送达时间
        modifyTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 24-hour picker opened at the hour and minute currently held in calendar.
                TimePickerDialog dialog = new TimePickerDialog(context, timeSetListener,
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                dialog.setTitle("选择送达时间");
                dialog.show();
            }
        });

        // 配送星级
        scoreView.setOnItemClickListener(new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same position is kept as the score and, minus one, picks the label group in
                // loadTags.
                score = position;
                if(reasonContainer.getVisibility() != View.VISIBLE){
                    reasonContainer.setVisibility(View.VISIBLE);
                }
                loadTags(position);

                if(scoreListener != null){
                    scoreListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * 取两个时间戳（秒）中较早的一个作为送达时间
     * @param startTime 时间戳（秒）
     * @param endTime  时间戳（秒）
     * @param label 送达时间前的文案
     */
    public void setArriveTimes(String startTime, String endTime, String label) {
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;

        Long e = TypeUtil.parseLong(this.startTime);
        Long e1 = TypeUtil.parseLong(this.endTime);

        // Ties keep startTime; for start 7200 and end 3600 the earlier value 3600 is chosen.
        Long time = e1 >= e ? e : e1;
        // Seconds to milliseconds: 3600 becomes 3,600,000 ms; the hour and minute shown then
        // follow the device's default time zone.
        Date d = new Date(time * 1000);
        calendar.setTime(d);
        CommentUil.formatArriveTime(arriveTimeText, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute change; the calendar's date stays as setArriveTimes left it,
            // and the next picker opens at this chosen time.
            CommentUil.formatArriveTime(arriveTimeText, hourOfDay, minute);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
        }
    };

    /**
     * Rebuilds the tag row for a 1-based score: position must be from 1 up to
     * logisticsLabels.size(), since group position - 1 is read; score 3 reads group index 2.
     */
    private void loadTags(int position) {
        if(logisticsLabels != null) {
            // Clear the old score's ids, texts and views so tags of two scores never mix.
            labelIds.clear();
            contents.clear();
            tagContainer.removeAllViews();

            labels = logisticsLabels.get(position - 1).getLabels();

            for(TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean labelsBean : labels){
                labelIds.add(String.valueOf(labelsBean.getLabel_id()));
                contents.add(labelsBean.getContent());
            }

            rowController.build(context, contents, labelIds,
                    OrderResources.Layout.order_comment_recommend_item, tagContainer, false);

            rowController.setOnViewClickListener(viewClickListener);

            // Restore each tag's look from its bean's is_checked flag, which viewClickListener
            // writes on every tap.
            for (int i = 0; i < labels.size(); i++) {
                if(labels.get(i).is_checked()){
                    applySelectedStyle(((TextView) rowController.getViewSet().get(i).getView()));
                }else{
                    applyUnselectedStyle(((TextView) rowController.getViewSet().get(i).getView()));
                }
            }
        }else{
            // No label data from setTag: the reason area, just made visible by the star click, is
            // hidden again.
            reasonContainer.setVisibility(GONE);
        }
    }

    /**
     * Keeps the bean flags in step with taps; position is the index in the row built from labels,
     * so it lines up with labels.
     */
    RowLayoutController.OnViewClickListener viewClickListener = new RowLayoutController.OnViewClickListener() {
        @Override
        public void onViewSelect(View view, int position) {
            applySelectedStyle(((TextView) view));
            labels.get(position).setIs_checked(true);
        }

        @Override
        public void onViewDisSelect(View view, int position) {
            applyUnselectedStyle(((TextView) view));
            labels.get(position).setIs_checked(false);
        }
    };

    /**
     * 结构: label + 送达时间
     */
    @Override
    public String getArriveTimeText() {
        // The label from setArriveTimes, a space, then the displayed time, which reflects any
        // re-pick from the dialog.
        return label+" "+arriveTimeText.getText().toString();
    }

    @Override
    public String getScore() {
        // Score as text, "0" before any star is clicked.
        return score + "";
    }

    @Override
    public String getSelectedTags() {
        return getSelectedTagsText(rowController);
    }

    @Override
    public void setTag(TagCommentReasonModel.ResultBean resultBean) {
        // A null label list leaves any earlier list in place.
        if(null != resultBean.getLogistics_labels()){
            logisticsLabels = resultBean.getLogistics_labels();
        }
    }

    /**
     * Joins the controller's selected texts with commas: ["a", "b"] builds "a,b," and the trailing
     * comma is cut to give "a,b"; returns an empty string when the controller is not available or
     * nothing is selected.
     */
    private String getSelectedTagsText(RowLayoutController rowLayoutController) {
        String selectedTags = "";

        if (!rowLayoutController.isAvailable()) {
            return selectedTags;
        }

        List<String> selectIds = rowLayoutController.getSelectedText();
        for (int i = 0; i < selectIds.size(); i++) {
            selectedTags = selectedTags + selectIds.get(i);
            selectedTags = selectedTags + ",";
        }

        if (selectedTags.length() > 0) {
            selectedTags = selectedTags.substring(0, selectedTags.length() - 1);
        }

        return selectedTags;
    }

    /**
     * Selected look: highlighted background and red text; applyUnselectedStyle swaps both back.
     */
    private void applySelectedStyle(TextView v){
        v.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_item_select_bg);
        v.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
    }

    private void applyUnselectedStyle(TextView v){
        v.setBackgroundResource(OrderResources.Drawable2.add_comment_tag_item_disselect_bg);
        v.setTextColor(getResources().getColor(OrderResources.Color.shop_comment_666666));
    }

    @Override
    public void setScoreListener(ScoreView.OnItemClickListener listener) {
        scoreListener = listener;
    }
}
