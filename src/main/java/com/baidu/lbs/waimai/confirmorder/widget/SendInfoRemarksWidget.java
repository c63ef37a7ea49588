/*
 * Builds the remarks section of the order page, with rows of tappable taste tips and user custom
 * remarks plus a free-text field, and keeps the user's choices locally. initRemarks copies the
 * notes already chosen in the shared send-info model, then fills both rows so that matching tips
 * start selected, and prefills the text field. Tapping a tip toggles it in localSelectedNotes;
 * tips in the spicy or onion groups are mutually exclusive within their group. Typed text passes a
 * 50-character filter and a watcher that stores the cleaned text, and the caller reads both
 * through the getters. When the model's is_starbucks flag is 1, the field is disabled with a fixed
 * hint and no tips are added.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.waimai.comuilib.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @todo: 订单提醒页的用户备注组件.
 */
public class SendInfoRemarksWidget extends LinearLayout implements View.OnTouchListener {

    /**
     * Rows for the server-supplied default tips and for the user's own remarks.
     */
    private RowLayout gwRemarksLayout;
    private RowLayout userRemarksLayout;
    private EditText remarksInput;
    private ConfirmSendInfoModel sendInfoModel;
    // 辣味的二级提示列表
    private static List<String> spicyRemarks = new ArrayList<String>();
    // 醋的二级提示列表
    private static List<String> onionRemarks = new ArrayList<String>();
    // 当前用户选择的口味，为sendInfoModel中已选列表的副本
    private Set<String> localSelectedNotes = new HashSet<String>();
    // 用于单选的二级提示列表
    private Set<RemarkTipItemView> spicyViews = new HashSet<RemarkTipItemView>();
    /**
     * Views whose text is in onionRemarks or spicyRemarks, kept so that a new pick in a group can
     * unselect the other views of that group.
     */
    private Set<RemarkTipItemView> onionViews = new HashSet<RemarkTipItemView>();
    // 用户输入的额外的要求
    private String localExtraRemark;
    /**
     * Created once and reused, so repeated over-length input shows the same toast.
     */
    private CustomToast maxLengthToast;
    private Activity activity;

    static {
        // Fixed texts that define the two exclusive groups; a tip is grouped only if its text
        // equals one of these exactly.
        spicyRemarks.add("不吃辣");
        spicyRemarks.add("少放辣");
        spicyRemarks.add("多放辣");

        onionRemarks.add("不吃醋");
        onionRemarks.add("少放醋");
        onionRemarks.add("多放醋");
    }

    public SendInfoRemarksWidget(Context context) {
        super(context);
        initView(context);
    }

    public SendInfoRemarksWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The context must be an Activity. The shared model is read before initRemarks, which depends
     * on it.
     */
    private void initView(Context context) {
        activity = (Activity) context;
        inflate(context, R.layout.send_info_remarks_widget, this);
        sendInfoModel = ConfirmPayTypeModelFactory.getSendInfoModel();
        initRemarks();
    }

    private void initRemarks() {
        gwRemarksLayout = (RowLayout) findViewById(R.id.gw_remarks_container);
        userRemarksLayout = (RowLayout) findViewById(R.id.user_remarks_container);
        remarksInput = (EditText) findViewById(R.id.remarks_inputer);
        remarksInput.setOnTouchListener(this);
        maxLengthToast = new CustomToast(activity, "最多输入50个字符");

        if (sendInfoModel.getIs_starbucks() != 1) {
            // The filter and watcher are attached before the prefilled text is set, so the watcher
            // fills localExtraRemark from that text.
            remarksInput.setFilters(new InputFilter[]{lengthFilter});
            remarksInput.addTextChangedListener(remarkWatcher);
            if (sendInfoModel.getCurSelectedNotes() != null) {
                // Taps change only this copy until the caller reads it, and the cast expects the
                // model's set to be a HashSet. The copy is made before the rows are built because
                // the rows use it for their starting selection.
                localSelectedNotes = (HashSet<String>) ((HashSet<String>) sendInfoModel.getCurSelectedNotes())
                        .clone();
            }
            addCustomRemarks(sendInfoModel.getUser_notes(), userRemarksLayout);
            addRemarkTips(sendInfoModel.getDefaultNotesGroup(), gwRemarksLayout);
            String extraRemark = sendInfoModel.getCurExtraRemarks();
            if (!TextUtils.isEmpty(extraRemark)) {
                remarksInput.setText(extraRemark);
                remarksInput.setSelection(remarksInput.getText().length());
            }
            remarksInput.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("submitorderpg.remindpg.tasteinputbtn", "click");
                }
            });
        } else {
            // With the flag at 1, no filter, watcher or tips are set up, so localExtraRemark stays
            // null and localSelectedNotes stays empty.
            remarksInput.setHint(sendInfoModel.getFixedNoteString());
            remarksInput.setEnabled(false);
        }
    }

    /**
     * 配置口味提示内容
     *
     * @param remarks
     */
    private void addRemarkTips(List<String> remarks, RowLayout layoutContainer) {
        if (remarks != null && remarks.size() > 0) {
            layoutContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < remarks.size(); i++) {
                RemarkTipItemView remarkView = new RemarkTipItemView(activity);
                String text = remarks.get(i);
                remarkView.setText(text);
                // Group membership is decided by the text, checked against the onion group first.
                if (onionRemarks.contains(text)) {
                    onionViews.add(remarkView);
                } else if (spicyRemarks.contains(text)) {
                    spicyViews.add(remarkView);
                }
                if (localSelectedNotes.contains(text)) {
                    remarkView.setSelected(true);
                } else {
                    remarkView.setSelected(false);
                }
                layoutContainer.addView(remarkView);
                remarkView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemarkTipItemView view = (RemarkTipItemView) v;
                        String text = view.getText().toString();
                        // Selecting a grouped tip first removes every text of its group from the
                        // set and unselects all views of the group, then adds this tip. For
                        // example, with the second spicy tip chosen, tapping the third leaves only
                        // the third selected. Tapping a selected tip just removes it.
                        if (!view.isSelected()) {
                            if (localSelectedNotes != null) {
                                if (onionRemarks.contains(text)) { // 点击醋选项
                                    for (String onionRemark : onionRemarks) {
                                        localSelectedNotes.remove(onionRemark);
                                    }
                                    for (RemarkTipItemView onionView : onionViews) {
                                        onionView.setSelected(false);
                                    }
                                } else if (spicyRemarks.contains(text)) {
                                    for (String spicyRemark : spicyRemarks) {
                                        localSelectedNotes.remove(spicyRemark);
                                    }
                                    for (RemarkTipItemView spicyView : spicyViews) {
                                        spicyView.setSelected(false);
                                    }
                                }
                                localSelectedNotes.add(text);
                                view.setSelected(true);
                            }
                        } else {
                            localSelectedNotes.remove(text);
                            view.setSelected(false);
                        }
                        StatUtils.sendStatistic("submitorderpg.remindpg.tastebtn", "click");
                    }
                });
            }
        } else {
            layoutContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 配置自定义提示内容
     *
     * @param remarks
     */
    private void addCustomRemarks(List<String> remarks, RowLayout layoutContainer) {
        // Custom remarks are plain toggles with no exclusive groups; the row is hidden when the
        // list is null or empty.
        if (remarks != null && remarks.size() > 0) {
            layoutContainer.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("submitorderpg.customremarkbtn", "show");
            for (int i = 0; i < remarks.size(); i++) {
                RemarkTipItemView remarkView = new RemarkTipItemView(activity);
                String text = remarks.get(i);
                remarkView.setText(text);
                if (localSelectedNotes.contains(text)) {
                    remarkView.setSelected(true);
                } else {
                    remarkView.setSelected(false);
                }
                layoutContainer.addView(remarkView);
                remarkView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemarkTipItemView view = (RemarkTipItemView) v;
                        String text = view.getText().toString();
                        if (!view.isSelected()) {
                            if (localSelectedNotes != null) {
                                localSelectedNotes.add(text);
                                view.setSelected(true);
                            }
                        } else {
                            localSelectedNotes.remove(text);
                            view.setSelected(false);
                        }
                        // Each tap sends both the custom-remark and the general taste click
                        // statistics.
                        StatUtils.sendStatistic("submitorderpg.customremarkbtn", "click");
                        StatUtils.sendStatistic("submitorderpg.remindpg.tastebtn", "click");
                    }
                });
            }
        } else {
            layoutContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live local set rather than a copy, so later taps still change what the caller
     * holds.
     */
    public Set<String> getLocalSelectedNotes() {
        return localSelectedNotes;
    }

    /**
     * The cleaned text from remarkWatcher; it stays null until the text first changes.
     */
    public String getLocalExtraRemark() {
        return localExtraRemark;
    }

    /**
     * Caps the text at 50 characters by working out how much room is left after the replaced
     * range. For example, with 48 characters in the field and 5 inserted while nothing is
     * replaced, keep = 50 − 48 = 2, so the toast shows and only the first 2 inserted characters
     * are kept. It returns null to accept the input as typed when everything fits, and "" when
     * there is no room.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(50) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // remove the old string and count
            int keep = 50 - (dest.length() - (dend - dstart));
            if (keep < ((end - start))) {
                maxLengthToast.show();
            }

            return keep <= 0 ? "" : keep >= end - start ? null : source.subSequence(start, start + keep);
        }
    };

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Trims the text and replaces each newline with two spaces, so " a\nb " is stored
                // as "a  b".
                localExtraRemark = s.toString().trim().replace("\n", "  ");
            }
        }
    };

    /**
     * scrollRange is the text layout height minus the visible text area. For example, a 300 px
     * layout in a 200 px view with 10 px top and bottom padding gives 300 − 180 = 120. A range of
     * zero returns false; otherwise the result is true when scrollY is above 0 or below range − 1.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom());

        if (scrollRange == 0) {
            return false;
        }
        if (scrollY > 0 || scrollY < scrollRange - 1) {
            return true;
        }
        return false;
    }

    /**
     * While the field's text can scroll, the parent is asked not to intercept the touch, so the
     * field scrolls itself inside a scrolling container; the request is released on ACTION_UP.
     * Returning false leaves normal handling to the EditText.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.remarks_inputer) {
            if (canScroll(remarksInput)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}
