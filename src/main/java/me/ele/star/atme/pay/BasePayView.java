/*
 * Wraps a layout-inflated TextView as a clickable payment option whose behaviour comes from
 * subclasses. The constructor inflates the view and installs a throttled click listener that
 * forwards to onItemClick, then calls setupViews. Both abstract methods therefore run from the
 * base constructor, before any subclass field initializers or subclass constructor body. The
 * Callback2 and selected index are only stored and exposed here; subclasses decide when to read or
 * invoke them.
 */
package me.ele.star.atme.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.star.waimaihostutils.utils.ClickThrottle;

public abstract class BasePayView {

    public Callback2 callback;
    public Context context;
    public TextView view;
    /**
     * Stays -1 until setSelectedIndex is called; nothing in this class reads it.
     */
    public int selectedIndex = -1;


    public BasePayView(Context context, int layout) {
        initView(context, layout);
        setupViews();
    }

    abstract public void setupViews();

    abstract public void onItemClick(View view);

    private void initView(Context context, int layout) {
        this.context = context;
        // The layout's root element must be a TextView or this cast fails; with a null parent the
        // root's own layout params are not applied.
        view = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    onItemClick(v);
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public TextView getView() {
        return view;
    }

    public void setView(TextView view) {
        this.view = view;
    }

    /**
     * Replaces the throttled listener set in initView, so onItemClick stops being called after
     * this.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stored by setCallback but never invoked by this base class.
     */
    public interface Callback2 {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }
}
