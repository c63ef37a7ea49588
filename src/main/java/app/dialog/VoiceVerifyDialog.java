/*
 * Two-page dialog for voice code verification: the user either dials an Ivr number or asks for a
 * voice code call, then types the code and confirms or skips. Its package-private fields are the
 * state shared with the listener, watcher, callback and timer classes. Requesting a code enables
 * the call info link and runs an IvrCodeTask, and success starts a 60-second VoiceCountDownTimer.
 * initDialog cancels both timer and task; it runs on every dismissal and before each new
 * countdown. Results reach the caller only through VerifyListener.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.BookTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.IvrCodeTask;

public final class VoiceVerifyDialog extends BaseDialog {
    /**
     * Read by NextPageClickListener and PrevPageClickListener to change pages.
     */
    ViewFlipper flipper;
    
    private ImageView backButton;
    private ImageView closeButton;
    
    /**
     * Package-private so that CallProxyClickListener can click it.
     */
    TextView callButton;
    private TextView skipText;
    private TextView msgText;
    private TextView callInfoText;
    private TextView telText;
    TextView verifyButton;
    TextView confirmButton;
    TextView errorText;
    
    ImageButton inputClearButton;
    EditText inputEdit;
    
    /**
     * The running countdown, replaced by access$4900 and cancelled by initDialog; null until the
     * first successful request.
     */
    CountDownTimer timer;
    
    /**
     * Latest voice code request. VoiceCodeCallback reads its model, and initDialog and the timer
     * cancel it.
     */
    IvrCodeTask voiceTask;
    String requestKey;
    
    /**
     * May be null; confirm and skip check it before calling.
     */
    VerifyListener listener;
    
    /**
     * reqModel and its result must be non-null, because the phone number is read from them.
     */
    public VoiceVerifyDialog(Activity activity, String requestKey, BookTaskModel reqModel) {
        super(activity, R.layout.anti_cheat_voice_dialog);
        this.requestKey = requestKey;
        this.flipper = ((ViewFlipper)this.contentView.findViewById(R.id.viewfilpper));
        
        this.backButton = ((ImageView)this.contentView.findViewById(R.id.back_btn));
        this.backButton.setOnClickListener(new PrevPageClickListener(this));
        this.callButton = ((TextView)this.contentView.findViewById(R.id.call_btn));
        this.callButton.setOnClickListener(new CallClickListener(this, reqModel, activity));
        this.msgText = ((TextView)this.contentView.findViewById(R.id.msg_tv));
        
        SpannableString freeCallText = new SpannableString("免费电话");
        // Colors all four characters of the phrase in the same color as the enabled call info
        // text.
        freeCallText.setSpan(new ForegroundColorSpan(Color.parseColor("#5286f2")), 0, "免费电话".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.msgText.setText(TextUtils.concat("直接拨打 ", freeCallText, " 获取验证码~"));
        this.msgText.setOnClickListener(new CallProxyClickListener(this));
        this.callInfoText = ((TextView)this.contentView.findViewById(R.id.call_info_tv));
        this.callInfoText.setOnClickListener(new NextPageClickListener(this));
        // Starts disabled, so its page link does nothing until RequestCodeClickListener enables
        // it.
        setCallInfoEnabled(Boolean.valueOf(false));
        
        this.closeButton = ((ImageView)this.contentView.findViewById(R.id.close));
        this.closeButton.setOnClickListener(new VoiceCloseClickListener(this));

        this.telText = ((TextView)this.contentView.findViewById(R.id.tel_text));
        this.telText.setText("手机号码: " + reqModel.getResult().getUserPhone());
        this.inputEdit = ((EditText)this.contentView.findViewById(R.id.input_ed));
        this.inputEdit.addTextChangedListener(new VoiceInputWatcher(this));
        this.inputClearButton = ((ImageButton)this.contentView.findViewById(R.id.input_clear));
        this.inputClearButton.setOnClickListener(new ClearClickListener(this));
        
        this.verifyButton = ((TextView)this.contentView.findViewById(R.id.verify_btn));
        this.verifyButton.setOnClickListener(new RequestCodeClickListener(this));
        this.errorText = ((TextView)this.contentView.findViewById(R.id.error_tv));
        // Hidden by default; the check below may show it.
        this.errorText.setVisibility(View.GONE);
        int errorNo = reqModel.getErrorNo();
        // Error codes in this range carry a message to show in the dialog
        if ((118400 <= errorNo) && (errorNo <= 118500)) {
            // Both bounds are inclusive: 118400 and 118500 show the message, while 118501 leaves
            // the view hidden.
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(reqModel.getErrorMsg());
        }
        this.confirmButton = ((TextView)this.contentView.findViewById(R.id.confirm));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.skipText = ((TextView)this.contentView.findViewById(R.id.skip_tv));
        this.skipText.setOnClickListener(new SkipClickListener(this));
        
        // Overrides the outside-touch cancel that BaseDialog turned on.
        setCanceledOnTouchOutside(false);
        // Every dismissal, however it is triggered, then runs initDialog.
        setOnDismissListener(new CancelOnDismissListener(this));
	}
    
    /**
     * A null argument throws when unboxed.
     */
    private void setCallInfoEnabled(Boolean enabled) {
        if (enabled.booleanValue()) {
            this.callInfoText.setEnabled(true);
            this.callInfoText.setTextColor(Color.parseColor("#5286f2"));
            this.callInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_right_arrow, 0);
        }else {
            this.callInfoText.setTextColor(Color.parseColor("#eeeeee"));
            this.callInfoText.setEnabled(false);
            this.callInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_right_arrow, 0);
        }
    }
    
    /**
     * Cancels whatever timer and request are referenced. Either may be null, and both references
     * are kept after cancelling.
     */
    final void initDialog() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.voiceTask != null) {
            this.voiceTask.cancel();
        }
    }
    
    /**
     * Refreshes the phone and error text for a new booking result. Unlike the constructor, it
     * hides the error view when the error number is outside the range.
     */
    public final void bindModel(BookTaskModel model) {
        this.telText.setText("手机号码: " + model.getResult().getUserPhone());
        int errorNo = model.getErrorNo();
        if ((118400 <= errorNo) && (errorNo <= 118500)) {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(model.getErrorMsg());
        } else {
            this.errorText.setVisibility(View.GONE);
        }
    }
    
    public final void setVerifyListener(VerifyListener listener) {
        this.listener = listener;
    }
    
    /**
     * Confirm passes the typed code with type "", and skip passes an empty code with type "1".
     */
    public static interface VerifyListener {
        public void onVerified(String code, String type);
    }

	/**
	 * Called with true by RequestCodeClickListener.
	 */
	static void access$3900(VoiceVerifyDialog dialog, Boolean b) {
		dialog.setCallInfoEnabled(b);
		return;
	}

	/**
	 * Creates a new task for each request, carrying requestKey. It stores the task so the
	 * callback, timer and initDialog can reach it, and then starts it.
	 */
	static void access$4400(VoiceVerifyDialog dialog) {
		dialog.voiceTask = new IvrCodeTask(new VoiceCodeCallback(dialog), dialog.activity, dialog.requestKey);
		dialog.voiceTask.execute();
	}

	/**
	 * Cancelling first stops an earlier countdown from writing the button label. start returns the
	 * timer itself, so the running timer is what gets stored.
	 */
	static void access$4900(VoiceVerifyDialog dialog) {
		dialog.initDialog();
		dialog.verifyButton.setEnabled(false);
		dialog.timer = new VoiceCountDownTimer(dialog).start();
	}
}
