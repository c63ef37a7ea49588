/*
 * Tracks packets that need a retry, keyed by sequence number, in memory and as JSON in shared
 * preferences so they outlast the process. On construction, packets saved earlier are loaded back
 * with fresh sequence numbers and the preferences are cleared, so those packets then live only in
 * memory unless saved again. Entries leave through removeAck when a packet is acknowledged, or
 * through removeByCmd for a whole command.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.foundation.Application;
import me.ele.sdk.taco.socket.TacoPacket;
import me.ele.util.SharedPreferencesUtils;

public class SendingRecord {
    private static final String TAG = "SendingRecord";
    private ConcurrentHashMap<Integer, TacoPacket> cache;
    private ArrayList<Integer> seqsToRemove;
    private AckCache ackCache;

    public SendingRecord() {
        seqsToRemove = new ArrayList<>();
        cache = new ConcurrentHashMap<>();
        ackCache = new AckCache(Application.getApplicationContext());
        ackCache.loadFromPrefs();
    }

    /**
     * Packets that do not need a retry are neither cached nor persisted.
     */
    public void save(TacoPacket packet) {
        if (packet.isNeedRetry()) {
            // we need retry, so save the packet for later.
            cache.put(packet.seq, packet);
            ackCache.put(packet.seq, packet);
            Log.i(TAG, "saveCache seq:" + packet.seq + " ; cmd:" + packet.cmd);
        }
    }

    /**
     * Removing a sequence that is absent is a no-op for both the map and the preferences.
     */
    void removeAck(TacoPacket packet) {
        // we should remove the packet from cache without any condition
        cache.remove(packet.seq);
        ackCache.remove(packet.seq);
        Log.i(TAG, "removeAck seq:" + packet.seq + " ; cmd:" + packet.cmd);
    }

    /**
     * Returns a snapshot copy, so callers can iterate while other threads change the cache.
     */
    List<TacoPacket> getPackets() {
        List<TacoPacket> list = new ArrayList<>(cache.size());
        list.addAll(cache.values());
        return list;
    }

    /**
     * Keys are gathered in a first pass and removed in a second; the shared seqsToRemove list is
     * why the method is synchronized and cleared at the end.
     */
    synchronized void removeByCmd(TacoPacket.Cmd cmd) {
        for (Integer key : cache.keySet()) {
            TacoPacket packet = cache.get(key);
            if (packet != null && packet.cmd == cmd.cmd) {
                seqsToRemove.add(key);
            }
        }
        for (Integer seq : seqsToRemove) {
            cache.remove(seq);
            ackCache.remove(seq);
        }
        seqsToRemove.clear();
    }

    boolean hasPending() {
        return cache.size() > 0;
    }

    class AckCache {
        private static final String PREFS_NAME = "_taco_ack_cache";
        private SharedPreferences prefs;

        AckCache(Context context) {
            prefs = SharedPreferencesUtils.provideUnified(context, PREFS_NAME, Context.MODE_PRIVATE);
        }

        void put(int seq, TacoPacket packet) {
            // The key is the sequence number as a decimal string; apply writes asynchronously.
            prefs.edit().putString(String.valueOf(seq), GsonProvider.gson().toJson(packet)).apply();
        }

        void remove(int seq) {
            prefs.edit().remove(String.valueOf(seq)).apply();
        }

        private synchronized void loadFromPrefs() {
            Map<String, String> all = (Map<String, String>) prefs.getAll();
            if (all == null) {
                return;
            }
            for (String key : all.keySet()) {
                String str = all.get(key);
                TacoPacket packet = GsonProvider.gson().fromJson(str, TacoPacket.class);
                // The sequence is refreshed before insertion, so the in-memory key is the new seq,
                // not the key it was stored under.
                packet.updateSeq();
                cache.put(packet.seq, packet);
            }

            // commit clears synchronously after every entry is loaded, so the reloaded packets are
            // no longer persisted.
            prefs.edit().clear().commit();
        }
    }
}
