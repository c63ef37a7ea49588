/*
 * Captures the generic type List<String> so Gson can parse the JSON reason list into it.
 */
package me.ele.star.order.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReasonListTypeToken extends TypeToken<List<String>> {
    private final CancelOrderFragement fragment;

    public ReasonListTypeToken(CancelOrderFragement cancelOrderFragment) {
        super();
        fragment = cancelOrderFragment;
    }
}
