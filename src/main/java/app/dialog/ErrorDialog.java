/*
 * Shows a message in an error dialog built from BaseDialog's inflated layout, with a close button
 * that dismisses it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public final class ErrorDialog extends BaseDialog {
    /**
     * Field initializers run after the BaseDialog constructor returns, so contentView is already
     * inflated here.
     */
    private View closeButton = contentView.findViewById(R.id.close);
    private TextView messageView;

    public ErrorDialog(final Activity activity, String message) {
        super(activity, R.layout.shopquan_error_dia);
        this.closeButton.setOnClickListener(new ErrorCloseListener(this));
        this.messageView = (TextView) this.contentView.findViewById(R.id.msg_text);
        this.messageView.setText(message);
        this.contentView.findViewById(R.id.image);
    }
}
