/*
 * Edits the order remark: a text box limited to maxLength characters plus a wrapping row of
 * tappable tags, built from the user's saved notes and then the default notes in the shared
 * ConfirmSendInfoModel. In non-edit mode a tap on a tag appends its text to the box; in edit mode
 * the saved-note tags show delete buttons instead. Deleted notes are moved into the model's delete
 * cache, so callers can either commit them with clearDeletedNotes or put them back with
 * restoreDeletedNotes. When the model's starbucks flag is 1, the box is disabled, shows a fixed
 * hint, and no tags are built.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.itemview.RemarkTipItemView;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.widget.RowLayout;

public class SendInfoRemarksWidget extends LinearLayout implements View.OnTouchListener {
    private Activity activity;

    private TextView editOrSaveButton;

    private RowLayout remarksContainer;
    private EditText remarksInputer;
    private TextView remarksInputerCount;
    /**
     * Set only by the text watcher, so it stays null when the watcher is never attached (starbucks
     * flag 1) or no text is ever entered.
     */
    private String remarks;

    /**
     * 1 means edit mode (delete buttons shown), 2 means normal mode where tapping a tag appends it
     * to the box.
     */
    public int editMode = 2; //默认为非编辑状态
    private ConfirmSendInfoModel sendInfoModel;

    private CustomToast tipToast;
    static final int maxLength = 50;

    /**
     * The filter receives this widget so it can reach the toast through getTipToast.
     */
    private InputFilter lengthFilter = new RemarksLengthFilter(this, maxLength);

    public SendInfoRemarksWidget(Context context) {
        super(context);
        this.init(context);
    }

    public SendInfoRemarksWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    // 供长度过滤器弹出提示
    static CustomToast getTipToast(SendInfoRemarksWidget widget) {
        return widget.tipToast;
    }

    private void init(Context context) {
        // The cast throws unless the widget is inflated with an Activity context.
        activity = (Activity) context;
        inflate(context, OrderResources.LayoutRes2.order_send_info_remarks_widget, this);
        this.sendInfoModel = ConfirmModelHolder.getSendInfoModel();
        initViews();
    }

    private void initViews() {
        editOrSaveButton = (TextView) this.findViewById(OrderResources.IdRes2.remark_edit_or_save);
        editOrSaveButton.setOnClickListener(editOrSaveClickListener);

        remarksContainer = (RowLayout) findViewById(OrderResources.IdRes2.gw_remarks_container);

        remarksInputer = (EditText) this.findViewById(OrderResources.IdRes2.remarks_inputer);
        remarksInputerCount = (TextView) this.findViewById(OrderResources.IdRes2.remarks_inputer_count);
        remarksInputer.setOnTouchListener(this);

        tipToast = new CustomToast(activity, "最多输入" + maxLength + "个字符");
        if (this.sendInfoModel.getIs_starbucks() != 1) {
            // The watcher is attached before the cached text is set below, so the counter and
            // remarks already reflect restored text.
            remarksInputer.setFilters(new InputFilter[]{this.lengthFilter});
            remarksInputer.addTextChangedListener(remarksWatcher);
            // User notes must be built first: showUserNotes clears the container, and
            // showDefaultNotes only appends.
            this.showUserNotes(this.sendInfoModel.getUser_notes(), this.remarksContainer);
            this.showDefaultNotes(this.sendInfoModel.getDefaultNotesGroup(), this.remarksContainer);
            String extraString = this.sendInfoModel.getCurExtraRemarks();
            if (!TextUtils.isEmpty(extraString)) {
                this.remarksInputer.setText(extraString);
                this.remarksInputer.setSelection(this.remarksInputer.getText().length());
            }
            remarksInputer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter2.sendStatistic("submitorderpg.remindpg.tasteinputbtn", "click");

                }
            });
        } else {
            // Starbucks branch: no filter, watcher or tags, so getRemarks returns null here.
            remarksInputer.setHint(this.sendInfoModel.getFixedNoteString());
            remarksInputer.setEnabled(false);
        }

    }

    private void showDefaultNotes(List<String> defaultNotes, RowLayout container) {
        if (defaultNotes == null || defaultNotes.size() <= 0) {
            // With no default notes, the container stays visible only if user-note tags were
            // already added to it.
            container.setVisibility(container.getChildCount() > 0 ? VISIBLE : GONE);
            return;
        } else {
            container.setVisibility(VISIBLE);
        }

        for (int i = 0; i < defaultNotes.size(); i++) {
            RemarkTipItemView itemView = new RemarkTipItemView(activity);
            itemView.setText(defaultNotes.get(i), this.editMode == 1);
            container.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode == 2) {
                        String tag = ((RemarkTipItemView) v).getText().toString();
                        String curRemarks = remarksInputer.getText().toString();

                        // Example: with "less rice" in the box, tapping the tag "no onion" gives
                        // "less rice,no onion". The cursor is then moved to the end.
                        if (TextUtils.isEmpty(curRemarks)) {
                            remarksInputer.setText(tag);
                        } else {
                            remarksInputer.setText(curRemarks + "," + tag);
                        }
                        remarksInputer.setSelection(remarksInputer.getText().length());
                    }
                }
            });
        }
    }

    private void showUserNotes(List<String> userNotes, RowLayout container) {
        // Clearing all views here means every rebuild must call showDefaultNotes afterwards to
        // restore the default tags.
        container.removeAllViews();
        if (userNotes == null || userNotes.size() <= 0) {
            container.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is
            // nothing to edit.
            if (this.editMode == 1) {
                this.editOrSaveButton.setVisibility(VISIBLE);
                this.editOrSaveButton.setText("完成");
            } else {
                this.editOrSaveButton.setVisibility(INVISIBLE);
            }
            return;
        } else {
            container.setVisibility(VISIBLE);
        }
        // Sent on every rebuild that has at least one user note, including mode switches and
        // deletes.
        StatReporter2.sendStatistic("submitorderpg.customremarkbtn", "show");
        for (int i = 0; i < userNotes.size(); i++) {
            RemarkTipItemView itemView = new RemarkTipItemView(activity);
            itemView.setRemarkDelteBtnShow(editMode == 1);
            itemView.setRemarkDeleteListener(this.remarkDeleteListener);
            itemView.setText(userNotes.get(i), false);
            String note = userNotes.get(i);
            container.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode == 2) {
                        String tag = ((RemarkTipItemView) v).getText().toString();
                        String curRemarks = remarksInputer.getText().toString();

                        if (TextUtils.isEmpty(curRemarks)) {
                            remarksInputer.setText(tag);
                        } else {
                            remarksInputer.setText(curRemarks + "," + tag);
                        }
                        remarksInputer.setSelection(remarksInputer.getText().length());
                    }
                }
            });
        }
    }

    private TextWatcher remarksWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // The counted text is trimmed and has each newline replaced by two spaces, so the
                // count can differ from the raw box length.
                remarks = s.toString().trim().replace("\n", "  ");
                // Any count at or above the limit is shown as "50/50" in red; below it, e.g. 12
                // characters, shows "12/50" in gray.
                if (remarks.length() >= maxLength) {
                    remarksInputerCount.setText(maxLength + "/" + maxLength);
                    remarksInputerCount.setTextColor(getResources().getColor(OrderResources.ColorRes2.waimai_red));
                } else {
                    remarksInputerCount.setText(remarks.length() + "/" + maxLength);
                    remarksInputerCount.setTextColor(getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));
                }

            }
        }
    };

    private OnClickListener editOrSaveClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both branches rebuild the tags because the delete buttons and tap behaviour depend
            // on editMode at build time.
            if (editMode == 1) {
                editOrSaveButton.setText("编辑");
                editOrSaveButton.setTextColor(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));
                editMode = 2;
                showUserNotes(sendInfoModel.getUser_notes(), remarksContainer);
                showDefaultNotes(sendInfoModel.getDefaultNotesGroup(), remarksContainer);
            } else if (editMode == 2) {
                editMode = 1;
                editOrSaveButton.setText("完成");
                editOrSaveButton.setTextColor(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_red));
                showUserNotes(sendInfoModel.getUser_notes(), remarksContainer);
                showDefaultNotes(sendInfoModel.getDefaultNotesGroup(), remarksContainer);
                StatReporter2.sendStatistic("submitorderpg.remarkpg.edit", "click");
            }

        }
    };

    private RemarkTipItemView.RemarkDeleteListener remarkDeleteListener = new RemarkTipItemView.RemarkDeleteListener() {
        @Override
        public void onDelete(String remark) {
            // The removed note is kept in the delete cache so it can later be committed or put
            // back; the tags are then rebuilt without it.
            sendInfoModel.getUser_notes().remove(remark);
            sendInfoModel.getUser_notes_delete_cache().add(remark);
            showUserNotes(sendInfoModel.getUser_notes(), remarksContainer);
            showDefaultNotes(sendInfoModel.getDefaultNotesGroup(), remarksContainer);


        }
    };

    public String getRemarks() {
        return remarks;
    }

    private boolean canScroll(EditText editText) { //判断EditText是否可以滚动
        int scrollY = editText.getScrollY(); // 当前的垂直滑动位置
        // Example: a text layout 300px tall in a 120px view with 10px padding at top and bottom
        // gives a visible height of 100 and a range of 200.
        int scrollRangeY = editText.getLayout().getHeight() - //移动的总范围 =  getHeight - 显示的高度
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRangeY == 0)
            return false;
        // Scrollable if it can still move up (scrollY > 0) or down. When the text is shorter than
        // the view, the range is negative, so at scrollY 0 this returns false.
        return (scrollY > 0) || (scrollY < scrollRangeY - 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //控制EditText的touch事件，让内部可滑动
        if (v.getId() == OrderResources.IdRes2.remarks_inputer && canScroll(this.remarksInputer)) {
            // Stops the parent from taking the gesture while the box can scroll, and gives control
            // back on ACTION_UP.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        // Returning false lets the EditText still handle the touch for scrolling and cursor
        // placement.
        return false;
    }

    public void clearDeletedNotes() {
        // Commits the deletions: once the cache is emptied, removed notes can no longer be
        // restored.
        this.sendInfoModel.getUser_notes_delete_cache().clear();
    }

    public void restoreDeletedNotes() {
        if (this.sendInfoModel.getUser_notes_delete_cache() == null ||
                this.sendInfoModel.getUser_notes_delete_cache().size() <= 0) {
            return;
        }
        // Restored notes are added at the end of the user notes, in deletion order, so their
        // original positions are not kept.
        for (String remark : sendInfoModel.getUser_notes_delete_cache()) {
            this.sendInfoModel.getUser_notes().add(remark);
        }
        this.sendInfoModel.getUser_notes_delete_cache().clear();
    }
}
