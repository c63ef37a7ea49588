/*
 * Lets a user report a shop. onCreate reads the shop id and name from the launching intent, wires
 * the views, starts with submit disabled and requests complaint options for that shop. The options
 * callback turns each option into a single-select row. Row clicks and edits to the two text fields
 * re-check whether submit can be enabled. Submit gathers the selected rows into selectedOptions,
 * then either compresses picked images, whose result comes back through onImagesSelected, or sends
 * at once; both paths end in submitComplaint, which posts everything in one SeedFeedBackTask.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.image.ImageItem;
import com.baidu.lbs.waimai.image.ImagePickViewGroup;
import com.baidu.lbs.waimai.model.ComplainOptTaskModel;
import com.baidu.lbs.waimai.model.SeedFeedBackModel;
import com.baidu.lbs.waimai.net.http.task.json.ComplainOptTask;
import com.baidu.lbs.waimai.net.http.task.json.SeedFeedBackTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ComplainOptionItem;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户投诉 界面
 *
 */
public class ShopComplainActivity extends BaseActivity {
    private ImagePickViewGroup imagePickContainer;
    private ImageButton backButton;
    private TextView submitText;
    private EditText complainInput;
    private EditText complainInfoInput;
    ImageButton clearButton;
    private TextView titleView;
    private TextView shopNameView;
    LinearLayout optionsContainer;
    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the extra is absent, so
     * the empty default holds only until then.
     */
    private String shopId = "";
    private String shopName = "";
    /**
     * Replaced on every submit; its callback reads the response from this field, so it must point
     * at the task that was just executed.
     */
    SeedFeedBackTask submitTask;
    /**
     * Handed to the image picker in onCreate; this class never reads it after that.
     */
    private ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
    /**
     * Rebuilt on each submit click before submitComplaint runs, and passed as-is to the request;
     * null until the first click.
     */
    private List<ComplainOptTaskModel.OptionItem> selectedOptions;
    private Button showTipButton;
    private View showTipContainer;

    /**
     * Alias of this, used by the anonymous listeners below where this would mean the listener.
     */
    Activity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_complain);
        this.activity = this;
        // Keys must match the ones written by toShopComplainActivity.
        shopId = getIntent().getStringExtra("SHOP_ID");
        shopName = getIntent().getStringExtra("SHOP_NAME");
        // Views are looked up first because disableSubmit and bindEvents touch submitText and the
        // other fields, and the options callbacks use showTipContainer.
        getElements();
        disableSubmit();
        bindEvents();
        imagePickContainer.setPhotoList(photos, false);
        loadComplainOptions();
    }

    private ComplainOptTask optionsTask;

    private void loadComplainOptions() {
        // A new task per call, so a retry replaces the field and onDestroy cancels only the latest
        // request.
        optionsTask = new ComplainOptTask(this, optionsCallBack, shopId);
        optionsTask.execute();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private HttpCallBack optionsCallBack = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            // Any completed response hides the retry tip, even one carrying a server error.
            showTipContainer.setVisibility(View.GONE);
            // An error number of 0 means success; otherwise the server message is toasted and the
            // existing rows stay as they are.
            if (optionsTask.getModel().getErrorNo() == 0) {
                // Clears earlier rows so reloading through the retry button does not add
                // duplicates.
                optionsContainer.removeAllViews();
                optionsContainer.setVisibility(View.VISIBLE);
                List<ComplainOptTaskModel.OptionItem> list = optionsTask.getModel().getOptions();
                if (list != null) {
                    for (int ii = 0, size = list.size(); ii < size; ii++) {
                        final ComplainOptTaskModel.OptionItem model = list.get(ii);
                        ComplainOptionItem itemView = new ComplainOptionItem(activity);
                        itemView.setData(model);
                        itemView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Rows act as a radio group: tapping a selected row does nothing,
                                // so a choice can be changed but not cleared; tapping another row
                                // deselects every child and selects that one.
                                if (!v.isSelected()) {
                                    int childSize = optionsContainer.getChildCount();
                                    for (int ii = 0; ii < childSize; ii++) {
                                        optionsContainer.getChildAt(ii).setSelected(false);
                                    }
                                    v.setSelected(true);
                                    updateSubmitState();
                                }
                            }
                        });
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // A -13 dip left margin, converted to pixels for this screen, shifts each
                        // row left of the container edge.
                        llp.leftMargin = Utils.dip2px(ShopComplainActivity.this, -13.0F);
                        optionsContainer.addView(itemView, llp);
                    }
                }
            } else {
                new MessageToast(activity, optionsTask.getModel().getErrorMsg()).show();
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE errorType, Exception e) {
            dismissLoadingDialog();
            // On a network failure the retry area is shown; its button calls loadComplainOptions
            // again.
            showTipContainer.setVisibility(View.VISIBLE);
        }

    };

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void getElements() {
        showTipContainer = $(R.id.waimai_showtip_container);
        showTipButton = (Button) $(R.id.waimai_showtip_button);
        showTipButton.setVisibility(View.VISIBLE);

        backButton = (ImageButton) $(R.id.back);
        // The title bar's right-hand text view is used as the submit button.
        submitText = (TextView) $(R.id.right);
        submitText.setVisibility(View.VISIBLE);
        complainInput = (EditText) $(R.id.complain_inputer);
        complainInfoInput = (EditText) $(R.id.complain_info_inputer);
        titleView = (TextView) $(R.id.title);
        shopNameView = (TextView) $(R.id.shop_name);
        optionsContainer = (LinearLayout) $(R.id.options_container);
        imagePickContainer = (ImagePickViewGroup) $(R.id.image_pick_container);
        // An optional "title" extra replaces the layout's title only when it is non-empty.
        final String titleName = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleName)) {
            titleView.setText(titleName);
        }
        clearButton = (ImageButton) $(R.id.clear_btn);
        // String concatenation turns a null shopName into the text "null".
        shopNameView.setText("举报商家: " + shopName);
    }


    /**
     * Submit is enabled only when both fields are non-empty after trimming and a row is selected;
     * a field holding only spaces, for example, trims to "" and keeps submit disabled.
     */
    private void updateSubmitState() {
        try {
            String complain = complainInput.getText().toString().trim();
            String complainInfo = complainInfoInput.getText().toString().trim();
            if (TextUtils.isEmpty(complain) || TextUtils.isEmpty(complainInfo) || !hasSelectedOption()) {
                disableSubmit();
            } else {
                enableSubmit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableSubmit() {
        // The pale color marks the disabled state and the strong color in enableSubmit marks the
        // enabled one; the enabled flag is what actually blocks clicks.
        submitText.setTextColor(Color.parseColor("#ffd5db"));
        submitText.setEnabled(false);
    }

    private void enableSubmit() {
        submitText.setTextColor(Color.parseColor("#ff2d4b"));
        submitText.setEnabled(true);
    }

    protected void bindEvents() {

        showTipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadComplainOptions();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utils.backWithAnim(ShopComplainActivity.this);
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A status of 0 is treated as offline: a toast is shown and nothing is sent.
                if (Utils.checkNetStatus(activity) == 0) {
                    new MessageToast(activity, "当前网络不可用，请稍后重试").show(0);
                } else {
                    selectedOptions = new ArrayList<ComplainOptTaskModel.OptionItem>();
                    int childSize = optionsContainer.getChildCount();
                    for (int ii = 0; ii < childSize; ii++) {
                        // Only selected children that are ComplainOptionItem rows are collected,
                        // since the cast needs that type.
                        if (optionsContainer.getChildAt(ii).isSelected() && optionsContainer.getChildAt(ii) instanceof ComplainOptionItem) {
                            ComplainOptionItem opView = (ComplainOptionItem) optionsContainer.getChildAt(ii);
                            selectedOptions.add(opView.getOptItemData());
                        }
                    }
                    // The loading dialog opened here is closed only in submitComplaint's
                    // callbacks, so the image path depends on onImagesSelected being called.
                    showLoadingDialog();
                    if (imagePickContainer.isSelectImage()) {
                        imagePickContainer.compressImageFiles();
                    } else {
                        submitComplaint(null);
                    }
                    // The click statistic is sent as soon as the submission starts, whatever its
                    // outcome.
                    StatUtils.sendStatistic("orderdetailpg.complainpg.submitbtn", "click");
                }
            }
        });

        complainInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        complainInfoInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text hides the clear button, matching the trimmed check in
                // updateSubmitState.
                String complainInfo = complainInfoInput.getText().toString().trim();
                if (complainInfo.equals("")) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Setting null empties the field, which fires the watcher above, so the clear
                // button hides and submit is disabled again.
                complainInfoInput.setText(null);
            }
        });

        imagePickContainer.setOnImageOperListener(imageOperListener);
    }

    private ImagePickViewGroup.OnImageOperListener imageOperListener = new ImagePickViewGroup.OnImageOperListener() {

        @Override
        public void onCameraClick() {
        }

        @Override
        public void onAlbumClick() {
        }

        @Override
        public void onImagesSelected(ArrayList<File> files) {
            submitComplaint(files);
        }
    };

    /**
     * Unlike the submit handler, any selected child counts here, whatever its type; an exception
     * leaves the result false.
     */
    private boolean hasSelectedOption() {
        boolean selected = false;
        try {
            int childSize = optionsContainer.getChildCount();
            for (int ii = 0; ii < childSize; ii++) {
                if (optionsContainer.getChildAt(ii).isSelected()) {
                    selected = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selected;
    }

    private void submitComplaint(ArrayList<File> files) {
        // Both fields are read and trimmed at send time, so edits made while images compress are
        // included.
        String complainInfo = complainInfoInput.getText().toString().trim();
        String complain = complainInput.getText().toString().trim();
        submitTask = new SeedFeedBackTask(new HttpCallBack() {

            // Nothing is done here because the submit button already showed the loading dialog.
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if (submitTask.getModel().getErrorNo() == 0) {
                    new MessageToast(activity, "发送成功").show(0);
                    // On success the screen closes after the toast; on a server error it stays
                    // open so the user can retry.
                    finish();
                } else {
                    new MessageToast(activity, submitTask.getModel().getErrorMsg()).show();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE errorType, Exception e) {
                dismissLoadingDialog();
                new MessageToast(activity, "错误,请重试").show();
            }
        }, this, shopId, complainInfo, complain, files, selectedOptions);
        submitTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, a result that is not cancelled and carries no data intent is
        // reported to the picker as a captured photo; results with data, and all other codes, are
        // ignored here.
        switch (requestCode) {
        case 1:
            if (data == null) {
                if (resultCode != Activity.RESULT_CANCELED) {
                    imagePickContainer.onPhotoCaptured();
                }
            }
            break;
        default:
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed, the picker listener detached and whichever tasks were started
        // are cancelled, so nothing is left tied to the destroyed screen.
        dismissLoadingDialog();
        if (imagePickContainer != null) {
            imagePickContainer.setOnImageOperListener(null);
        }
        if (submitTask != null) {
            submitTask.cancel();
        }
        if (null != optionsTask) {
            optionsTask.cancel();
        }
    }


    /**
     * Returns without starting anything when either value is empty, so the screen always opens
     * with a non-empty id and name.
     */
    public static void toShopComplainActivity(final Context ctx, final String shopId, final String shopName) {
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(shopName)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ctx, ShopComplainActivity.class);
        intent.putExtra("SHOP_ID", shopId);
        intent.putExtra("SHOP_NAME", shopName);
        ctx.startActivity(intent);
    }
}
