package me.ele.star.order.itemview;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Forwards clicks to the item view's handleEditClick
 * handler. It holds the item view while it stays registered.
 */
public final class DialogItemActionClickListener implements View.OnClickListener {
  public final AddressSelectItemViewForDialog itemView;

  public DialogItemActionClickListener(AddressSelectItemViewForDialog itemView) {
      InstantFixClassMap.get(1165, 7654);
      this.itemView = itemView;
  }

  @Override
  public void onClick(View v) {
      IncrementalChange incrementalChange = InstantFixClassMap.get(1165, 7655);
      if (incrementalChange != null) {
          incrementalChange._access$dispatch(7655, new Object[]{this, v});
      } else {
          itemView.handleEditClick(v);
      }
  }
}
