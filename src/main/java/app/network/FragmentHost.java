package app.network;

import android.support.v4.app.Fragment;

/**
 * A page that the home tabs hold as a fragment and ask to refresh its error view.
 */
public interface FragmentHost {

    Fragment getFragment();

    /**
     * @return whether the page showed its error view again
     */
    boolean refreshErrorView();
}
