/*
 * Remembers which message ids have been seen and persists them to a file in the app's files
 * directory, one "time id" line each. The constructor loads the file, drops records older than
 * EXPIRE_MS, and keeps only the last MAX_RECORDS in file order. It rewrites the file if anything
 * was dropped. recordIfAbsent checks the in-memory list and appends new ids both to memory and to
 * the file, through a lazily opened appending writer. An I/O failure deletes the file, and the
 * writer is reopened on the next append.
 */
package app.network;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import me.ele.util.IOUtils;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class RecordStore {
    private static final String TAG = "ReceivingRecord";
    public static int MAX_RECORDS = 100;
    public static int EXPIRE_MS = 120 * 60 * 1000;

    private File file;
    private List<Record> records;

    private BufferedSink writer;

    public RecordStore(Context context) {
        file = new File(context.getFilesDir(), "me_ele_sdk_taco_message_record");
        records = new LinkedList<>();
        try {
            loadFromFile();
        } catch (IOException e) {
            // A format error in the file lands here: records read before it stay in memory, but
            // the file is deleted.
            resetFile();
        }
    }

    /**
     * Returns true and stores the id only the first time it is seen, using a linear scan of the
     * in-memory list. The cap and expiry apply only while loading, so ids added now stay in memory
     * for the life of this store.
     */
    public boolean recordIfAbsent(String messageId) {
        if (!contains(messageId)) {
            append(messageId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * resetFile closes the appending writer and deletes the file first, so the records are written
     * to a fresh file; the next append reopens the writer in append mode.
     */
    private void rewriteFile() {
        BufferedSink sink = null;
        try {
            resetFile();
            sink = Okio.buffer(Okio.sink(file));
            for (Record record : records) {
                record.write(sink);
            }
        } catch (IOException e) {
            resetFile();
        } finally {
            closeSink(sink);
        }
    }

    private void loadFromFile() throws IOException {
        boolean rewrite = false;
        if (file.exists()) {
            BufferedSource source = null;
            try {
                source = Okio.buffer(Okio.source(file));
                while (!source.exhausted()) {
                    Record record = Record.read(source);
                    // Expired records are skipped. Loading stops at the first unreadable record,
                    // and everything after it is dropped by the rewrite.
                    if (record == null) {
                        LogHelper.info(TAG, "id files corrupted content: " + source.readUtf8());
                        rewrite = true;
                        break;
                    } else if (record.isExpired()) {
                        rewrite = true;
                    } else {
                        records.add(record);
                        // Keeps the last MAX_RECORDS readable, unexpired records: with 105 such
                        // lines, the first five are removed and the file is rewritten.
                        if (records.size() > MAX_RECORDS) {
                            records.remove(0);
                            rewrite = true;
                        }
                    }
                }
            } finally {
                IOUtils.closeQuietly(source);
            }

            if (rewrite) {
                rewriteFile();
            }
        }
    }

    private void openWriter() throws IOException {
        if (writer == null) {
            writer = Okio.buffer(Okio.appendingSink(file));
        }
    }

    private void closeSink(BufferedSink sink) {
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException ignored) {}
        }
    }

    private void resetFile() {
        closeSink(writer);
        writer = null;
        file.delete();
    }

    private void append(String messageId) {
        Record record = new Record(messageId, System.currentTimeMillis());
        records.add(record);
        try {
            openWriter();
            record.write(writer);
            writer.flush();
        } catch (IOException e) {
            resetFile();
        }
    }

    private boolean contains(String messageId) {
        for (Record record : records) {
            if (record.id.equals(messageId)) {
                LogHelper.info("Record", " has record: " + record);
                return true;
            }
        }
        return false;
    }

    static class Record {
        String id;
        long time;

        public Record(String id, long time) {
            this.id = id;
            this.time = time;
        }


        /**
         * Returns null when a line does not start with a number, because readDecimalLong throws a
         * runtime exception, or when the source ends right after the space. A separator other than
         * a space throws IOException, which reaches the constructor and deletes the file.
         */
        public static Record read(BufferedSource source) throws IOException {
            long time;
            try {
                time = source.readDecimalLong();
            } catch (RuntimeException e) {
                return null;
            }
            byte spaceByte = source.readByte();
            if (spaceByte != 0x20) {
                throw new IOException("format error");
            }
            String restContent = source.readUtf8Line();
            return restContent == null ? null : new Record(restContent, time);
        }

        public void write(BufferedSink sink) throws IOException {
            sink.writeDecimalLong(time);
            sink.writeByte(0x20); // ASCII for ' '
            sink.writeUtf8(id);
            sink.writeByte(0x0A); // ASCII for '\n'
        }

        public boolean isExpired() {
            // EXPIRE_MS is 7,200,000 ms, so a record written at time T expires once the clock
            // passes T + 7,200,000.
            return System.currentTimeMillis() > time + EXPIRE_MS;
        }

        @Override
        public String toString() {
            return "Record{" + "id='" + id + '\'' + ", time=" + time + '}';
        }
    }
}
