/*
 * Stores the identifier that UTDevice.getUtdid returns for the given Context under a fixed key,
 * then returns the same map.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import com.ut.device.UTDevice;

import java.util.Map;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.Collector;

public class UtdidCollector implements Collector {
    @Override
    public Map<String, Object> o__0000(Map<String, Object> to, Context context) {
        to.put(StringCipher.decode(""), UTDevice.getUtdid(context));
        return to;
    }
}
