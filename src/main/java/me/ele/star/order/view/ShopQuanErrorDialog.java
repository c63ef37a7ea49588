/*
 * A PopupDialog subclass that shows an error message in its own layout and closes itself when the
 * close view is tapped.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.star.comuilib.widget.PopupDialog;

public class ShopQuanErrorDialog extends PopupDialog {

    private View closeView;
    private TextView messageView;
    private ImageView imageView;

    public ShopQuanErrorDialog(Activity context, String message) {
        super(context, me.ele.star.order.R.layout.order_shopquan_error_dia, me.ele.star.order.R.style.global_transparent_90_dialog);
        // contentView comes from the PopupDialog superclass, and the lookups here rely on it
        // holding the layout passed to super.
        closeView = contentView.findViewById(me.ele.star.order.R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        messageView = (TextView) contentView.findViewById(me.ele.star.order.R.id.msg_text);
        messageView.setText(message);
        imageView = (ImageView) contentView.findViewById(me.ele.star.order.R.id.image);
    }
}
