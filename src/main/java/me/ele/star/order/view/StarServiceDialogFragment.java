/*
 * A fixed-width dialog that shows a title and a description passed in through fragment arguments,
 * with an exit text that closes it. newInstance packs the two strings into a Bundle, onCreateView
 * reads them back into the inflated layout, and onStart sizes the window once the dialog exists.
 */
package me.ele.star.order.view;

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

import me.ele.star.order.R;
import me.ele.star.waimaihostutils.utils.Utils;

public class StarServiceDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    public static final String TITLE = "title";
    public static final String DESC = "desc";

    /**
     * The strings go into arguments rather than constructor parameters so they survive the system
     * recreating the fragment; either may be null, which leaves that text view empty.
     */
    public static StarServiceDialogFragment newInstance(String title, String desc) {
        StarServiceDialogFragment dialogFragment = new StarServiceDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(TITLE, title);
        arguments.putString(DESC, desc);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    /**
     * Runs after the dialog window exists: the width is 305 dp converted to pixels, the height
     * wraps the content, and the default window background is replaced by a fully transparent
     * color.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(Utils.dip2px(getContext(), 305f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be removed before content is set; touches outside the dialog do
        // not cancel it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.star_service_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView descTv = (TextView) view.findViewById(R.id.desc_tv);
        TextView exitTv = (TextView) view.findViewById(R.id.exit_tv);
        if (getArguments() != null) {
            String title = getArguments().getString(TITLE);
            String desc = getArguments().getString(DESC);
            titleTv.setText(title);
            descTv.setText(desc);
        }
        exitTv.setOnClickListener(this);
        return view;
    }

    /**
     * Only the exit text is registered with this listener, and the id check ignores clicks from
     * any other view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exit_tv) {
            dismiss();
        }
    }
}
