/*
 * Callback for one loaded page of items plus a has-more flag, with error reporting inherited from
 * ErrorListener2.
 */
package me.ele.star.waimaihostutils.net.callback;

import app.network.ErrorListener2;

import java.util.ArrayList;
import java.util.List;

public interface ListCallback<I> extends ErrorListener2 {
    void onDataLoaded(List<I> datas, boolean hasMore);

    /**
     * An ArrayList argument binds to this overload at compile time because it is the more specific
     * type; any other List goes to the one above.
     */
    void onDataLoaded(ArrayList<I> datas, boolean hasMore);
}
