/*
 * Timer task tied to one CollectorThread. Each run takes a sample map from the thread's native
 * method and appends it to the thread's shared sample list.
 */
package me.ele.deadpool.collector.sensor;

import java.util.Map;
import java.util.TimerTask;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector2.Uploader;
import me.ele.deadpool.storage.FileHelper;

class CollectorThread$1 extends TimerTask {
    final CollectorThread thread;

    CollectorThread$1(CollectorThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public void run() {
        final Map<String, Object> sample = this.thread.o__0000();
        this.thread.samples.add(sample);
        if (Uploader.isEnabled()) {
            // The file is written only while Uploader is enabled, and it receives the whole
            // accumulated list, not just the newest sample.
            FileHelper.writeObject(this.thread.context, StringCipher.decode(""), this.thread.samples);
            this.thread.o_0_o___();
        }
    }
}
