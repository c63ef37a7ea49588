package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.net.http.task.json.SendVerCodeTask;

/**
 * Asks for a code sent by text message. The request button sends the code and counts down 60
 * seconds before it can be pressed again; the confirm button hands the typed code to the Listener.
 */
public final class VerifyCodeDialog extends BaseDialog {

    TextView verifyButton;
    TextView confirmButton;
    TextView errorText;
    ImageButton inputClearButton;
    EditText inputEdit;

    CountDownTimer timer;
    SendVerCodeTask sendTask;
    String smsType;

    Listener listener;

    /**
     * @param smsType the kind of code to send, passed on to the send request
     */
    public VerifyCodeDialog(Activity activity, String smsType) {
        super(activity, R.layout.verify_code_dialog);
        this.smsType = smsType;
        this.contentView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        this.contentView.findViewById(R.id.cancel).setOnClickListener(new DialogDismissClickListener(this));
        this.inputEdit = (EditText) this.contentView.findViewById(R.id.input_ed);
        this.inputEdit.addTextChangedListener(new VerifyInputWatcher(this));
        this.inputClearButton = (ImageButton) this.contentView.findViewById(R.id.input_clear);
        this.inputClearButton.setOnClickListener(new ClearInputClickListener(this));
        this.verifyButton = (TextView) this.contentView.findViewById(R.id.verify_btn);
        this.verifyButton.setOnClickListener(new RequestClickListener(this));
        this.errorText = (TextView) this.contentView.findViewById(R.id.error_tv);
        this.confirmButton = (TextView) this.contentView.findViewById(R.id.confirm);
        this.confirmButton.setOnClickListener(new SubmitClickListener(this));
        // Nothing is typed yet, so confirming starts disabled.
        this.confirmButton.setEnabled(false);
        setButtonEnabled(this.confirmButton, false);
        setCanceledOnTouchOutside(false);
        // Every dismiss cancels the countdown and aborts a pending send request.
        setOnDismissListener(new CancelTimerDismissListener(this));
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * An enabled button shows blue text, a disabled one grey.
     */
    static void setButtonEnabled(TextView button, boolean enabled) {
        button.setTextColor(Color.parseColor(enabled ? "#5286f2" : "#cccccc"));
    }

    /**
     * Either field may still be null before the first request, hence the checks.
     */
    final void initDialog() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.sendTask != null) {
            this.sendTask.cancel();
        }
    }

    /**
     * Receives the code that the user typed when confirming.
     */
    public interface Listener {
        void onSubmit(String code);
    }

    static void access$4100(VerifyCodeDialog dialog) {
        // Each request replaces sendTask, and the callback always reads the newest task.
        dialog.sendTask = new SendVerCodeTask(new SendCodeCallback(dialog), dialog.activity, dialog.smsType);
        dialog.sendTask.execute();
    }

    static void access$4600(VerifyCodeDialog dialog) {
        // The code was sent: only the new 60-second countdown updates the button.
        if (dialog.timer != null) {
            dialog.timer.cancel();
        }
        dialog.verifyButton.setEnabled(false);
        dialog.timer = new VerifyCountDownTimer(dialog).start();
    }
}
