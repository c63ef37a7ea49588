package gpt;

import android.content.Context;

import com.baidu.waimai.permissions.ui.DeniedPermissionDialog;

/**
 * Explains a blocked permission. The positive button closes the dialog and calls onConfirm (the
 * caller usually opens the app's settings); the negative one closes it and calls onCancel.
 */
public class PermissionRationaleDialog extends DeniedPermissionDialog {

    public interface RationaleDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final RationaleDialogListener listener;

    public PermissionRationaleDialog(Context context, RationaleDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setMessage(CharSequence message) {
        setDescription(message);
    }

    @Override
    protected void onPositiveClick() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void onNegativeClick() {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
