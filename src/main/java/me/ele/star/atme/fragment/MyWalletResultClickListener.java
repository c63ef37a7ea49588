/*
 * Click listener that binds one MyWalletModel.Result to a MyWalletFragment, so a click hands both
 * the result captured at construction and the clicked view to onBalanceClick. When
 * InstantFixClassMap returns a non-null IncrementalChange, that object takes the call instead.
 */
package me.ele.star.atme.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.model.MyWalletModel;

/**
 * @description: 我的钱包结果点击 listenner
 */
public final class MyWalletResultClickListener implements View.OnClickListener {
    public final MyWalletFragment fragment;
    /**
     * Fixed when the listener is built, so each listener instance serves exactly one result.
     */
    public final MyWalletModel.Result result;

    public MyWalletResultClickListener(MyWalletFragment fragment, MyWalletModel.Result result) {
        InstantFixClassMap.get(1762, 10721);
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        final IncrementalChange incrementalChange = InstantFixClassMap
                .get(1762, 10722);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10722, this, view);
        } else {
            fragment.onBalanceClick(result, view);
        }
    }
}
