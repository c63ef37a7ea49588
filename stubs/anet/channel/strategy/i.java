package anet.channel.strategy;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the strategy centre of the Alibaba network SDK (anet.channel.strategy), which no
 * registry serves, under the names its callers give it: a() is the shared centre, a(context) sets
 * it up, a(host, filter) lists the strategies for a host that the filter keeps. The dispatch
 * service that hands out strategies can't be reached here, so a host has none, and callers fall
 * back to the system's DNS.
 */
public class i {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public List<c> a(String host, d filter) {
        return Collections.emptyList();
    }
}
