/*
 * Keeps a persisted list of message ids already seen, so that addIfNew can tell a caller whether
 * an id is new. Each record is a line holding a decimal millisecond timestamp, one space and the
 * id. Records are held in an in-memory list in append order and mirrored in a file under the app's
 * files directory. The constructor loads the file and trims it once, and later ids are appended
 * through a writer that stays open. A read or write failure deletes the file but leaves the list
 * in memory.
 */
package me.ele.mt.taco.push;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.ele.foundation.Application;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class MessageRecord {
    private static final String TAG = "ReceivingRecord";

    /**
     * These limits are public and mutable, but only trimRecords reads them, so a change takes
     * effect at the next construction. The expiry is two hours, or 7,200,000 ms.
     */
    public static int MAX_RECORDS = 50;
    public static int RECORD_EXPIRY_MS = 2 * 3600 * 1000;
    private File file;
    private List<Record> records;
    private BufferedSink writer;

    public MessageRecord(@NonNull String pushManagerClass) {
        // The file name is a fixed prefix plus the given class name, so each push manager class
        // keeps its own record file.
        file = new File(Application.getApplicationContext().getFilesDir(), "me.ele.sdk.taco.message.record" + pushManagerClass);
        records = new ArrayList<>();

        try {
            loadFile();
        } catch (Exception e) {
            // An unreadable file is deleted rather than repaired, and records parsed before the
            // failure stay in the list.
            clearFile();
        }

        trimRecords();
    }

    /**
     * Replaces the file with the current list: clearFile deletes it, then a fresh sink writes the
     * records in order. On failure the file is deleted again.
     */
    private void rewriteFile() {
        BufferedSink writer = null;
        try {
            clearFile();
            writer = Okio.buffer(Okio.sink(file));
            for (Record r : records) {
                writeRecord(writer, r);
            }
        } catch (Exception e) {
            clearFile();
        } finally {
            closeQuietly(writer);
        }
    }

    private void writeRecord(BufferedSink writer, Record record) throws IOException {
        writer.writeDecimalLong(record.timestamp);
        writer.writeByte(' ');
        writer.writeUtf8(record.id);
        writer.writeByte('\n');
    }

    private Record readRecord(BufferedSource reader) throws IOException {
        long timestamp = reader.readDecimalLong();
        if (reader.readByte() != ' ') {
            throw new IOException("format error");
        }
        String messageId = reader.readUtf8Line();
        if (messageId == null) {
            return null;
        }
        return new Record(messageId, timestamp);
    }

    private void loadFile() throws IOException {
        if (file.exists()) {
            BufferedSource reader = Okio.buffer(Okio.source(file));
            try {
                while (!reader.exhausted()) {
                    Record record = readRecord(reader);
                    records.add(record);
                }
            } finally {
                reader.close();
            }
        }
    }

    private void trimRecords() {

        long expiredAt = System.currentTimeMillis();

        int s = records.size();
        // everything beyond the newest MAX_RECORDS is dropped, plus expired ones after that
        int trimCount;
        // Example: with 60 records the scan starts at index 10. If indexes 10 and 11 are more than
        // two hours old and 12 is not, trimCount ends at 12 and the first 12 records are removed.
        for (trimCount = Math.max(0, s - MAX_RECORDS); trimCount < s; trimCount++) {
            Record r = records.get(trimCount);
            if (r.timestamp + RECORD_EXPIRY_MS >= expiredAt) {
                break;
            }
        }
        if (trimCount > 0) {
            records.subList(0, trimCount).clear();
            rewriteFile();
        }
    }

    private void openWriter() throws IOException {
        if (writer == null) {
            writer = Okio.buffer(Okio.appendingSink(file));
        }
    }

    private void closeQuietly(BufferedSink writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignore) {
            }
        }
    }

    private void clearFile() {
        closeQuietly(writer);
        writer = null;
        file.delete();
    }

    private void appendRecord(String messageId) {
        Record record = new Record(messageId, System.currentTimeMillis());
        // The id joins the list before the write, so it counts as seen even if writing fails.
        // Flushing pushes each record to the file straight away.
        records.add(record);

        try {
            openWriter();
            writeRecord(writer, record);
            writer.flush();
        } catch (IOException e) {
            clearFile();
        }
    }

    private boolean containsId(String messageId) {
        for (Record r : records) {
            if (r.id.equals(messageId)) {
                return true;
            }
        }
        return false;
    }

    public boolean addIfNew(String messageId) {
        if (containsId(messageId)) {
            return false;
        } else {
            appendRecord(messageId);
            return true;
        }
    }

    private static class Record {
        String id;
        long timestamp;

        public Record(String id, long timestamp) {
            this.id = id;
            this.timestamp = timestamp;
        }
    }
}
