/*
 * Maps each server call to a URL path, a key prefix and the argument types it expects, and turns
 * these into OkHttp POST requests. pack writes arguments as the prefix followed by comma-separated
 * values. unpack reverses this by stripping the prefix, splitting on commas and converting each
 * field by its declared type. It returns null when the field count or an integer does not fit. A
 * final List argument travels as its bracketed toString text and is parsed separately.
 */
package me.ele.mt.taco.internal.interactor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.taco.internal.TacoEnv;
import me.ele.mt.taco.internal.TacoQueryEnv;

import okhttp3.Request;
import okhttp3.RequestBody;

public enum RequestAction {
    SIGN_UP("/user/signup",               "sign_up:",                new Class[]{}),
    SET_ALIAS("/user/alias/set",          "set_alias:" ,             new Class[]{String.class, String.class}),
    DELETE_ALIAS("/user/alias/del",       "delete_alias:",           new Class[]{String.class}),
    /**
     * SET_CHANNEL and SET_CHANNEL_INFO post to the same path, but their different prefixes keep
     * their packed strings apart.
     */
    SET_CHANNEL("/user/tp",               "set_channel:",            new Class[]{String.class, Integer.class, String.class}),
    SET_CHANNEL_INFO("/user/tp",          "set_channel_info:",       new Class[]{String.class, Integer.class, String.class}),
    SDK_VER("/user/sdkver",               "sdk_ver:",                new Class[]{String.class}),
    UPDATE_DEVICE_ID("/user/deviceid",    "update_deviceid:",        new Class[]{String.class, String.class}),
    UPLOAD_MULTICHANNEL_TOKEN("/user_v2/ch-option",     "upload_multichannel_token:",  new Class[]{String.class,Integer.class}),
    SET_TAGS("/user_v2/set-tags",     "set_tags",         new Class[]{String.class, List.class}),
    DELETE_TAG("/user_v2/del-tag",    "delete_tag:",     new Class[]{String.class, String.class}),
    UPDATE_APP_VERSION("/user_v2/appver",     "update_app_version",     new Class[]{String.class, String.class});

    private final String path;
    @SuppressWarnings("rawtypes")
    private final Class[] clazz;
    private final String keyPrefix;
    RequestAction(String path, String keyPrefix, @SuppressWarnings("rawtypes") Class[] clazz) {
        this.path = path;
        this.keyPrefix = keyPrefix;
        this.clazz = clazz;
    }

    /**
     * The URL is the environment's base URL with this action's path appended, and the given body
     * is sent as POST.
     */
    public Request toRequest(@NonNull TacoEnv env, @NonNull RequestBody requestBody) {
        return new Request.Builder().url(env.getUrl() + path).post(requestBody).build();
    }

    public Request toQueryRequest(@NonNull TacoQueryEnv env, @NonNull RequestBody requestBody) {
        return new Request.Builder().url(env.getUrl() + path).post(requestBody).build();
    }

    public String pack(Object... args) {
        StringBuilder builder = new StringBuilder();
        builder.append(keyPrefix);

        // The argument count must match the declared types exactly. For example, SET_ALIAS needs
        // two arguments, and one argument throws.
        if (args.length != clazz.length) {
            throw new IllegalArgumentException();
        }

        if (args.length > 0) {
            boolean first = true;
            for (Object o : args) {
                if (first) {
                    first = false;
                } else {
                    builder.append(',');
                }
                // append(Object) prints a null argument as "null", which unpack turns back into
                // null for String fields.
                builder.append(o);
            }
        }
        return builder.toString();
    }

    public Object[] unpack(String data) {
        // Only the prefix length is checked here; the first keyPrefix.length() characters are then
        // dropped.
        if (data == null || data.length() < keyPrefix.length()) {
            return null;
        }

        data = data.substring(keyPrefix.length());
        String listString="";
        // Parameterless actions round-trip: SIGN_UP packs to "sign_up:" and unpacks to an empty
        // array.
        if (data.length() == 0 && clazz.length == 0) {
            return new Object[0];
        }

        // Only the last declared type can be a List.
        boolean isListArgs = clazz[clazz.length - 1] == List.class;
        if (isListArgs && data.indexOf('[') < 0) {
            // A null list is printed as "null"; drop it and its comma so listString stays empty.
            data = data.substring(0, Math.max(data.lastIndexOf(','), 0));
        } else if (isListArgs) {

            // With SET_TAGS.pack("u1", ["a","b"]), data is "u1,[a, b]", so listString is "[a, b]"
            // and data becomes "u1", dropping the comma before '['.
            listString = data.substring(data.indexOf('['), data.indexOf(']') + 1);

            data = data.substring(0, data.indexOf('[') - 1);
        }

        // The limit of -1 keeps trailing empty fields, so an empty string still counts as a field.
        String[] items = data.split(",", -1);
        if (isListArgs) {
            // The list is cut out before splitting, so the items hold one field fewer than the
            // declared types.
            if (!(items.length + 1 == clazz.length)) {
                return null;
            }
        } else {
            if (!(items.length == clazz.length)) {
                return null;
            }
        }

        Object[] newItems = new Object[clazz.length];

        for (int i = 0; i < newItems.length; i++) {
            if (clazz[i] == String.class) {
                newItems[i] = "null".equals(items[i]) ? null : items[i];
            } else if (clazz[i] == Integer.class) {
                try {
                    newItems[i] = Integer.valueOf(items[i]);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (clazz[i] == List.class) {
                if (!TextUtils.isEmpty(listString)) {
                    // List.toString separates elements with ", ", so the leading spaces are
                    // trimmed. An empty "[]" splits into one empty string, giving a list with a
                    // single "" entry.
                    String[] strings = listString.substring(1, listString.length()-1).split(",");//去除前后的[]
                    List<String> tags = new ArrayList<>();
                    for (int j = 0; j < strings.length; j++) {
                        String s = strings[j];
                        if (!TextUtils.isEmpty(s)) {
                            s = s.trim();
                            tags.add(s);
                        }
                        else {
                            tags.add(s);
                        }
                    }
                    newItems[i] = tags;
                }
                else {
                    // When no brackets were found (a null list), the slot stays null.
                    newItems[i] = null;
                }
            } else {
                // Any declared type other than String, Integer or List is rejected.
                throw new AssertionError();
            }
        }
        return newItems;
    }


}
