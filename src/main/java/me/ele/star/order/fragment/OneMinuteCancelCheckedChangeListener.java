/*
 * Forwards every radio selection change to the fragment's onReasonChecked, passing the group and
 * the newly checked button id unchanged.
 */
package me.ele.star.order.fragment;

public final class OneMinuteCancelCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final OneMinuteCancelFragment fragment;

    public OneMinuteCancelCheckedChangeListener(final OneMinuteCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final android.widget.RadioGroup arg0, final int arg1) {
        fragment.onReasonChecked(arg0, arg1);
    }
}
