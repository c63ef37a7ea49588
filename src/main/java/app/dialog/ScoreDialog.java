/*
 * Shows a user's score gain in a BaseDialog layout. Clicking the message text opens the score link
 * through ScoreClickListener, and the close button dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderItemModel;

public final class ScoreDialog extends BaseDialog {
    private View closeButton;
    /**
     * Package-visible so ScoreClickListener can read the jump URL. When it is null, the texts stay
     * as inflated.
     */
    OrderItemModel.UserScoreInfo scoreInfo;
    private TextView scoreView;
    private TextView messageView;

    public ScoreDialog(final Activity activity, final OrderItemModel.UserScoreInfo scoreInfo) {
        super(activity, R.layout.user_score_dialog);
        this.scoreInfo = scoreInfo;
        this.messageView = (TextView) this.contentView.findViewById(R.id.msg_tv);
        this.messageView.setOnClickListener(new ScoreClickListener(this));
        this.scoreView = (TextView) this.contentView.findViewById(R.id.score_tv);
        this.closeButton = this.contentView.findViewById(R.id.close);
        this.closeButton.setOnClickListener(new ScoreCloseListener(this));
        if (this.scoreInfo != null) {
            // Any exception from the getters or setText is printed and swallowed, so the dialog is
            // still built.
            try {
                this.messageView.setText(this.scoreInfo.getScore_msg());
                // The amount gets a leading plus sign, so 20 shows as +20.
                StringBuilder amount = new StringBuilder().append("+").append(this.scoreInfo.getScore_amout());
                this.scoreView.setText(amount.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
