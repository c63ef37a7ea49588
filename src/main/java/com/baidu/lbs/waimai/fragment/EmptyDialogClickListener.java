/*
 * Dialog click listener with an empty body; pressing a button it is attached to runs no code here.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.DialogInterface;

/**
 * empty dialog listener
 *
 */
final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
