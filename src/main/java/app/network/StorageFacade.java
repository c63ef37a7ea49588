/*
 * Forwards key-value storage calls to one shared Storage instance, built when the class loads from
 * the context that UserSession.getContext() returns. Each static method first asks
 * InstantFixClassMap for a change object. If one is returned, the method passes its arguments to
 * that object and skips its own body. Otherwise it calls the Storage method of the same name with
 * the same key, value and ttl. Writes come in plain and ttl forms for strings, JSON objects, JSON
 * arrays, byte arrays and Serializable values, and each value type has a matching getter.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageFacade
{
    /**
     * Built once, when the class is first loaded, from whatever UserSession.getContext() returns
     * at that moment. That is null when no provider is registered yet, and a later registration
     * does not rebuild this instance. The field is public and non-final, so any caller can replace
     * the storage used by every method below.
     */
    public static Storage storage = Storage.create(UserSession.getContext());

    /**
     * Instances hold no state. The constructor only looks up the change map and ignores the
     * result, and all the work happens in the static methods.
     */
    public StorageFacade() {
        InstantFixClassMap.get(3244, 21061);
    }

    public static void clear() {
        // Every static method here opens with this guard. A non-null change object receives the
        // method's arguments, boxed into an Object array, and the local body is skipped.
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21062);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21062, new Object[0]);
            return;
        }
        // Wipes the whole shared storage, including entries written by other code that uses the
        // same Storage instance.
        storage.clear();
    }

    public static void remove(String key) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21063);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21063, new Object[] { key });
            return;
        }
        storage.remove(key);
    }

    public static void putString(String key, String value) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21064);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21064, new Object[] { key, value });
            return;
        }
        // Only this write catches failures. Any Exception or Error thrown by storage is printed
        // and then swallowed, so the caller cannot tell whether the value was stored. The other
        // put methods let failures reach the caller.
        try {
            storage.putString(key, value);
        } catch (Exception localException) {
            ThrowableExtension.printStackTrace(localException);
        } catch (Error localError) {
            ThrowableExtension.printStackTrace(localError);
        }
    }

    public static void putStringWithTtl(String key, String value, int ttl) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21065);
        if (localIncrementalChange != null) {
            // The int ttl is boxed with Integer.valueOf so that it fits the Object array handed to
            // the change object.
            localIncrementalChange._access$dispatch(21065, new Object[] { key, value, Integer.valueOf(ttl) });
            return;
        }
        // The ttl is passed to storage unchanged. Its unit, and what zero or a negative value
        // means, are decided by Storage.
        storage.putStringWithTtl(key, value, ttl);
    }

    public static void putJsonObject(String key, JSONObject value) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21066);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21066, new Object[] { key, value });
            return;
        }
        storage.putJsonObject(key, value);
    }

    public static void putJsonObjectWithTtl(String key, JSONObject value, int ttl) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21067);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21067, new Object[] { key, value, Integer.valueOf(ttl) });
            return;
        }
        storage.putJsonObjectWithTtl(key, value, ttl);
    }

    public static void putJsonArray(String key, JSONArray value) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21068);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21068, new Object[] { key, value });
            return;
        }
        storage.putJsonArray(key, value);
    }

    public static void putJsonArrayWithTtl(String key, JSONArray value, int ttl) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21069);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21069, new Object[] { key, value, Integer.valueOf(ttl) });
            return;
        }
        storage.putJsonArrayWithTtl(key, value, ttl);
    }

    public static void putBytes(String key, byte[] value) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21070);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21070, new Object[] { key, value });
            return;
        }
        storage.putBytes(key, value);
    }

    public static void putBytesWithTtl(String key, byte[] value, int ttl) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21071);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21071, new Object[] { key, value, Integer.valueOf(ttl) });
            return;
        }
        storage.putBytesWithTtl(key, value, ttl);
    }

    public static void putSerializable(String key, Serializable value) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21072);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21072, new Object[] { key, value });
            return;
        }
        storage.putSerializable(key, value);
    }

    public static void putSerializableWithTtl(String key, Serializable value, int ttl) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21073);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21073, new Object[] { key, value, Integer.valueOf(ttl) });
            return;
        }
        storage.putSerializableWithTtl(key, value, ttl);
    }

    public static String getString(String key) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21074);
        // Reads forward straight to storage. A result from the change object is cast to the
        // declared return type, so a value of another type there fails with ClassCastException.
        // What comes back for a missing or expired key is up to Storage.
        return localIncrementalChange != null ? (String)localIncrementalChange._access$dispatch(21074, new Object[] { key }) : storage.getString(key);
    }

    public static JSONObject getJsonObject(String key) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21075);
        return localIncrementalChange != null ? (JSONObject)localIncrementalChange._access$dispatch(21075, new Object[] { key }) : storage.getJsonObject(key);
    }

    public static JSONArray getJsonArray(String key) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21076);
        return localIncrementalChange != null ? (JSONArray)localIncrementalChange._access$dispatch(21076, new Object[] { key }) : storage.getJsonArray(key);
    }

    public static byte[] getBytes(String key) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21077);
        return localIncrementalChange != null ? (byte[])localIncrementalChange._access$dispatch(21077, new Object[] { key }) : storage.getBytes(key);
    }

    public static Serializable getSerializable(String key) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3244, 21078);
        // The storage result is cast to Serializable. A stored object that does not implement
        // Serializable would fail here with ClassCastException.
        return localIncrementalChange != null ? (Serializable)localIncrementalChange._access$dispatch(21078, new Object[] { key }) : (Serializable)storage.getSerializable(key);
    }
}
