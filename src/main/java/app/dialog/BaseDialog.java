/*
 * Wraps an Android Dialog around a content view, which is either inflated from a layout id or
 * passed in, and shows it centred with the app's dialog theme and window animation. By default the
 * back key or a touch outside the dialog cancels it. Subclasses reach their views through
 * contentView. The public methods check for a null dialog and pass the call on to the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.lbs.waimai.R;

public class BaseDialog 
{
    protected Activity activity;
    protected View contentView;
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;
    
    public BaseDialog(Activity activity, int contentViewId) 
    {
        this.activity = activity;
        // Inflating with a null root means the layout's own root layout_ attributes have no parent
        // to apply to, so the window decides the size.
        this.contentView = this.contentView = LayoutInflater.from(this.activity).inflate(contentViewId, null);
        initDialog();
    }
    
    public BaseDialog(Activity activity, View contentView) 
    {
        this.activity = activity;
        this.contentView = contentView;
        initDialog();
    }
    
    /**
     * Both constructors call this only after activity and contentView are assigned, because the
     * Dialog needs the activity and setContentView needs the view.
     */
    private void initDialog() {
        this.dialog = new Dialog(this.activity, R.style.dialog_view_theme);
        Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_view_animation);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(this.contentView);
    }
    
    public final void centerWindow() {
    	Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
    }
    
    public final void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        if (this.dialog != null) {
            // The listener is also kept in the field, so the dialog uses the latest listener
            // passed here.
            this.dialog.setOnDismissListener(this.dismissListener);
        }
    }
    
    public final void setCanceledOnTouchOutside(boolean cancel) {
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancel);
        }
    }
    
    public final void show() {
        // Skipping an already visible dialog keeps repeated calls harmless. Any exception from
        // Dialog.show is dropped, so the caller gets no sign that the dialog did not appear.
        if ((this.dialog != null) && (!this.dialog.isShowing())) {
            try {
                this.dialog.show();
            } catch (Exception e) {}
        }
    }
    
    public final void dismiss() {
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }
    
    public final void setFullWidth()
    {
        if (this.dialog != null)
        {
            // Only the width and height of the window's attribute object are changed: the width
            // fills the parent and the height wraps the content.
            WindowManager.LayoutParams attrs = this.dialog.getWindow().getAttributes();
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
    
    public final boolean isShowing()
    {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }
    
	/**
	 * After this call the back key no longer cancels the dialog.
	 */
	public final void disableCancel()
    {
		if (this.dialog != null) {
			this.dialog.setCancelable(false);
		}
    }
}
