/*
 * Dialog click listener whose onClick is empty, so a click runs no code of its own.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick( DialogInterface dialog , int which )
    {
    }
}
