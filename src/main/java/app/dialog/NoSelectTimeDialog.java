/*
 * Simple dialog with one OK button that dismisses it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.baidu.lbs.waimai.R;

public final class NoSelectTimeDialog extends BaseDialog
{
    /**
     * Field initializers run after the super constructor returns, so contentView is already
     * inflated here.
     */
    private View okButton = this.contentView.findViewById(R.id.tv_ok);
    
    public NoSelectTimeDialog(Activity activity)
    {
        super(activity, R.layout.layout_dialog_no_select_time);
        this.okButton.setOnClickListener(new OkClickListener(this));
    }
}
