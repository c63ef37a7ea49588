/*
 * Comment section for a self-delivered order. It holds an arrival time the user can change with a
 * time picker, a five-star score, and reason tags for that score. setTag supplies tag lists
 * indexed by score, and initData sets the date and starting time. Tapping a star shows the reason
 * area, rebuilds the tags for that score and forwards the tap to the parent listener. The
 * LogisticsCommentCallback getters report the date with the shown time, the score, and the
 * selected tags joined by commas. One Calendar is shared by initData, the picker's starting value
 * and the picker's result.
 */
package com.baidu.lbs.waimai.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.comment.CommentTextBinder;
import com.baidu.lbs.waimai.waimaihostutils.utils.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自配送评价界面
 */
public class SelfLogisticsCommentView extends LinearLayout implements LogisticsCommentCallback {

    TextView arriveTimeText;
    AnyShapeImageView sendIcon;
    /**
     * Holds the hour and minute the time picker opens with; initData and the picker's callback
     * both update it.
     */
    Calendar calendar = Calendar.getInstance();
    private TextView modifyArriveTimeText;
    private ScoreView scoreView;
    private LinearLayout reasonContent;
    private RowLayout tagContainer;
    private TextView scoreText;
    /**
     * One entry per score, read at index score - 1; set only through setTag.
     */
    private List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean> logisticsLabels;
    /**
     * Tag models for the current score. The tag click listener updates their checked state by
     * position.
     */
    private List<TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean> labels = new ArrayList<>();
    private List<String> labelContents = new ArrayList<>();
    /**
     * Kept in step with labelContents, one id per tag, in the order of labels.
     */
    private List<String> labelIds = new ArrayList<>();
    private LabelSelector tagHelper = new LabelSelector();
    Context context;
    /**
     * Stays 0 until a star is tapped.
     */
    private int logisticsScore;
    private ScoreView.OnItemClickListener parentClickListener;
    private String expectedTime, completeTime, date;

    public SelfLogisticsCommentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SelfLogisticsCommentView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = inflate(context, R.layout.self_logistics_comment, this);
        arriveTimeText = (TextView) view.findViewById(R.id.self_arrive_time);
        sendIcon = (AnyShapeImageView) view.findViewById(R.id.self_send_icon);
        sendIcon.setImageResource(R.drawable.add_comment_self_send_icon);
        modifyArriveTimeText = (TextView) view.findViewById(R.id.modify_arrive_time);
        scoreView = (ScoreView) view.findViewById(R.id.self_send_score);
        scoreText = (TextView) view.findViewById(R.id.self_send_score_text);
        reasonContent = (LinearLayout) view.findViewById(R.id.comment_reason_content);
        tagContainer = (RowLayout) view.findViewById(R.id.comment_tag_container);
        modifyArriveTimeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the calendar's hour and minute in 24-hour mode.
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.setTitle("选择送达时间");
                timePickerDialog.show();
            }
        });
        // 评分点击后展示对应的标签
        scoreView.setOnItemClickListener(new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int score) {
                logisticsScore = score;
                // The reason area is revealed on the first star tap.
                if (reasonContent.getVisibility() != View.VISIBLE) {
                    reasonContent.setVisibility(View.VISIBLE);
                }
                updateReasons(score);
                // Forwarded after the tags are rebuilt, so the parent sees the tags for the new
                // score.
                if (parentClickListener != null) {
                    parentClickListener.onItemClick(itemView, score);
                }
            }
        });
    }

    public void initData(String expectedSendTime, String completeSendTime, String date) {
        this.date = date;
        this.expectedTime = expectedSendTime;
        this.completeTime = completeSendTime;
        // Both values are read as seconds, as the multiplication by 1000 shows.
        Long expectTime = NumberUtils.toLong(expectedTime);
        Long finishTime = NumberUtils.toLong(completeTime);
        // The earlier of the two times is shown. For example, expected 1000 and finished 900 gives
        // 900.
        Long displayTime = finishTime >= expectTime ? expectTime : finishTime;
        // 1000L keeps the seconds-to-milliseconds product in long arithmetic.
        Date setTime = new Date(displayTime * 1000L);
        calendar.setTime(setTime);
        CommentTextBinder.setTimeText(arriveTimeText, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Assumes logisticsLabels has an entry at score - 1; scores 1 to 5 read indexes 0 to 4. The
     * old tag views and parallel lists are cleared before they are rebuilt, so tags from the
     * previous score do not remain.
     */
    private void updateReasons(int score) {
        if (logisticsLabels != null) {
            labelIds.clear();
            labelContents.clear();
            tagContainer.removeAllViews();
            // Checked state lives in each score's own models, so returning to a score shows the
            // tags it had checked before.
            labels = logisticsLabels.get(score - 1).getLabels();
            for (TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean item :
                    labels) {
                labelIds.add(String.valueOf(item.getLabel_id()));
                labelContents.add(item.getContent());
            }
            tagHelper.bindLabels(context, labelContents, labelIds, R.layout.gw_comment_recommend_item, tagContainer, false);
            tagHelper.setListener(tagClickListener);
            // Styles each tag view by position from the model's checked flag, assuming tagHelper's
            // items are in the same order as labels.
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).is_checked()) {
                    setSelectedStyle((TextView) tagHelper.getItems().get(i).getView());
                } else {
                    setUnselectedStyle((TextView) tagHelper.getItems().get(i).getView());
                }
            }
        } else {
            // 没有标签数据时隐藏标签容器
            reasonContent.setVisibility(View.GONE);
        }
    }

    @Override
    public String getArriveTime() {
        // Joins the date from initData with the arrival text exactly as it is shown.
        return date + " " + arriveTimeText.getText().toString();
    }

    @Override
    public String getLogisticsScore() {
        // Returns "0" while no star has been tapped.
        return logisticsScore + "";
    }

    @Override
    public String getLogisticsReasons() {
        return joinReasons(tagHelper);
    }

    @Override
    public void setTag(final TagCommentReasonModel.ResultBean tag) {
        // A null label list keeps any earlier list; tag itself must not be null.
        if (tag.getLogistics_labels() != null) {
            logisticsLabels = tag.getLogistics_labels();
        }
    }

    /**
     * Returns an empty string when nothing is selected. Otherwise the selected texts are joined
     * with commas, e.g. ["A", "B"] gives "A,B," and then "A,B".
     */
    private String joinReasons(LabelSelector tagHelper) {
        String result = "";
        if (tagHelper.getItems() != null && !tagHelper.getSelectedTexts().isEmpty()) {
            List<String> checkedTags = tagHelper.getSelectedTexts();
            for (int index = 0; index < checkedTags.size(); index++) {
                result += checkedTags.get(index);
                result += ",";
            }
            if (result.length() > 0) {
                // Drops the trailing comma added after the last tag.
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * 时间选择监听
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            // The text and the calendar change together, so the next picker opens at the chosen
            // time; the date from initData is not changed.
            CommentTextBinder.setTimeText(arriveTimeText, hour, minute);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
        }
    };

    /**
     * 标签点击监听
     */
    LabelSelector.OnSelectListener tagClickListener = new LabelSelector.OnSelectListener() {
        @Override
        public void onSelected(View view, int position) {
            setSelectedStyle((TextView) view);
            // The model records the choice so the styling survives a rebuild in updateReasons.
            labels.get(position).setIs_checked(true);
        }

        @Override
        public void onDeselected(View view, int position) {
            setUnselectedStyle((TextView) view);
            labels.get(position).setIs_checked(false);
        }
    };

    private void setSelectedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.add_comment_tag_item_select_bg);
        textView.setTextColor(getResources().getColor(R.color.waimai_red));
    }

    private void setUnselectedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.add_comment_tag_item_disselect_bg);
        textView.setTextColor(getResources().getColor(R.color.shop_comment_divider_color_cccccc));
    }

    @Override
    public void addOnParentClickListener(ScoreView.OnItemClickListener clickListener) {
        // Only one parent listener is held; a new call replaces the old one.
        this.parentClickListener = clickListener;
    }


}
