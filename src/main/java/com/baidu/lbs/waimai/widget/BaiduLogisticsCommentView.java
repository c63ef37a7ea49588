/*
 * Shows one delivery's comment block: send time, rider name and photo, a score selector and reason
 * tags. bindOrder stores the order data and shows the send time as hour and minute. It then starts
 * two tasks, one for rider info and one for comment reasons, each given a callback built around
 * this view. The static helpers take the view as a parameter so that those callbacks and the click
 * listeners can reach its fields. getLabel, getDetail and getIcon report the score, the delivery
 * text and the selected tags.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.comment.CommentTextBinder;
import com.baidu.lbs.waimai.model.CommentReasonModel;
import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.net.http.task.json.CommentReasonTask;
import com.baidu.lbs.waimai.net.http.task.json.KnightInfoTask;
import com.facebook.drawee.view.SimpleDraweeView;

import app.dialog.SenderInfoDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaiduLogisticsCommentView extends LinearLayout implements TextSourceB {
    private String sendTimeStamp;
    private TextView sendTimeView;
    private TextView sendLogisticsView;
    private String orderId;
    private String logisticsName;
    private ScoreView scoreView;
    /**
     * One Calendar instance is reused by every bindOrder call, only to split the timestamp into
     * hour and minute.
     */
    private Calendar calendar = Calendar.getInstance();
    
    LinearLayout reasonContentLayout;
    List<CommentReasonModel.Reasons> reasons = new ArrayList<CommentReasonModel.Reasons>();
    SelectableTagGroup tagSelector = new SelectableTagGroup();
    List<SelectableTagGroup.TagItem> reasonViews = new ArrayList<SelectableTagGroup.TagItem>();
    Context context;
    RowLayout tagContainer;
    int itemLayoutRes = R.layout.gw_comment_recommend_item;
    TextView scoreTextView;
    SenderInfoDialog riderDialog;
    int score;
    /**
     * Starts true and is only cleared by clearFirstTagPending.
     */
    boolean firstTagPending = true;
    
    TextView riderNameView;
    SimpleDraweeView riderPictureView;
    OrderModel.Result.OrderdetailData.RiderInfo riderInfo;
    
    KnightInfoTask commentTask;
    CommentReasonTask logisticsTask;

    public BaiduLogisticsCommentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BaiduLogisticsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    // Inflates one tag view per text and pairs it with the value at the same index
    static List<SelectableTagGroup.TagItem> createTagItems(BaiduLogisticsCommentView view, List<?> texts, List<?> values, int layoutRes) {
        // Empty texts return an empty list without needing the Activity. Otherwise context must be
        // an Activity, texts must hold CharSequences, and values must hold Strings with at least
        // as many entries as texts, or the casts and get(i) throw.
        List<SelectableTagGroup.TagItem> items = new ArrayList<SelectableTagGroup.TagItem>();
        if (texts.size() != 0) {
            LayoutInflater inflater = ((Activity) view.context).getLayoutInflater();
            for (int i = 0; i < texts.size(); i++) {
                TextView tagView = (TextView) inflater.inflate(layoutRes, null);
                tagView.setText((CharSequence) texts.get(i));
                items.add(new SelectableTagGroup.TagItem(tagView, (String) values.get(i)));
            }
        }
        return items;
    }

    static void markTagSelected(BaiduLogisticsCommentView view, TextView tagView) {
        tagView.setBackgroundResource(R.drawable.comment_item_select_bg);
        tagView.setTextColor(view.getResources().getColor(R.color.custom_inputright_red));
    }

    static void showRiderDialog(BaiduLogisticsCommentView view, OrderModel.Result.OrderdetailData.RiderInfo info) {
        // The dialog is built once with the first info given; later calls reuse it and ignore
        // their info argument.
        if (view.riderDialog == null) {
            view.riderDialog = new SenderInfoDialog((Activity) view.context, info);
        }
        view.riderDialog.show();
    }

    static void markTagUnselected(BaiduLogisticsCommentView view, TextView tagView) {
        tagView.setBackgroundResource(R.drawable.comment_item_disselect_bg);
        tagView.setTextColor(view.getResources().getColor(R.color.custom_title));
    }

    private void initViews() {
        // The layout is attached to this view, so lookups on the returned root find its children.
        View view = inflate(context, R.layout.baidu_logistics_comment, this);
        sendTimeView = (TextView) view.findViewById(R.id.baidu_logistics_send_time);
        riderNameView = (TextView) view.findViewById(R.id.baidu_rider_name);
        scoreView = (ScoreView) view.findViewById(R.id.baidu_send_score);
        scoreTextView = (TextView) view.findViewById(R.id.baidu_send_score_text);
        riderPictureView = (SimpleDraweeView) view.findViewById(R.id.rider_picture);
        reasonContentLayout = (LinearLayout) view.findViewById(R.id.comment_reason_content);
        // Both listeners keep a reference to this view.
        scoreView.setOnItemClickListener(new ScoreChangeListener(this));
        riderPictureView.setOnClickListener(new RiderPhotoClickListener(this));
        tagContainer = (RowLayout) view.findViewById(R.id.comment_tag_container);
        sendLogisticsView = (TextView) view.findViewById(R.id.baidu_send_logistics);
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean clearFirstTagPending(BaiduLogisticsCommentView view) {
        view.firstTagPending = false;
        return false;
    }
    
    public final void bindOrder(String timeStamp, String name, String orderId, String detail) {
        this.sendTimeStamp = timeStamp;
        this.orderId = orderId;
        this.logisticsName = name;
        // The timestamp is in seconds; a null or non-numeric value makes parseLong throw. Example:
        // "3600" becomes 3,600,000 ms, shown in the device's default time zone.
        Long times = Long.parseLong(sendTimeStamp);
        Date date = new Date(times * 1000);
        calendar.setTime(date);
        CommentTextBinder.setTimeText(sendTimeView, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        // Each call creates and runs fresh tasks; earlier task references are overwritten.
        commentTask = new KnightInfoTask(new BaiduLogisticsCommentCallback(this), context, this.orderId);
        commentTask.execute();
        logisticsTask = new CommentReasonTask(new ReasonLoadCallback(this), context);
        logisticsTask.execute();
        // An empty or null detail leaves the previous logistics text unchanged.
        if (!TextUtils.isEmpty(detail)) {
            sendLogisticsView.setText(detail);
        }
    }

    @Override
    public final String getLabel() {
        // The current score as a decimal string, so a score of 4 gives "4".
        return "" + score;
    }

    @Override
    public final String getDetail() {
        // Uses whatever time text bindOrder last set; before bindOrder the name part prints as
        // "null".
        return logisticsName + " " + sendTimeView.getText().toString();
    }

    @Override
    public final String getIcon() {
        String tags = "";
        // Tags are reported only for scores below 3, and only once the group is initialized;
        // otherwise the result is "".
        if (score < 3) {
            SelectableTagGroup selectableTagGroup = tagSelector;
            if (selectableTagGroup.isInitialized()) {
                List<String> resultList = selectableTagGroup.getSelectedTexts();
                for (int i = 0; i < resultList.size(); i++) {
                    // Example: selected "slow" and "cold" build "slow,cold,".
                    tags += resultList.get(i);
                    tags += ",";
                }
                // Drops the final comma, giving "slow,cold"; with no selection the string stays
                // empty.
                if (tags.length() > 0) {
                    tags = tags.substring(0, tags.length() - 1);
                }
            }
        }
        return tags;
    }
}
