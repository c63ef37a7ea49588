/*
 * Page object tied to a real context: it records the context's hash code to link back to it, and
 * keeps the context itself only while debug logging is on.
 */
package com.alibaba.ut.page;

import android.app.Activity;
import android.content.Context;

import app.network.DebugLog;

/**
 * 虚拟页面
 */

public class VirtualPageObject extends Activity {
    public boolean isVirtual = false;
    public int delegateActivityHashcode = -1;
    private Context context;
    /**
     * context must be non-null, since its hashCode is read at once.
     */
    public VirtualPageObject(boolean isVirtual, Context context) {
        this.isVirtual = isVirtual;
        this.delegateActivityHashcode = context.hashCode();

        // With debug off, context stays null and toString prints mContext=null.
        if (DebugLog.isEnabled()) {
            this.context = context;
        }

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VirtualPageObject{");
        sb.append(isVirtual);
        sb.append(", mDelegateActivityHashcode=")
                .append(delegateActivityHashcode);
        sb.append(", mContext=")
                .append(context);
        sb.append('}');
        return sb.toString();
    }
}
