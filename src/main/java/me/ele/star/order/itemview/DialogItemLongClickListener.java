/*
 * Bridges a view's long press to the dialog address item view. onLongClick hands the view to
 * handleItemLongClick and returns that boolean, which Android uses to decide whether the press was
 * consumed.
 */
package me.ele.star.order.itemview;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Forwards long clicks to the item view's handleItemLongClick
 * handler. A true result consumes the long press.
 */
public final class DialogItemLongClickListener implements View.OnLongClickListener {
  public final AddressSelectItemViewForDialog itemView;

  public DialogItemLongClickListener(AddressSelectItemViewForDialog itemView) {
      InstantFixClassMap.get(1164, 7652);
      this.itemView = itemView;
  }

  @Override
  public boolean onLongClick(View v) {
      IncrementalChange incrementalChange = InstantFixClassMap.get(1164, 7653);
      // If the class map returns a change object, it takes the call and its boxed Boolean is
      // unwrapped. Otherwise the item view decides.
      return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(7653,
              this, v)).booleanValue() : itemView.handleItemLongClick(v);
  }
}
