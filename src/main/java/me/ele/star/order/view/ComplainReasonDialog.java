/*
 * Shows a list of complaint reasons in a dialog anchored to the bottom of the screen. The
 * constructor inflates the layout and then fills the list, so the dialog and the adapter exist
 * before any public method runs. Tapping a row marks it as selected in the adapter, passes that
 * reason to the listener and then closes the dialog. Every dismissal calls the listener's
 * onDismiss. The listener is optional: each callback is checked for null before it is called.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.adapter.FeedbackReasonAdapter;
import me.ele.star.order.model.ComplainReasonModel;

public class ComplainReasonDialog {
    private Activity activity;
    private Dialog dialog;
    private ListView reasonList;
    private FeedbackReasonAdapter adapter;
    private ComplainReasonListener listener;

    /**
     * initView must run before bindReasons, because bindReasons uses reasonList, which initView
     * assigns.
     */
    public ComplainReasonDialog(Activity activity, List<ComplainReasonModel.Reasons> reasons) {
        this.activity = activity;
        initView();
        bindReasons(reasons);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void initView() {
        View content = View.inflate(activity, OrderResources.LayoutRes2.order_feedback_reason_view, null);
        reasonList = (ListView) content.findViewById(OrderResources.IdRes2.reason_list);

        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(content);
        // A tap outside the dialog closes it without a selection. The listener then gets only
        // onDismiss.
        dialog.setCanceledOnTouchOutside(true);

        // Runs on every dismissal, including a tap outside. After a selection, onDismiss follows
        // onReasonSelected.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        configureWindow();
    }

    private void configureWindow() {
        Window w = dialog.getWindow();
        if (w == null) {
            return;
        }
        w.setGravity(Gravity.BOTTOM);
        // The dialog spans the full screen width, and its height follows the list content.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setWindowAnimations(OrderResources.ResStyle.wm_popup_bottom_in_animation);
        // The colour is ARGB: black with alpha 0x9F, so the window background is translucent.
        w.setBackgroundDrawable(new ColorDrawable(0x9F000000));
    }

    private void bindReasons(List<ComplainReasonModel.Reasons> reasons) {
        // bindReasons is called only from the constructor, so this check always creates a new
        // adapter.
        if (adapter == null) {
            adapter = new FeedbackReasonAdapter(activity);
        }
        reasonList.setAdapter(adapter);
        adapter.setData(reasons);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectPos(position - reasonList.getHeaderViewsCount());
                ComplainReasonModel.Reasons reason = adapter.getData().get(position);
                if (listener != null) {
                    listener.onReasonSelected(reason);
                }
                dismiss();
            }
        });
    }

    /**
     * The constructor always creates the adapter, so adapter is non-null here.
     */
    public void filterReasons(String reasonId) {
        adapter.selectReasonById(reasonId);
    }

    /**
     * The callbacks read this field when an event fires, so a listener set after construction
     * still takes effect. Passing null turns the callbacks off.
     */
    public void setListener(ComplainReasonListener listener) {
        this.listener = listener;
    }

    public interface ComplainReasonListener {
        void onReasonSelected(ComplainReasonModel.Reasons reason);

        void onDismiss();
    }
}
