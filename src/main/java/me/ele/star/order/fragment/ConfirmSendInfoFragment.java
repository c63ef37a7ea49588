/*
 * Lets the user edit the order's remark text and keep a short history of past remarks, then
 * returns to the order confirmation screen. onCreateView takes the shared model from
 * ConfirmModelHolder and builds the title bar and remarks widget. The title bar's back and right
 * actions, and onCancel, all go through confirmAndFinish. That method either asks in a dialog
 * whether note edits should be kept, or saves straight away. Saving copies the widget text into
 * the model, updates the note history and writes the model's cache before the screen finishes.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.order.R;
import me.ele.star.order.activity.ConfirmSendInfoActivity;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.order.widget.ConfirmModelHolder;
import me.ele.star.order.widget.SendInfoRemarksWidget;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ConfirmSendInfoFragment extends BaseFragment {
    /**
     * Request code used by launch; the caller's onActivityResult receives the result under this
     * value.
     */
    public static final int REQUEST_CODE_SEND_INFO = 40001;
    public static final String EXTRA_EDIT_RECEIPT_ID = "EditReceiptId";
    /**
     * Upper bound on the length of the note history, enforced by updateUserNotes.
     */
    public static final int MAX_USER_NOTES = 5;

    public ConfirmSendInfoModel model;
    public WhiteTitleBar titleBar;
    public TextView noticeText;
    public TextView hintText;
    public TextView tipText;
    public TextView summaryText;
    public LinearLayout starbucksContainer;
    public SendInfoRemarksWidget remarksWidget;
    public View divider;

    public ConfirmSendInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The model must be fetched before initViews, which reads its flag to decide which section
        // to show.
        model = ConfirmModelHolder.getSendInfoModel();
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(R.layout.order_confirm_send_info_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10){
            if(resultCode == Activity.RESULT_OK && data != null){
                if(data.hasExtra(EXTRA_EDIT_RECEIPT_ID)){
                    // the returned receipt id is read but not used
                    data.getStringExtra(EXTRA_EDIT_RECEIPT_ID);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        titleBar = (WhiteTitleBar) view.findViewById(R.id.send_info_title_bar);
        divider = view.findViewById(R.id.view_line);
        titleBar.setTitle("备注");
        titleBar.setLeftListener(clickListener);
        titleBar.setRightText("保存");
        titleBar.setRightTextColor(R.color.waimai_red);
        titleBar.setRightListener(clickListener);
        remarksWidget = (SendInfoRemarksWidget) view.findViewById(R.id.remark_widget);

        // Any flag value other than 1 shows the remarks widget; a value of 1 hides it and shows
        // the alternate container and the divider instead.
        if (model.getIs_starbucks() != 1) {
            remarksWidget.setVisibility(View.VISIBLE);
        } else {
            remarksWidget.setVisibility(View.GONE);
            starbucksContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back closes without the save flag and the right-hand action closes with it; the flag
            // only matters when the edit dialog is shown.
            if (v.getId() == R.id.back) {
                confirmAndFinish(false);
            } else if (v.getId() == R.id.right) {
                confirmAndFinish(true);
            }
            // The keyboard is hidden after either action. Any exception raised while hiding it is
            // printed and swallowed, so the click handler itself never throws.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void onCancel() {
        confirmAndFinish(false);
    }

    /**
     * Order matters here. The widget text must reach the model before updateUserNotes reads it,
     * and the history must be updated before the cache is written.
     */
    private void saveRemarks() {
        model.setCurExtraRemarks(remarksWidget.getRemarks());
        updateUserNotes();
        model.saveCacheRemarkData(getActivity());
    }

    // puts the current remark first in the note history, keeping at most MAX_USER_NOTES entries
    private void updateUserNotes() {
        if (!TextUtils.isEmpty(model.getCurExtraRemarks())) {
            if (model.getUser_notes() == null) {
                List<String> user_notes = new ArrayList<>();
                user_notes.add(model.getCurExtraRemarks());
                model.setUser_notes(user_notes);
            } else if (!model.getUser_notes().contains(model.getCurExtraRemarks())) {
                model.getUser_notes().add(0, model.getCurExtraRemarks());

                // Example: five stored notes plus a new distinct remark gives six entries after
                // the insert at index 0, and subList(0, 5) then drops the oldest, which sits last.
                // A remark that is already in the list leaves the order unchanged.
                if (model.getUser_notes().size() > MAX_USER_NOTES) {
                    model.setUser_notes(model.getUser_notes().subList(0, MAX_USER_NOTES));
                }
            }
        }
    }

    private void backToConfirmOrder(){
        ConfirmOrderFragment.finishWithResult(getActivity());
    }

    /**
     * Opens the remarks screen for a result, using REQUEST_CODE_SEND_INFO (40001).
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ConfirmSendInfoActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SEND_INFO);
    }

    /**
     * In edit mode 1 the dialog decides the outcome. Otherwise remarks are saved whatever the
     * value of save, so leaving through back also stores them, and the screen closes.
     */
    public void confirmAndFinish(boolean save) {
        if(remarksWidget.editMode == 1){
            Bundle args = CommonDialog.createArguments();
            args.putString("infoText", "您已编辑过标签，是否保存?");
            args.putString("leftText", "放弃");
            args.putString("rightText", "保存");
            args.putBoolean("rightRed", true);
            CommonDialog dialog = new CommonDialog(getActivity(), args);
            dialog.setButtonClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditDialogDiscard(dialog, save, v);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditDialogSave(dialog, save, v);
                }
            });
            dialog.show();
        }else {
            saveRemarks();
            backToConfirmOrder();
        }
    }

    /**
     * Keeps the note deletions made in the widget, saves remarks only when save is true, and
     * returns to the order screen.
     */
    public final void onEditDialogSave(CommonDialog dialog, boolean save, View v) {
        dialog.dismiss();
        remarksWidget.clearDeletedNotes();
        if(save){
            saveRemarks();
        }
        backToConfirmOrder();
    }

    /**
     * Brings back the notes deleted in the widget, but still saves remarks when save is true, then
     * returns.
     */
    public final void onEditDialogDiscard(CommonDialog dialog, boolean save, View v) {
        dialog.dismiss();
        remarksWidget.restoreDeletedNotes();
        if(save){
            saveRemarks();
        }
        backToConfirmOrder();
    }
}
