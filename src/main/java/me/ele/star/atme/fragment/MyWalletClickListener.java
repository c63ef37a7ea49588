/*
 * Click listener holding a MyWalletFragment. onClick calls the fragment's onBackClick with the
 * clicked view unless InstantFixClassMap returns an IncrementalChange, in which case the click
 * goes to that object's _access$dispatch instead. The fragment is final and set once in the
 * constructor.
 */
package me.ele.star.atme.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * @description: 我的钱包 listenner
 */
public final class MyWalletClickListener implements View.OnClickListener {
    public final MyWalletFragment fragment;

    public MyWalletClickListener(MyWalletFragment fragment) {
        InstantFixClassMap.get(1761, 10719);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final IncrementalChange incrementalChange = InstantFixClassMap
                .get(1761, 10720);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10720, this, view);
        } else {
            fragment.onBackClick(view);
        }
    }
}
