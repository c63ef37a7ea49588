/*
 * Click listener holding one CommonDialog. Each click passes that dialog and the clicked view to
 * the static OrderDetailPresenter2.dismissDialog, unless an IncrementalChange is returned, which
 * then takes the call instead.
 */
package app.network;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.CommonDialog;

public final class WidgetClickListener implements View.OnClickListener {

    public final CommonDialog widget;

    public WidgetClickListener(CommonDialog widget) {
        InstantFixClassMap.get(1168, 7662);
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1168, 7663);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(7663, this, view);
        } else {
            OrderDetailPresenter2.dismissDialog(this.widget, view);
        }
    }
}
