/*
 * Click handler tied to one wallet function entry. On each click it passes the FuncListInfo
 * captured at construction, plus the clicked view, to the item view's onItemClick, so one listener
 * instance serves one entry.
 */
package me.ele.star.atme.view;

import android.view.View;

import me.ele.star.atme.model.MyWalletModel;

public final class MyWalletFuncItemClickListener implements View.OnClickListener {
    public final MyWalletFuncItemView itemView;
    public final MyWalletModel.FuncListInfo funcInfo;

    public MyWalletFuncItemClickListener(MyWalletFuncItemView itemView,
                                         MyWalletModel.FuncListInfo funcInfo) {
        this.itemView = itemView;
        this.funcInfo = funcInfo;
    }

    @Override
    public void onClick(View view) {
        itemView.onItemClick(funcInfo, view);
    }
}
