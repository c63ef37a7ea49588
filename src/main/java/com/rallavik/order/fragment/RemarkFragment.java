/*
 * Lets the user edit an order remark of at most 50 characters, starting from the current remark
 * and offering tappable default notes. start opens RemarksActivity for a result, passing the
 * defaults and current text as intent extras, and onCreate reads them back. onCreateView builds
 * the views, and addNoteViews fills in the notes and the text. Tapping a note runs
 * onPresetClicked, which appends it after a full-width comma and first removes any other option
 * from the same built-in group. Confirm hands the text to ConfirmOrderFragment.finishWithRemarks;
 * back finishes without it.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.activity.RemarksActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.view.RemarksTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RemarkFragment extends BaseFragment {

    /**
     * Request code given to startActivityForResult in start; the calling activity matches results
     * against it.
     */
    public static final int REQUEST_CODE = 10003;

    public static final String EXTRA_DEFAULT_NOTES = "default_notes";
    public static final String EXTRA_CURRENT_NOTES = "current_notes";
    private static final int MAX_LENGTH = 50;
    private List<String> defaultNotes;
    private String currentNotes;
    private ViewGroup rootView;
    private RemarksTitleBar titleBar;
    private RowLayout notesContainer;
    private EditText inputEditText;
    private TextView countText;
    private CustomToast lengthToast;

    /**
     * Caps the field at MAX_LENGTH, counting only the text that survives the edit: dest minus the
     * replaced range dend - dstart. With 48 characters present and 5 pasted, keep is 2, so the
     * toast shows and only the first 2 are inserted. Null accepts the input unchanged, and an
     * empty string rejects it when no room is left.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = MAX_LENGTH - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                lengthToast.show();
            }
            return keep <= 0 ? "" : (keep >= (end - start) ? null : source.subSequence(start, start + keep));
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
            // Runs after every change, including the programmatic setText calls in this class, so
            // the counter always shows the current length, e.g. "12/50".
            countText.setText(editable.toString().length() + "/" + MAX_LENGTH);
        }
    };

    /**
     * Two groups of three options each; tapping one member removes the others of its group from
     * the text.
     */
    private static List<String> PRESET_SPICY = new ArrayList<>();
    private static List<String> PRESET_VINEGAR = new ArrayList<>();

    static {
        PRESET_SPICY.add("不吃辣");
        PRESET_SPICY.add("少放辣");
        PRESET_SPICY.add("多放辣");
        PRESET_VINEGAR.add("不吃醋");
        PRESET_VINEGAR.add("少放醋");
        PRESET_VINEGAR.add("多放醋");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent; addNoteViews checks both before using them.
        defaultNotes = getActivity().getIntent().getStringArrayListExtra(EXTRA_DEFAULT_NOTES);
        currentNotes = getActivity().getIntent().getStringExtra(EXTRA_CURRENT_NOTES);
        lengthToast = new CustomToast(getActivity(), "最多输入" + MAX_LENGTH + "个字符");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * The list is cast to ArrayList for the extra, so callers must pass an ArrayList or null, or
     * this throws ClassCastException.
     */
    public static void start(Activity activity, List<String> defaultNotes, String currentNotes) {
        Intent intent = new Intent();
        intent.setClass(activity, RemarksActivity.class);
        intent.putStringArrayListExtra(EXTRA_DEFAULT_NOTES, (ArrayList<String>) defaultNotes);
        intent.putExtra(EXTRA_CURRENT_NOTES, currentNotes);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInst) {
        super.onCreateView(inflater, container, savedInst);
        rootView = (ViewGroup) inflater.inflate(OrderResources.Layout.order_remarks, null, false);
        inputEditText = (EditText) rootView.findViewById(OrderResources.Id.remarks_inputer);
        titleBar = (RemarksTitleBar) rootView.findViewById(OrderResources.Id.title_bar);
        notesContainer = (RowLayout) rootView.findViewById(OrderResources.Id.gw_remarks_container);
        countText = (TextView) rootView.findViewById(OrderResources.Id.text_count);

        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                getActivity().finish();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ConfirmOrderFragment.finishWithRemarks(getActivity(), inputEditText.getText().toString());
            }
        });

        // The filter and watcher are attached before addNoteViews, so the preloaded remark is also
        // capped and the counter shows its length at once.
        inputEditText.setFilters(new InputFilter[] {lengthFilter});
        inputEditText.addTextChangedListener(textWatcher);

        titleBar.setTitle("填写备注");
        titleBar.setRight("确定");

        addNoteViews();
        return rootView;
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field stops taking focus on touch; both callers leave the screen straight after, so
        // it is never restored.
        inputEditText.setFocusableInTouchMode(false);
        inputEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Adds one item view per default note, each routed to presetClickListener, which is set when
     * the instance is built and so exists before this runs. The cursor then goes to the end of the
     * preloaded remark.
     */
    private void addNoteViews() {
        if (!WMUtils.isListEmpty(defaultNotes)) {
            int size = defaultNotes.size();
            TextView noteView;
            LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
            for (int i = 0; i < size; i++) {
                noteView = (TextView) inflater.inflate(OrderResources.Layout.order_remarks_item, null);
                noteView.setText(defaultNotes.get(i));
                noteView.setOnClickListener(presetClickListener);
                notesContainer.addView(noteView);
            }
        }
        if (!TextUtils.isEmpty(currentNotes)) {
            inputEditText.setText(currentNotes);
            inputEditText.setSelection(currentNotes.length());
        }
    }

    private View.OnClickListener presetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onPresetClicked(view);
        }
    };

    /**
     * Does nothing if the field already contains the text anywhere, even inside a longer note.
     * With group members P1, P2 and P3 and the field holding "x，P1", tapping P2 strips "，P1" to
     * leave "x", then adds a comma and gives "x，P2". Each setText passes through lengthFilter, so
     * the result may be cut at 50.
     */
    private void onPresetClicked(View view) {
        String text = ((TextView) view).getText().toString().trim();
        if (!inputEditText.getText().toString().contains(text)) {
            List<String> group = getPresetGroup(text);
            if (group.size() > 0) {
                for (String t : group) {
                    if (inputEditText.getText().toString().contains(t)) {
                        // Removes the member with a following comma, then with a leading one, then
                        // bare, so separators do not pile up.
                        inputEditText.setText(inputEditText.getText().toString().replace(t + "，", "").replace("，" + t, "").replace(t, ""));
                    }
                }
            }
            String current = inputEditText.getText().toString().trim();
            // lastIndexOf gives -1 without a comma, so any non-empty text not ending in "，" gets
            // one; empty text or a trailing comma gets none.
            if(!"".equals(current) && current.length() > (current.lastIndexOf("，") + 1)) {
                current += "，";
            }
            inputEditText.setText(current + text);
            inputEditText.setSelection(inputEditText.length());
        }
    }

    /**
     * Returns the other members of the group holding text, or an empty list for notes in neither
     * group, so nothing is removed.
     */
    private List<String> getPresetGroup(String text) {
        List<String> ret = new ArrayList<>();
        int spicy = indexOfPreset(PRESET_SPICY, text);
        int vinegar;
        if (spicy != -1) {
            ret = withoutIndex(PRESET_SPICY, spicy);
        } else if ((vinegar = indexOfPreset(PRESET_VINEGAR, text)) != -1) {
            ret = withoutIndex(PRESET_VINEGAR, vinegar);
        }
        return ret;
    }

    private int indexOfPreset(List<String> group, String search) {
        if (!WMUtils.isListEmpty(group)) {
            for (int i = 0; i < group.size(); i++) {
                if (group.get(i).equals(search)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Copies list without position illegal; an index outside the range copies every element.
     */
    private List<String> withoutIndex(List<String> list, int illegal) {
        List<String> ret = new ArrayList<>();
        if (!WMUtils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i != illegal) {
                    ret.add(list.get(i));
                }
            }
        }
        return ret;
    }
}
