/*
 * A dialog offering two actions, going to the order list or exiting, that reports the tapped
 * action to a listener set by the caller. It has no title and can't be cancelled by touching
 * outside it. In onStart its window is stretched to full width and screen height over a
 * transparent background. With no listener set, taps do nothing.
 */
package com.rallavik.order.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.OrderResources;

public class FoodSafetyDialogFragment extends DialogFragment implements View.OnClickListener {


    private OrderDialogListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before the content view is returned, since window
        // features must be requested before content is added.
        if(getDialog().getWindow()!=null){
            getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        }
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(OrderResources.Layout.order_food_safety_dialog, container, false);
        TextView gotoOrderListView = (TextView) view.findViewById(OrderResources.Id.goto_order_list);
        TextView exitView = (TextView) view.findViewById(OrderResources.Id.exit_tv);
        gotoOrderListView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Height is the screen height from Utils rather than match parent, and the fully
            // transparent background leaves only the inflated layout visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight(getActivity()));
            window.setBackgroundDrawable(new ColorDrawable(0x0));

        }
    }

    @Override
    public void onClick(View view) {
        // Taps are routed by view id; both ids belong to the views wired in onCreateView.
        if(view.getId()== OrderResources.Id.goto_order_list){
            if(listener!=null){
                listener.onGotoOrderList();
            }
        }else if(view.getId()== OrderResources.Id.exit_tv){
            if(listener!=null){
                listener.onExit();
            }
        }
    }

    public void setListener(OrderDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two dialog actions; the fragment itself does not dismiss on either one.
     */
    public interface OrderDialogListener{
        //跳转到订单列表
        void onGotoOrderList();
        //退出
        void onExit();
    }
}
