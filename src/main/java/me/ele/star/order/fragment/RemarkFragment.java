/*
 * Runs the order-remark editing screen. It reads the starting remark text and a list of quick-pick
 * notes from the launching intent in onCreate, then builds the views in onCreateView. Tapping a
 * quick-pick note goes through insertNote, which appends it with a full-width comma separator.
 * Within the spicy group or the vinegar group, insertNote first removes any other option of the
 * same group, so only one option per group stays in the text. Input is capped at MAX_NOTE_LENGTH
 * by lengthFilter, and countWatcher keeps the counter text in step with the input.
 */
package me.ele.star.order.fragment;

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

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.RemarksActivity;
import me.ele.star.order.view.RemarksTitleBar;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.RowLayout;

/**
 * Description:备注
 */
public class RemarkFragment extends BaseFragment {

    public ViewGroup rootView;
    public RemarksTitleBar titleBar;
    public List<String> defaultNotes;
    public String currentNotes;
    public static final int MAX_NOTE_LENGTH = 50;
    public RowLayout notesContainer;
    public EditText remarkInput;
    public CustomToast lengthToast;
    public TextView countText;
    /**
     * Extra keys shared by start, which writes them, and onCreate, which reads them back.
     */
    public static final String KEY_DEFAULT_NOTES = "default_notes";
    public static final String KEY_CURRENT_NOTES = "current_notes";
    public final static int REQUEST_CODE_REMARKS = 10003;

    /**
     * Each list is one group of mutually exclusive options, used by getOtherNotes. A note found in
     * neither list has no alternatives to remove.
     */
    public static List<String> spicyNotes = new ArrayList<>();
    public static List<String> vinegarNotes = new ArrayList<>();


    static {
        spicyNotes.add("不吃辣");
        spicyNotes.add("少放辣");
        spicyNotes.add("多放辣");

        vinegarNotes.add("不吃醋");
        vinegarNotes.add("少放醋");
        vinegarNotes.add("多放醋");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so both fields are already set when initNotes reads
        // them.
        defaultNotes = getActivity().getIntent().getStringArrayListExtra(KEY_DEFAULT_NOTES);
        currentNotes = getActivity().getIntent().getStringExtra(KEY_CURRENT_NOTES);
        lengthToast = new CustomToast(getActivity(), "最多输入50个字符");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * The overridden filter replaces LengthFilter's own logic, so MAX_NOTE_LENGTH passed to the
     * constructor only matters through the method below.
     */
    public InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_NOTE_LENGTH) {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // This is the length the text keeps outside the span being replaced. For example, 48
            // characters with an insertion (dstart == dend) leaves destlen 48 and mMaxInput 2.
            int destlen = (dest.length() - (dend - dstart));
            int mMaxInput = MAX_NOTE_LENGTH - destlen;

            // The toast appears only when input is cut. With 2 slots left and 4 characters pasted,
            // the toast shows and the filter returns the first 2 characters.
            if (mMaxInput < end - start) {
                lengthToast.show();
            }
            // Returning "" rejects the whole input, and returning null keeps the source unchanged.
            return (mMaxInput <= 0) ? "" : (mMaxInput >= end - start) ? null : source.subSequence(start, start + mMaxInput);
        }
    };

    public TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the current length against the limit, e.g. "12/50".
            countText.setText(editable.toString().length() + "/" + MAX_NOTE_LENGTH);
        }
    };

    public View.OnClickListener noteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            insertNote(v);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(
                OrderResources.LayoutRes2.order_remarks, null, false);
        remarkInput = (EditText) rootView.findViewById(OrderResources.IdRes2.remarks_inputer);
        titleBar = (RemarksTitleBar) rootView.findViewById(OrderResources.IdRes2.title_bar);
        notesContainer = (RowLayout) rootView.findViewById(OrderResources.IdRes2.gw_remarks_container);
        countText = (TextView) rootView.findViewById(OrderResources.IdRes2.text_count);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                getActivity().finish();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Hands the raw input text to ConfirmOrderFragment.finishWithRemarks as the chosen
                // remark.
                ConfirmOrderFragment.finishWithRemarks(getActivity(), remarkInput.getText().toString());
            }
        });
        // The filter and watcher are attached before initNotes. The prefilled text set through
        // setText therefore also passes the length filter and updates the counter.
        remarkInput.setFilters(new InputFilter[]{lengthFilter});
        remarkInput.addTextChangedListener(countWatcher);
        titleBar.setTitle("填写备注");
        titleBar.setRight("确定");
        initNotes();
        return rootView;
    }

    private void hideKeyboard() {

        // Focus is dropped before the soft keyboard is hidden, and touch-mode focus is turned off,
        // so the input does not take focus back straight away.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        remarkInput.setFocusableInTouchMode(false);
        remarkInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(remarkInput.getWindowToken(), 0);


    }

    private void initNotes() {
        // The current notes are prefilled before the return below, with or without default notes.
        if (!TextUtils.isEmpty(currentNotes)) {
            remarkInput.setText(currentNotes);
            remarkInput.setSelection(currentNotes.length());
        }
        if (CommonUtils.isListEmpty(defaultNotes)) {
            return;
        }
        final int size = defaultNotes.size();
        // Each quick-pick note becomes its own inflated TextView, and all of them share
        // noteClickListener.
        LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
        for (int i = 0; i < size; i++) {
            final TextView item = (TextView) inflater.inflate(OrderResources.LayoutRes2.order_remarks_item, null);
            item.setText(defaultNotes.get(i));
            item.setOnClickListener(this.noteClickListener);
            notesContainer.addView(item);
        }
    }

    /**
     * 添加备注到备注框
     */
    private void insertNote(View v) {
        String note = ((TextView) v).getText().toString().trim();
        // This is a substring check, so a note already present anywhere in the text is not added
        // again.
        if (remarkInput.getText().toString().contains(note)) {
            return;
        }
        List<String> others = getOtherNotes(note);
        if (others.size() > 0) {
            for (String s : others) {
                // Each same-group alternative is removed together with an adjacent comma. For
                // example, with text "Y，extra", tapping X from Y's group strips "Y，" and leaves
                // "extra", and X is then appended as "extra，X".
                if (remarkInput.getText().toString().contains(s)) {
                    String remark = remarkInput.getText().toString()
                            .replace(s + "，", "")
                            .replace("，" + s, "")
                            .replace(s, "");
                    remarkInput.setText(remark);
                }
            }
        }
        String oldNote = remarkInput.getText().toString().trim();
        // The comma is added only when the trimmed text is non-empty and does not already end with
        // "，". With no comma, lastIndexOf gives -1, so any non-empty text gets one, while "A，"
        // gives index 1 + 1 == length and gets none.
        if (!"".equals(oldNote) && oldNote.length() > oldNote.lastIndexOf("，") + 1) {
            oldNote = oldNote + "，";
        }
        remarkInput.setText(oldNote + note);
        // Moves the cursor to the end after the text is rewritten.
        remarkInput.setSelection(remarkInput.length());
    }

    /**
     * 获取note的其他选项
     *
     * @param note 吃不吃辣、吃不吃醋中的任何一个选项
     * @return 同组中除note外的其他选项
     */

    private List<String> getOtherNotes(String note) {
        List<String> others = new ArrayList<>();
        // The spicy group is checked first, and the vinegar group only when the note is not in it.
        // A note in neither group yields an empty list.
        int index = indexOfNote(spicyNotes, note);
        if (index != -1) {
            others = excludeAt(spicyNotes, index);
        } else {
            index = indexOfNote(vinegarNotes, note);
            if (index != -1) {
                others = excludeAt(vinegarNotes, index);
            }
        }
        return others;
    }

    /**
     * Returns a new list with every entry except the one at idx, so the source list is left as is.
     */
    private List<String> excludeAt(List<String> list, int idx) {
        List<String> others = new ArrayList<>();
        if (CommonUtils.isListEmpty(list)) {
            return others;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i != idx) {
                others.add(list.get(i));
            }
        }
        return others;
    }

    /**
     * Uses exact equality, unlike the substring checks in insertNote.
     */
    private int indexOfNote(List<String> notes, String note) {
        if (CommonUtils.isListEmpty(notes)) {
            return -1;
        }
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).equals(note)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens RemarksActivity for a result tagged REQUEST_CODE_REMARKS. remarks must be an ArrayList
     * for the cast to succeed.
     */
    public static void start(Activity activity, List<String> remarks, String s) {
        Intent intent = new Intent();
        intent.setClass(activity, RemarksActivity.class);
        intent.putStringArrayListExtra(KEY_DEFAULT_NOTES, (ArrayList<String>) remarks);
        intent.putExtra(KEY_CURRENT_NOTES, s);
        activity.startActivityForResult(intent, REQUEST_CODE_REMARKS);
    }
}
