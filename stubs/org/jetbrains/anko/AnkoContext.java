package org.jetbrains.anko;

import android.content.Context;

/**
 * Stand-in for Anko's AnkoContext (Anko is not served by any registry): the context and owner that
 * a screen's createView builds its views in.
 */
public interface AnkoContext<T> {
    Context getCtx();

    T getOwner();

    static <T extends Context> AnkoContext<T> create(final T owner) {
        return new AnkoContext<T>() {
            @Override
            public Context getCtx() {
                return owner;
            }

            @Override
            public T getOwner() {
                return owner;
            }
        };
    }
}
