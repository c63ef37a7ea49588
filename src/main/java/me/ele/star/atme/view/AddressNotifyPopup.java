/*
 * A pop-up window with a transparent background, sized to its content, that shows an inflated
 * layout. Depending on the constructor, it sets text on one TextView or uses a fixed notify layout
 * whose action view can take a click listener. Every constructor applies the same focus and touch
 * settings. Every constructor also installs a dismiss listener that clears all pending work on the
 * shared public handler, so anything callers post there cannot run after the popup closes. Each
 * method first asks InstantFixClassMap for a registered IncrementalChange and, when one exists,
 * forwards the call to it and skips its own body.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class AddressNotifyPopup extends PopupWindow {

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread, which must have one. Every dismiss empties it.
     */
    public Handler handler = new Handler();
    /**
     * Only the single-argument constructor assigns this; the other constructors leave it null.
     * Call setActionListener only on popups built that way.
     */
    public TextView actionView;

    /**
     * Static accessor the anonymous dismiss listeners use to reach the handler. It returns
     * popup.handler unless a registered change takes over the call.
     */
    public static Handler getHandler(AddressNotifyPopup popup) {
        IncrementalChange change = InstantFixClassMap.get(1704, 10445);
        if (change != null) {
            return (Handler) change._access$dispatch(10445, popup);
        }
        return popup.handler;
    }

    public AddressNotifyPopup(Context context, int layoutId) {
        super(context);
        InstantFixClassMap.get(1704, 10438);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Color 0 gives a fully transparent background, so only the inflated layout is visible
        // around its own bounds.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(View.inflate(context, layoutId, (ViewGroup) null));
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                InstantFixClassMap.get(1699, 10428);
            }

            @Override
            public void onDismiss() {
                IncrementalChange change = InstantFixClassMap.get(1699, 10429);
                if (change != null) {
                    change._access$dispatch(10429, this);
                    return;
                }
                // A null token removes every pending runnable and message, whatever token they
                // were posted with.
                getHandler(AddressNotifyPopup.this).removeCallbacksAndMessages((Object) null);
            }
        });
    }

    public AddressNotifyPopup(Context context, int layoutId, int textViewId, int textResId) {
        super(context);
        InstantFixClassMap.get(1704, 10439);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // textViewId must name a TextView inside layoutId; otherwise the lookup or the cast on the
        // next line throws.
        View actionView = View.inflate(context, layoutId, (ViewGroup) null);
        this.setContentView(actionView);
        ((TextView) actionView.findViewById(textViewId)).setText(context.getString(textResId));
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                InstantFixClassMap.get(1700, 10430);
            }

            @Override
            public void onDismiss() {
                IncrementalChange change = InstantFixClassMap.get(1700, 10431);
                if (change != null) {
                    change._access$dispatch(10431, this);
                    return;
                }
                getHandler(AddressNotifyPopup.this).removeCallbacksAndMessages((Object) null);
            }
        });
    }

    public AddressNotifyPopup(Context context, int layoutId, int textViewId, String content) {
        super(context);
        InstantFixClassMap.get(1704, 10440);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same as the resource-id constructor, but the caller supplies the text directly instead
        // of a string resource id.
        View actionView = View.inflate(context, layoutId, (ViewGroup) null);
        this.setContentView(actionView);
        ((TextView) actionView.findViewById(textViewId)).setText(content);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                InstantFixClassMap.get(1701, 10432);
            }

            @Override
            public void onDismiss() {
                IncrementalChange change = InstantFixClassMap.get(1701, 10433);
                if (change != null) {
                    change._access$dispatch(10433, this);
                    return;
                }
                getHandler(AddressNotifyPopup.this).removeCallbacksAndMessages((Object) null);
            }
        });
    }

    public AddressNotifyPopup(Context context) {
        super(context);
        InstantFixClassMap.get(1704, 10441);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View actionView = View.inflate(context, R.layout.atme_popup_address_notify, (ViewGroup) null);
        this.setContentView(actionView);
        // Cached so setActionListener can attach its click handler after construction.
        this.actionView = (TextView) actionView.findViewById(R.id.address_notify_action);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                InstantFixClassMap.get(1702, 10434);
            }

            @Override
            public void onDismiss() {
                IncrementalChange change = InstantFixClassMap.get(1702, 10435);
                if (change != null) {
                    change._access$dispatch(10435, this);
                    return;
                }
                getHandler(AddressNotifyPopup.this).removeCallbacksAndMessages((Object) null);
            }
        });
    }

    /**
     * Adds nothing beyond the forwarding check; showing still goes through PopupWindow, and
     * dismissal later fires the handler-clearing listener.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        IncrementalChange change = InstantFixClassMap.get(1704, 10442);
        if (change != null) {
            change._access$dispatch(10442, this, anchor, new Integer(xoff), new Integer(yoff));
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        IncrementalChange change = InstantFixClassMap.get(1704, 10443);
        if (change != null) {
            change._access$dispatch(10443, this, parent, new Integer(gravity), new Integer(x), new Integer(y));
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Wraps the caller's listener. Clicks that ClickThrottle reports as too fast are dropped.
     * Otherwise the popup dismisses first, which also clears the handler, and then the listener
     * runs. A null listener just dismisses.
     */
    public void setActionListener(final View.OnClickListener listener) {
        IncrementalChange change = InstantFixClassMap.get(1704, 10444);
        if (change != null) {
            change._access$dispatch(10444, this, listener);
            return;
        }
        this.actionView.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(1703, 10436);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange innerChange = InstantFixClassMap.get(1703, 10437);
                if (innerChange != null) {
                    innerChange._access$dispatch(10437, this, v);
                    return;
                }
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }

                // Dismissing before the callback means the listener sees a closed popup and can
                // safely show something else in its place.
                AddressNotifyPopup.this.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }

            }
        });
    }
}
