package app.network;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A key-value store on disk, one file per key under the app's cache directory. A value put with a
 * ttl (in seconds) reads as null once that time has passed and is then deleted. Without a context
 * nothing is stored and every read gives null.
 */
public class Storage {

    private final File dir;

    private Storage(File dir) {
        this.dir = dir;
    }

    public static Storage create(Context context) {
        return new Storage(context == null ? null : new File(context.getCacheDir(), "storage"));
    }

    private File fileOf(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    private synchronized void write(String key, byte[] data, int ttl) {
        if (dir == null || key == null || data == null) {
            return;
        }
        dir.mkdirs();
        long expiry = ttl > 0 ? System.currentTimeMillis() + ttl * 1000L : 0L;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(expiry);
            out.write(data);
        } catch (Exception e) {
            LogHelper.logThrowable("Storage", "write " + key, e);
        }
    }

    private synchronized byte[] read(String key) {
        if (dir == null || key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            if (expiry > 0 && System.currentTimeMillis() > expiry) {
                in.close();
                file.delete();
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            LogHelper.logThrowable("Storage", "read " + key, e);
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public synchronized void remove(String key) {
        if (dir != null && key != null) {
            fileOf(key).delete();
        }
    }

    public void putString(String key, String value) {
        putStringWithTtl(key, value, 0);
    }

    public void putStringWithTtl(String key, String value, int ttl) {
        write(key, value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8), ttl);
    }

    public void putJsonObject(String key, JSONObject value) {
        putJsonObjectWithTtl(key, value, 0);
    }

    public void putJsonObjectWithTtl(String key, JSONObject value, int ttl) {
        putStringWithTtl(key, value == null ? null : value.toString(), ttl);
    }

    public void putJsonArray(String key, JSONArray value) {
        putJsonArrayWithTtl(key, value, 0);
    }

    public void putJsonArrayWithTtl(String key, JSONArray value, int ttl) {
        putStringWithTtl(key, value == null ? null : value.toString(), ttl);
    }

    public void putBytes(String key, byte[] value) {
        putBytesWithTtl(key, value, 0);
    }

    public void putBytesWithTtl(String key, byte[] value, int ttl) {
        write(key, value, ttl);
    }

    public void putSerializable(String key, Serializable value) {
        putSerializableWithTtl(key, value, 0);
    }

    public void putSerializableWithTtl(String key, Serializable value, int ttl) {
        if (value == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            LogHelper.logThrowable("Storage", "serialize " + key, e);
            return;
        }
        write(key, bytes.toByteArray(), ttl);
    }

    public String getString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    public JSONObject getJsonObject(String key) {
        try {
            String text = getString(key);
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getJsonArray(String key) {
        try {
            String text = getString(key);
            return text == null ? null : new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] getBytes(String key) {
        return read(key);
    }

    public Object getSerializable(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
