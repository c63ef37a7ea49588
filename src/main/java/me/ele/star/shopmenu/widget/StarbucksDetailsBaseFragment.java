/*
 * Contract for detail-page fragments: show and hide callbacks, plus external video pause and
 * resume requests.
 */
package me.ele.star.shopmenu.widget;

import android.support.v4.app.Fragment;

public abstract class StarbucksDetailsBaseFragment extends Fragment {
    public abstract void onShow();
    public abstract void onHide();

    public abstract void resumeVideo();
    public abstract void pauseVideo();
}
