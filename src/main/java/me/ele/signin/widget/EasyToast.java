/*
 * Shows a message in a custom layout through NaiveToast, centered with no offset and given a
 * duration of 2000; a null context shows nothing.
 */
package me.ele.signin.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.naivetoast.NaiveToast;
import me.ele.signin.R;

public class EasyToast {
    public static void show(Context context, String message) {
        if (context != null) {
            NaiveToast toast = new NaiveToast(context);
            // Inflated without a parent because the toast takes ownership of the view.
            View view = LayoutInflater.from(context).inflate(R.layout.easy_toast_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(message);
            toast.setView(view);

            toast.setDuration(2000);
            toast.setGravityOffsets(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
