/*
 * Shows a dialog with a title and description passed in through newInstance; it can only be closed
 * by its exit button.
 */
package com.rallavik.order.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.OrderResources;

public class StarServiceDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private static final String TITLE_KEY = "title";
    private static final String DESC_KEY = "desc";

    /**
     * The texts travel in the arguments Bundle, so a fragment the framework recreates shows the
     * same text.
     */
    public static StarServiceDialogFragment newInstance(String title, String desc) {
        StarServiceDialogFragment fragment = new StarServiceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(DESC_KEY, desc);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onStart() {
        // Sizing runs in onStart, after the dialog window exists: 305 dp wide, height wrapping the
        // content, transparent so the layout's own background shows.
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(Utils.dip2px(getContext(), 305), ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so it is done
        // here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去除Title
        // Touches outside do not close it; only the exit button does.
        getDialog().setCanceledOnTouchOutside(false);//点击不消失
        View rootView = inflater.inflate(OrderResources.Layout.star_service_dialog, null);
        TextView titleTv = (TextView) rootView.findViewById(OrderResources.Id.title_tv);
        TextView descTv = (TextView) rootView.findViewById(OrderResources.Id.desc_tv);
        TextView exitTv = (TextView) rootView.findViewById(OrderResources.Id.exit_tv);
        // Without arguments the texts keep whatever the layout defines.
        if (getArguments() != null) {
            String title = getArguments().getString(TITLE_KEY);
            String desc = getArguments().getString(DESC_KEY);
            titleTv.setText(title);
            descTv.setText(desc);
        }
        exitTv.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == OrderResources.Id.exit_tv) {
            dismiss();
        }
    }
}
