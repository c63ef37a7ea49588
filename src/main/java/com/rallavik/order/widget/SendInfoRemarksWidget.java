/*
 * Builds the remarks editor for order confirmation from a ConfirmSendInfoModel obtained from
 * ConfirmSendInfoModelFactory. User-defined tips and default tips become toggleable chips, and a
 * free-text field holds extra remarks. Chip toggles edit a local copy of the model's selected
 * notes, which getSelectedNotes returns. A text watcher keeps a trimmed one-line copy of the
 * input, which getExtraRemarks returns. Default tips in the spicy or vinegar groups are mutually
 * exclusive within their group, and when getIs_starbucks() is 1 no chips are built and the field
 * only shows a fixed hint, disabled.
 */
package com.rallavik.order.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.itemview.RemarkTipItemView;
import com.rallavik.order.model.ConfirmSendInfoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own touch listener for the text field, so a long remark can scroll inside the field
 * instead of the surrounding container taking the gesture.
 */
public class SendInfoRemarksWidget extends LinearLayout implements View.OnTouchListener {

    private Activity activity;
    private ConfirmSendInfoModel sendInfoModel;
    private RowLayout userRemarksContainer;
    private RowLayout gwRemarksContainer;
    private EditText remarksInputer;

    /**
     * Notes chosen through the chips; bindViews replaces this with a clone of the model's current
     * notes, so toggling never changes the model's own set.
     */
    private Set<String> selectedNotes = new HashSet<String>();
    /**
     * Chips of default tips whose text is in spicyRemarks or vinegarRemarks, kept so that a click
     * can clear every other chip in the same group.
     */
    private Set<RemarkTipItemView> spicyViews = new HashSet<RemarkTipItemView>();
    private Set<RemarkTipItemView> vinegarViews = new HashSet<RemarkTipItemView>();
    /**
     * Fixed texts of the two mutually exclusive groups; a default tip joins a group only if its
     * text equals one of these entries exactly.
     */
    private static List<String> spicyRemarks = new ArrayList<String>();
    private static List<String> vinegarRemarks = new ArrayList<String>();

    static {
        spicyRemarks.add("不吃辣");
        spicyRemarks.add("少放辣");
        spicyRemarks.add("多放辣");

        vinegarRemarks.add("不吃醋");
        vinegarRemarks.add("少放醋");
        vinegarRemarks.add("多放醋");
    }

    /**
     * Character limit enforced by lengthFilter.
     */
    private static final int maxLength = 50;
    private CustomToast toast;

    public SendInfoRemarksWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendInfoRemarksWidget(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The context must be an Activity, since it is cast here and later used to build the chips
        // and the toast.
        this.activity = (Activity) context;
        inflate(context, OrderResources.Layout.order_send_info_remarks_widget, this);

        // Must be set before bindViews, which reads the model throughout.
        sendInfoModel = ConfirmSendInfoModelFactory.create();
        bindViews();
    }

    private void bindViews() {
        gwRemarksContainer = (RowLayout) findViewById(OrderResources.Id.gw_remarks_container);
        userRemarksContainer = (RowLayout) findViewById(OrderResources.Id.user_remarks_container);
        remarksInputer = (EditText) findViewById(OrderResources.Id.remarks_inputer);
        remarksInputer.setOnTouchListener(this);
        // Created before the filter is installed, because lengthFilter shows this toast whenever
        // input is cut short.
        toast = new CustomToast(activity, "最多输入50个字符");

        if (sendInfoModel.getIs_starbucks() != 1) {
            // setFilters replaces any filters declared in the layout, leaving only the custom
            // lengthFilter.
            remarksInputer.setFilters(new InputFilter[]{lengthFilter});
            // The watcher is attached before the restored text is set below, so setText already
            // fills remarks and getExtraRemarks returns the saved text even if the user never
            // types.
            remarksInputer.addTextChangedListener(remarksWatcher);

            if (sendInfoModel.getCurSelectedNotes() != null) {
                // The cast requires the model to hold a HashSet; cloning gives the widget its own
                // set to edit.
                selectedNotes = (HashSet<String>) ((HashSet<String>) sendInfoModel.getCurSelectedNotes()).clone();
            }

            // Chips are built after selectedNotes is restored, since each chip's initial selected
            // state is read from it.
            addCustomViews(sendInfoModel.getUser_notes(), userRemarksContainer);
            addTipViews(sendInfoModel.getDefaultNotesGroup(), gwRemarksContainer);

            String curExtraRemarks = sendInfoModel.getCurExtraRemarks();
            if (!TextUtils.isEmpty(curExtraRemarks)) {
                remarksInputer.setText(curExtraRemarks);
                // Places the cursor after the restored text.
                remarksInputer.setSelection(remarksInputer.getText().length());
            }

            remarksInputer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("submitorderpg.remindpg.tasteinputbtn", "click");
                }
            });
        } else {
            // In this mode no filter, watcher or chips are set up, so getSelectedNotes stays an
            // empty set and getExtraRemarks stays null.
            remarksInputer.setHint(sendInfoModel.getFixedNoteString());
            remarksInputer.setEnabled(false);
        }
    }

    /**
     * Builds one chip per default tip and hides the row when the list is null or empty; a chip is
     * also registered in spicyViews or vinegarViews when its text belongs to a group.
     */
    private void addTipViews(List<String> tips, RowLayout layout) {
        if (tips == null || tips.size() <= 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tips.size(); ++i) {
                final RemarkTipItemView itemView = new RemarkTipItemView(activity);
                String aTip = tips.get(i);
                itemView.setText(aTip);
                if (vinegarRemarks.contains(aTip)) {
                    vinegarViews.add(itemView);
                } else if (spicyRemarks.contains(aTip)) {
                    spicyViews.add(itemView);
                }
                if (selectedNotes.contains(aTip)) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }

                layout.addView(itemView);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemarkTipItemView remarkTipItemView = (RemarkTipItemView) v;

                        String selectedTip = remarkTipItemView.getText().toString();
                        // On selecting, the chip's group, if any, is cleared from both the notes
                        // and the chips before adding. For example, with the second spicy entry
                        // selected, clicking the third removes all three spicy texts, deselects
                        // every spicy chip, then adds and selects the third.
                        if (!remarkTipItemView.isSelected()) {
                            if (selectedNotes != null) {
                                // Only one option of the vinegar or spicy group may be selected at a time
                                if (vinegarRemarks.contains(selectedTip)) {
                                    for (String vinegarRemark : vinegarRemarks) {
                                        selectedNotes.remove(vinegarRemark);
                                    }
                                    for (RemarkTipItemView v1 : vinegarViews) {
                                        v1.setSelected(false);
                                    }
                                } else if (spicyRemarks.contains(selectedTip)) {
                                    for (String spicyRemark : spicyRemarks) {
                                        selectedNotes.remove(spicyRemark);
                                    }
                                    for (RemarkTipItemView v1 : spicyViews) {
                                        v1.setSelected(false);
                                    }
                                }
                                selectedNotes.add(selectedTip);
                                remarkTipItemView.setSelected(true);
                            }
                        } else {
                            // Deselecting an already selected chip only removes its text, which
                            // can leave its group with nothing selected.
                            selectedNotes.remove(selectedTip);
                            remarkTipItemView.setSelected(false);
                        }
                        StatUtils.sendStatistic("submitorderpg.remindpg.tastebtn", "click");
                    }
                });
            }
        }
    }

    /**
     * Builds chips the same way as addTipViews, but for user-defined tips. These belong to no
     * group, so any number can be selected together. A show statistic is sent once per build when
     * the row is not empty.
     */
    private void addCustomViews(List<String> userTips, RowLayout layout) {
        if (userTips == null || userTips.size() <= 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("submitorderpg.customremarkbtn", "show");
            for (int i = 0; i < userTips.size(); ++i) {
                final RemarkTipItemView itemView = new RemarkTipItemView(activity);
                String aTip = userTips.get(i);
                itemView.setText(aTip);
                if (selectedNotes.contains(aTip)) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }

                layout.addView(itemView);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemarkTipItemView remarkTipItemView = (RemarkTipItemView) v;

                        String selectedTip = remarkTipItemView.getText().toString();
                        if (!remarkTipItemView.isSelected()) {
                            if (selectedNotes != null) {
                                selectedNotes.add(selectedTip);
                                remarkTipItemView.setSelected(true);
                            }
                        } else {
                            selectedNotes.remove(selectedTip);
                            remarkTipItemView.setSelected(false);
                        }
                        StatUtils.sendStatistic("submitorderpg.customremarkbtn", "click");
                        StatUtils.sendStatistic("submitorderpg.remindpg.tastebtn", "click");
                    }
                });
            }
        }
    }

    /**
     * Returns the live set, not a copy, so later chip clicks keep changing what a caller holds.
     */
    public Set<String> getSelectedNotes() {
        return selectedNotes;
    }

    /**
     * Null until the watcher has seen text; after that, the trimmed single-line form of the
     * current input.
     */
    public String getExtraRemarks() {
        return remarks;
    }
    
    /**
     * Overrides the whole LengthFilter check: keep is how many characters may still be inserted
     * once the replaced range dend-dstart is freed. With 48 characters present and 5 pasted
     * without a selection, keep is 2, so the toast shows and only the first 2 pasted characters go
     * in. With 50 present, keep is 0 and the insertion becomes empty.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength) {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                toast.show();
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the source unchanged.
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    };

    private String remarks;
    private TextWatcher remarksWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Leading and trailing whitespace is trimmed first, then each inner line break
                // becomes two spaces, so the stored remark is always a single line.
                remarks = s.toString().trim().replace("\n", "  ");
            }
        }
    };

    // Whether the text is taller than the visible area, so the input should keep the touch scroll
    private boolean hasOverflow(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int contentHeight = editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        // scrollDifference is how far the laid-out text exceeds the visible height. Text 300 px
        // tall in a 200 px content area gives 100 and maxScrollRange 99, so at scrollY 0 the
        // second test is true and the field keeps the gesture. If the text is 50 px shorter than
        // the area, maxScrollRange is -51 and scrollY 0 passes neither test.
        int scrollDifference = scrollRange - contentHeight;
        if (scrollDifference != 0) {
            int maxScrollRange = scrollDifference - 1;
            if (scrollY > 0 || scrollY < maxScrollRange) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == OrderResources.Id.remarks_inputer) {
            if (hasOverflow(remarksInputer)) {
                // Stops ancestors from intercepting the gesture so the field scrolls its own text;
                // the lock is released again when the finger lifts.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself, so cursor placement and
        // its click listener keep working.
        return false;
    }
}
