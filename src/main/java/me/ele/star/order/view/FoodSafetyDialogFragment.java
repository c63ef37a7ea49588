/*
 * Shows a full-screen dialog with two actions, going to the order list or exiting, and passes each
 * tap to an OnFoodSafetyActionListener. Touching outside the dialog does not close it. onClick
 * itself does not dismiss the dialog.
 */
package me.ele.star.order.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import me.ele.star.order.R;
import me.ele.star.waimaihostutils.utils.Utils;

public class FoodSafetyDialogFragment extends DialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // The no-title feature is requested here, before the content view is returned.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Keeps the dialog open when the user taps outside it.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.order_food_safety_dialog, container, false);
        TextView gotoOrderList = (TextView) view.findViewById(R.id.goto_order_list);
        TextView exitText = (TextView) view.findViewById(R.id.exit_tv);
        gotoOrderList.setOnClickListener(this);
        exitText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        if (window != null) {
            // The size is set in onStart, after super.onStart, once the dialog window exists. It
            // uses full width and the screen height. The transparent background lets the layout's
            // own drawing show.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight(getActivity()));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing.
        if (v.getId() == R.id.goto_order_list) {
            if (listener != null) {
                listener.onGotoOrderList();
            }
        } else if (v.getId() == R.id.exit_tv) {
            if (listener != null) {
                listener.onExit();
            }
        }
    }

    /**
     * Set through setListener; it can stay null.
     */
    public OnFoodSafetyActionListener listener;

    public void setListener(OnFoodSafetyActionListener listener) {
        this.listener = listener;
    }

    public interface OnFoodSafetyActionListener {

        void onGotoOrderList();

        void onExit();
    }
}
