/*
 * Wraps two shared Gson instances behind static helpers that turn objects into JSON text and back.
 * The plain instance serves toJson, fromJson and fromJsonWithType. The second has UriTypeAdapter
 * registered, so Uri values travel as plain JSON strings, and only toJsonWithUri and
 * fromJsonWithUri use it. isEmptyJsonArray tests a string with org.json instead of Gson. Every
 * method first asks InstantFixClassMap for an IncrementalChange under its own id; when one is
 * returned, the call is handed to it and the body below is skipped.
 */
package me.ele.star.waimaihostutils.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONArray;

public class GsonUtils {

    /**
     * Built with default settings and shared by every caller; Gson instances keep no per-call
     * state, so one instance can serve concurrent calls.
     */
    public static final Gson gson = new GsonBuilder().create();
    /**
     * Not final, so any code may replace it; both Uri helpers read this field on each call and
     * pick up a replacement.
     */
    public static Gson uriGson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriTypeAdapter())
            .create();

    public GsonUtils() {
        InstantFixClassMap.get(3540, 22884);
    }

    public static String toJson(Object src) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3540, 22885);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22885, src);
        }
        return gson.toJson(src);
    }


    /**
     * Malformed JSON raises Gson's JsonSyntaxException, which is not caught here; a null json
     * gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3540, 22886);
        if (incrementalChange != null) {
            return (T) incrementalChange._access$dispatch(22886, json, clazz);
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * Takes a full Type, so a generic target such as a List of some class keeps its element type,
     * which the Class overload cannot express.
     */
    public static <T> T fromJsonWithType(String json, Type typeOfT) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3540, 22887);
        if (incrementalChange != null) {
            return (T) incrementalChange._access$dispatch(22887, json, typeOfT);
        }
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJsonWithUri(String json, Type typeOfT) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3540, 22888);
        if (incrementalChange != null) {
            return (T) incrementalChange._access$dispatch(22888, json, typeOfT);
        }
        return uriGson.fromJson(json, typeOfT);
    }

    public static String toJsonWithUri(Object object) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3540, 22889);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22889, object);
        }
        return uriGson.toJson(object);
    }

    /**
     * Only a parseable, non-empty JSON array gives false, e.g. "[1]". Null, "", "[]", an object
     * such as "{}" and unparseable text all give true, because the parse exception is swallowed.
     */
    public static boolean isEmptyJsonArray(String json) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3540, 22890);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22890, json)).booleanValue();
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                return array.length() == 0;
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Implements the raw JsonSerializer and JsonDeserializer interfaces, so the typed work sits in
     * serializeUri and deserializeUri and the overrides only cast and forward.
     */
    public static class UriTypeAdapter implements JsonDeserializer, JsonSerializer {

        public UriTypeAdapter() {
            InstantFixClassMap.get(3539, 22879);
        }

        public JsonElement serializeUri(Uri src, Type typeOfSrc,
                                        JsonSerializationContext context) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3539, 22880);
            if (incrementalChange != null) {
                return (JsonElement) incrementalChange._access$dispatch(22880, this, src, typeOfSrc, context);
            }
            return new JsonPrimitive(src.toString());
        }

        public Uri deserializeUri(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3539, 22881);
            if (incrementalChange != null) {
                return (Uri) incrementalChange._access$dispatch(22881, this, json, typeOfT, context);
            }
            // Mirrors serializeUri by parsing the text back; Uri.parse does not validate, so any
            // string yields a Uri.
            return Uri.parse(json.getAsString());
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonSerializationContext) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3539, 22882);
            if (incrementalChange != null) {
                return (JsonElement) incrementalChange._access$dispatch(22882, this, o, type, jsonSerializationContext);
            }
            // The cast relies on the adapter being registered for Uri.class, as uriGson does; any
            // other value would throw ClassCastException.
            return serializeUri((Uri) o, type, jsonSerializationContext);
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            IncrementalChange incrementalChange = InstantFixClassMap.get(3539, 22883);
            if (incrementalChange != null) {
                return incrementalChange._access$dispatch(22883, this, json, typeOfT, context);
            }
            return deserializeUri(json, typeOfT, context);
        }

    }


}
