/*
 * Hosts the receipt edit fragment declared in its layout and passes activity results on to it. The
 * static toReceiptEdit helper starts this screen for a result, with the edit-or-new flag, title,
 * id and taxpayer number as extras. The caller's requestCode comes back to it when this screen
 * finishes.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.ReceiptEditFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 发票编辑界面
 *
 */
public class ReceiptEditActivity extends BaseFragmentActivity {
    private ReceiptEditFragment receiptEditFragment;

    /**
     * 进入发票编辑界面
     *
     * @param firstEditOrNew 编辑或新建
     * @param receiptContent 发票抬头
     * @param receiptId      发票id
     * @param requestCode    启动的code
     * @param identity       纳税人识别号
     */
    public static void toReceiptEdit(Context context, int firstEditOrNew,
                                     String receiptContent, String receiptId, int requestCode, String identity) {
        // context must be an Activity because the result returns through startActivityForResult;
        // any other Context fails the cast with ClassCastException.
        final Intent intent = new Intent();
        intent.putExtra("ReceiptEditOrNew",
                firstEditOrNew);
        intent.putExtra("ReceiptContent",
                receiptContent);
        intent.putExtra("ReceiptId", receiptId);
        intent.putExtra("identityNum", identity);
        intent.setClass(context, ReceiptEditActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_edit_activity);
        receiptEditFragment = (ReceiptEditFragment) getSupportFragmentManager()
                .findFragmentById(R.id.receipt_edit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the edit fragment receives results for requests made through this activity.
        receiptEditFragment.onActivityResult(requestCode, resultCode, data);
    }
}
