/*
 * Wraps a reflective Type so it can be passed along and read back.
 */
package me.ele.android.enet.biz;

import java.lang.reflect.Type;

public class TypeHolder<T> {

    private Type type;

    public TypeHolder(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
