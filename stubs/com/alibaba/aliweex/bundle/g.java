package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/** Stand-in for the AliWeex library's warning bar over a page view (not served): a shows the message at offset top. */
public class g {
    private final Context context;
    private final View anchor;

    public g(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void a(String title, String message, int top) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, top);
        toast.show();
    }
}
