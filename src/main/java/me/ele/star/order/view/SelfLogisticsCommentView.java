/*
 * Collects a logistics rating made of an arrival time, a score from ScoreView and a set of reason
 * tags, and hands the results back through the CommentProvider methods. setTag must supply the
 * per-score label lists before a score tap can show any tags. setTimeRange seeds the shared
 * calendar that both the time text and the TimePickerDialog start from. Each score tap rebinds
 * tagSelector to that score's labels and repaints them from their is_checked flags.
 */
package me.ele.star.order.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.ele.star.order.R;
import me.ele.star.order.model.TagCommentReasonModel.ResultBean;
import me.ele.star.order.model.TagCommentReasonModel.ResultBean.LogisticsLabelsBean;
import me.ele.star.order.model.TagCommentReasonModel.ResultBean.LogisticsLabelsBean.LabelsBean;
import me.ele.star.order.view.ScoreView.ScoreItemClickListener;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.TextViewHelper;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import me.ele.star.waimaihostutils.widget.RowLayout;

public class SelfLogisticsCommentView extends LinearLayout implements CommentProvider {

    public SimpleDraweeView icon;
    public TextView arriveTimeText;
    public TextView modifyTimeText;
    public TextView scoreText;
    public ScoreView scoreView;
    public LinearLayout reasonContent;
    public RowLayout tagContainer;
    public String date;
    public String minTime;
    public String maxTime;
    public int score;
    /**
     * Holds the chosen arrival time. The picker changes only the hour and minute, so the rest of
     * the value comes from setTimeRange.
     */
    public Calendar calendar = Calendar.getInstance();
    public Context context;
    public ScoreItemClickListener itemClickListener;
    public List<LogisticsLabelsBean> logisticsLabels;
    /**
     * These are the labels currently shown. The tag callbacks index into this list by position, so
     * it must match what tagSelector was last bound with.
     */
    public List<LabelsBean> labels = new ArrayList<LabelsBean>();
    public List<String> contents = new ArrayList<String>();
    public List<String> labelIds = new ArrayList<String>();
    public LabelSelector tagSelector = new LabelSelector();

    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hour, int min) {
            // The label and the calendar are updated together, so reopening the picker starts at
            // the last chosen time.
            TextViewHelper.setTimeText(arriveTimeText, hour, min);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
        }
    };

    public LabelSelector.OnSelectListener tagClickListener = new LabelSelector.OnSelectListener() {
        @Override
        public void onSelected(View v, int position) {
            selectTag((TextView) v);
            // The selection is recorded on the bean because loadLabels reads is_checked after
            // rebinding to decide how each tag is painted.
            labels.get(position).setIs_checked(true);
        }

        @Override
        public void onDeselected(View v, int position) {
            deselectTag((TextView) v);
            labels.get(position).setIs_checked(false);

        }
    };

    public SelfLogisticsCommentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SelfLogisticsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = inflate(context, R.layout.order_self_logistics_comment, this);

        arriveTimeText = (TextView) view.findViewById(R.id.self_arrive_time);
        icon = (SimpleDraweeView) view.findViewById(R.id.self_send_icon);
        icon.setImageResource(R.drawable.add_comment_self_send_icon);

        modifyTimeText = (TextView) view.findViewById(R.id.modify_arrive_time);
        scoreView = (ScoreView) view.findViewById(R.id.self_send_score);
        scoreText = (TextView) view.findViewById(R.id.self_send_score_text);
        reasonContent = (LinearLayout) view.findViewById(R.id.comment_reason_content);
        tagContainer = (RowLayout) view.findViewById(R.id.comment_tag_container);

        modifyTimeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a 24-hour picker at the calendar's current hour and minute.
                TimePickerDialog dialog = new TimePickerDialog(context, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                dialog.setTitle("选择送达时间");
                dialog.show();
            }
        });

        scoreView.setOnItemClickListener(new ScoreItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the 1-based score from ScoreView and is kept for getTitle.
                score = position;
                if (reasonContent.getVisibility() != View.VISIBLE)
                    reasonContent.setVisibility(View.VISIBLE);
                // loadLabels may hide the reason area again if no label lists were set.
                loadLabels(position);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    public void setTimeRange(String min, String max, String date) {
        this.date = date;
        minTime = min;
        maxTime = max;
        Long minTimeLong = NumberUtils.parseLong(minTime);
        Long maxTimeLong = NumberUtils.parseLong(maxTime);
        // show the earlier of the two times
        Long arriveTimeLong = maxTimeLong >= minTimeLong ? minTimeLong : maxTimeLong;

        // The parsed values are treated as seconds. Multiplying by 1000L in long arithmetic gives
        // milliseconds for Date, so 1500000000 becomes 1500000000000.
        Date arriveDateTime = new Date(arriveTimeLong * 1000L);
        calendar.setTime(arriveDateTime);
        TextViewHelper.setTimeText(arriveTimeText, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }


    private void loadLabels(int position) {
        if (logisticsLabels != null) {
            // Both lists are cleared before refilling so contents and labelIds line up index for
            // index with labels.
            labelIds.clear();
            contents.clear();

            tagContainer.removeAllViews();
            // Scores are 1-based and the list is 0-based, so score 3 reads logisticsLabels.get(2),
            // and the list needs one entry per star.
            labels = logisticsLabels.get(position - 1).getLabels();
            for (LabelsBean commentReasonBean : labels) {
                labelIds.add(String.valueOf(commentReasonBean.getLabel_id()));
                contents.add(commentReasonBean.getContent());
            }

            tagSelector.bindLabels(context, contents, labelIds, R.layout.order_comment_recommend_item, tagContainer, false);
            tagSelector.setListener(tagClickListener);

            /**
             * 绑定后根据labels选中对应的label
             */
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).is_checked()) {
                    TextView view = (TextView) tagSelector.getItems().get(i).getView();
                    selectTag(view);
                    // The view tag is set to 1 or 0 alongside the repaint so that it matches
                    // is_checked.
                    view.setTag(1);
                } else {
                    TextView view = (TextView) tagSelector.getItems().get(i).getView();
                    deselectTag(view);
                    view.setTag(0);
                }
            }
        } else {
            // If setTag never provided labels, the reason area stays hidden even after a score
            // tap.
            reasonContent.setVisibility(GONE);
        }
    }

    private void deselectTag(TextView view) {
        view.setBackgroundResource(R.drawable.add_comment_tag_item_disselect_bg);
        view.setTextColor(getResources().getColor(R.color.shop_comment_666666));
    }

    private void selectTag(TextView view) {
        view.setBackgroundResource(R.drawable.add_comment_tag_item_select_bg);
        view.setTextColor(getResources().getColor(R.color.waimai_red));
    }

    @Override
    public String getSubtitle()
    {
        // Reads the displayed time text, so it reflects picker changes. If setTimeRange was never
        // called, date is null and the string starts with "null".
        return date + " " + arriveTimeText.getText().toString();
    }

    @Override
    public String getTitle()
    {
        // This is 0 until the user taps a star.
        return score + "";
    }

    @Override
    public void setScoreListener(ScoreItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    @Override
    public String getHint()
    {
        return joinTags(tagSelector);
    }

    @Override
    public void setTag(ResultBean result)
    {

        // A null list is ignored, so any list set earlier is kept.
        if (result.getLogistics_labels() != null) {
            logisticsLabels = result.getLogistics_labels();
        }
    }

    private String joinTags(LabelSelector tagSelector) {
        // The selector is bound only on a score tap, so the hint is empty before the first tap.
        if (!tagSelector.isInitialized())
            return "";

        String str = "";
        List<String> tags = tagSelector.getSelectedTexts();

        for (int i = 0; i < tags.size(); i++) {
            str += tags.get(i);
            str += ",";
        }

        // Drops the trailing comma: tags A and B build "A,B," and return "A,B", while no selected
        // tags leave "".
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;

    }
}
