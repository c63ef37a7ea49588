package com.baidu.lbs.waimai.widget.shopmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Lists a shop's phone numbers; tapping one opens the dialer with it (added by the shop menu part
 * for the shop detail pages).
 */
public class PhoneListDialog {

    private final AlertDialog dialog;

    public PhoneListDialog(final Activity activity, final List<String> phones) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(phones.toArray(new String[phones.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(which))));
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
