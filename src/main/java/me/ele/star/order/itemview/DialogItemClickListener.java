package me.ele.star.order.itemview;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Forwards every click to the item view's handleItemClick
 * handler. It holds the item view for as long as it stays registered.
 */
public final class DialogItemClickListener implements View.OnClickListener {
  public final AddressSelectItemViewForDialog itemView;

  public DialogItemClickListener(AddressSelectItemViewForDialog itemView) {
      InstantFixClassMap.get(1163, 7650);
      this.itemView = itemView;
  }

  @Override
  public void onClick(View v) {
      IncrementalChange incrementalChange = InstantFixClassMap.get(1163, 7651);
      if (incrementalChange != null) {
          incrementalChange._access$dispatch(7651, new Object[]{this, v});
      } else {
          itemView.handleItemClick(v);
      }
  }
}
