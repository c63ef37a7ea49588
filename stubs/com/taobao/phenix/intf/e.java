/* Stand-in for the Phenix image library's ticket (com.taobao.phenix.intf.e, not served by any registry): one running fetch. */
package com.taobao.phenix.intf;

public class e {
    private volatile boolean cancelled;
    private volatile boolean done;

    /** Cancels the fetch; its listeners hear nothing more. */
    public boolean a() {
        if (done) {
            return false;
        }
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void finish() {
        done = true;
    }
}
