/*
 * Edits the free-text order remark. The launching intent supplies the default note chips and the
 * current text; the chips go into a RowLayout and the text prefills the input. The right title
 * button passes the edited text back through ConfirmOrderFragment.backFromRemark, while the left
 * button finishes without passing it back. lengthFilter caps input at 50 characters and
 * textWatcher keeps an "n/50" counter in step. Tapping a chip runs appendNote, which merges the
 * chip text into the input. toRemarks opens RemarksActivity for a result with
 * REQUEST_FROM_CONFIRM_ORDER.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.RemarksActivity;
import com.baidu.lbs.waimai.confirmorder.ConfirmOrderFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.lbs.waimai.widget.RemarksTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class RemarkFragment extends BaseFragment {

    private ViewGroup mRootView;
    private EditText mInputer;
    private RemarksTitleBar mTitleBar;
    private RowLayout mNotesContainer;

    private List<String> mDefault_notes;
    private String mNotes;
    private CustomToast mToast;
    private TextView mCountText;

    public static final String DEFAULT_NOTES = "default_notes";
    public static final String CURRENT_NOTES = "current_notes";

    /**
     * Cuts any insertion to the room left and shows the toast whenever it has to cut.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(50) {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // keep is the room left once the replaced range dend-dstart is freed. For example,
            // with 48 characters present and 5 pasted at the cursor (nothing selected), keep = 50
            // - 48 = 2, which is below 5, so the toast shows and only the first 2 pasted
            // characters go in. With 50 present, keep is 0 and the insertion is dropped. Returning
            // null keeps the source unchanged.
            int keep = 50 - (dest.length() - (dend - dstart));

            if (keep < (end - start)) mToast.show();
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // The count uses String length, the same unit the filter counts in, so the counter
            // stops at 50/50.
            mCountText.setText(editable.toString().length() + "/50");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取默认备注列表
        mDefault_notes = getActivity().getIntent()
                .getStringArrayListExtra(DEFAULT_NOTES);
        // Either extra may be missing. A null note list or null text is handled in
        // showDefaultNotes.
        mNotes = getActivity().getIntent().getStringExtra(CURRENT_NOTES);
        // Built once and reused by the filter each time input is cut.
        mToast = new CustomToast(getActivity(), "最多输入50个字符");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = (ViewGroup) inflater.inflate(R.layout.gw_order_remarks,
                null, false);
        mInputer = (EditText) mRootView.findViewById(R.id.remarks_inputer);
        mTitleBar = (RemarksTitleBar) mRootView.findViewById(R.id.title_bar);
        mNotesContainer = (RowLayout) mRootView
                .findViewById(R.id.gw_remarks_container);
        mCountText = (TextView) mRootView.findViewById(R.id.text_count);

        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 隐藏键盘
                hideKeyboard();
                getActivity().finish();
            }
        });

        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 隐藏键盘
                hideKeyboard();
                // 返回上一页
                ConfirmOrderFragment.backFromRemark(getActivity(), mInputer.getText().toString());
            }
        });

        // The filter and the watcher are attached before showDefaultNotes calls setText. As a
        // result the prefilled text also goes through the 50-character cap, and the counter shows
        // its length straight away.
        mInputer.setFilters(new InputFilter[]{lengthFilter});
        mInputer.addTextChangedListener(textWatcher);

        mTitleBar.setTitle("填写备注");
        mTitleBar.setRight("确定");
        showDefaultNotes();

        return mRootView;
    }

    // 隐藏键盘
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touch focus is turned off and focus cleared before the keyboard is hidden, so the field
        // does not take focus back from a touch as the screen closes.
        mInputer.setFocusableInTouchMode(false);
        mInputer.clearFocus();
        inputManager.hideSoftInputFromWindow(mInputer.getWindowToken(), 0);
    }

    private View.OnClickListener noteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            appendNote(view);
        }
    };

    private void showDefaultNotes() {
        if (!DensityUtils.isEmpty(this.mDefault_notes)) {
            int count = mDefault_notes.size();
            LayoutInflater inflater = LayoutInflater.from(getActivity()
                    .getApplicationContext());
            TextView note;
            // Adds one chip per default note, in list order, and every chip shares
            // noteClickListener.
            for (int i = 0; i < count; i++) {
                note = (TextView) inflater.inflate(
                        R.layout.gw_order_remarks_item, null);
                note.setText(mDefault_notes.get(i));
                note.setOnClickListener(noteClickListener);
                mNotesContainer.addView(note);
            }
        }

        // The current notes are prefilled whether or not default notes arrived.
        if (!TextUtils.isEmpty(mNotes)) {
            mInputer.setText(mNotes);
            mInputer.setSelection(mNotes.length());
        }
    }

    private void appendNote(View view) {
        String note = ((TextView) view).getText().toString().trim();

        // 该备注若已经存在则不作任何处理
        if (this.mInputer.getText().toString().contains(note)) {
            return;
        }

        // Other notes from the selected note's preset group are removed first. The three replaces
        // try the note with a trailing comma, then with a leading comma, then bare, so its
        // separator goes with it. For example, "X，A1" with A2 tapped (A1 and A2 in one group)
        // becomes "X" here and "X，A2" after the append below.
        List<String> relateds = getRelatedNotes(note);
        if(relateds.size() > 0) {
            for(String s : relateds) {
                if(this.mInputer.getText().toString().contains(s)) {
                    String setting = this.mInputer.getText().toString();
                    setting = setting.replace(s + "，", "");
                    setting = setting.replace("，" + s, "");
                    setting = setting.replace(s, "");
                    this.mInputer.setText(setting);
                }
            }
        }

        String setting = this.mInputer.getText().toString().trim();
        // A full-width comma is added only when the text is non-empty and does not already end
        // with one. With no comma present, lastIndexOf gives -1, so the test becomes length > 0.
        if (!"".equals(setting) && setting.length() > setting.lastIndexOf("，") + 1) {
            setting += "，";
        }
        this.mInputer.setText(setting + note);
        this.mInputer.setSelection(this.mInputer.length());
    }

    /**
     * Returns the other two entries of whichever preset group holds the selected note, checking
     * presetNotesA first. Any other note, such as a default note from the intent, gets an empty
     * list and replaces nothing.
     */
    private List<String> getRelatedNotes(String selected) {
        List<String> list = new ArrayList<>();

        int index = indexOfNote(presetNotesA, selected);
        if(index != -1) {
            list = copyWithout(presetNotesA, index);
        } else {
            index = indexOfNote(presetNotesB, selected);
            if(index != -1) {
                list = copyWithout(presetNotesB, index);
            }
        }

        return list;
    }

    private int indexOfNote(List<String> list, String note) {
        if(!DensityUtils.isEmpty(list)) {
            for(int i = 0 ; i < list.size() ; i++) {
                if(list.get(i).equals(note)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a new list, so the shared static preset lists are never changed.
     */
    private List<String> copyWithout(List<String> list, int index) {
        List<String> copy = new ArrayList<>();
        if(!DensityUtils.isEmpty(list)) {
            for(int i = 0 ; i < list.size() ; i++) {
                if(i != index) {
                    copy.add(list.get(i));
                }
            }
        }
        return copy;
    }

    public static final int REQUEST_FROM_CONFIRM_ORDER = 10003;

    /**
     * The cast means _default_notes has to be an ArrayList (or null). Any other List type throws
     * ClassCastException here.
     */
    public static void toRemarks(Activity activity, List<String> _default_notes, String currentNotes) {
        Intent intent = new Intent();
        intent.setClass(activity, RemarksActivity.class);
        intent.putStringArrayListExtra(DEFAULT_NOTES, (ArrayList<String>)_default_notes);
        intent.putExtra(CURRENT_NOTES, currentNotes);
        activity.startActivityForResult(intent, REQUEST_FROM_CONFIRM_ORDER);
    }
    /**
     * Each static group holds three notes that exclude one another, and appendNote keeps at most
     * one from each group in the text.
     */
    private static List<String> presetNotesA = new ArrayList<>();
    private static List<String> presetNotesB = new ArrayList<>();

    static {
        presetNotesA.add("不吃辣");
        presetNotesA.add("少放辣");
        presetNotesA.add("多放辣");

        presetNotesB.add("不吃醋");
        presetNotesB.add("少放醋");
        presetNotesB.add("多放醋");
    }
}
