/*
 * Exposes the system clipboard to script callers through two bridge methods: one reads the first
 * clip item as text, and one writes a plain-text clip. Reading goes through extractText. It
 * prefers the item's own text, then tries to stream text from a content URI, and then falls back
 * to the URI string or an intent URI. Both methods report through the BridgeCallback. They send an
 * empty map on error and, on a successful read, the same text under both "data" and "text".
 */
package com.taobao.windmill.api.basic.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class ClipboardBridge extends JSBridge {

    private static final String DATA_KEY = "data";
    /**
     * Also the key that writeText reads its input text from.
     */
    private static final String TEXT_KEY = "text";

    @JSBridgeMethod
    public void readText(Map<String, Object> map, BridgeCallback callback) {
        Context context = callback.getContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Map<String, Object> result = new ArrayMap<>();
        if (clipboardManager != null) {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // Only the first item is read; any further items in a multi-item clip are ignored.
                CharSequence text = extractText(context, clip.getItemAt(0));
                if (text != null) {
                    result.put(DATA_KEY, text);
                    result.put(TEXT_KEY, text);
                    callback.success(result);
                } else {
                    // Reached when extractText returns null, which happens when the item has no
                    // text, no URI and no intent.
                    callback.error(result);
                }
                return;
            }
        }
        // A missing clipboard service and an empty or absent clip both end here with an empty
        // error map.
        callback.error(result);
    }

    @JSBridgeMethod
    public void writeText(Map<String, Object> map, BridgeCallback callback) {
        Map<String, Object> error = new ArrayMap<>();
        Object o = map.get(TEXT_KEY);
        // A non-string value is stored by its toString() form, so the number 5 becomes the text
        // "5".
        if (o != null && o.toString() != null) {
            // The clip label is the simple name of the runtime class; readText ignores labels and
            // reads only the item.
            ClipData clip = ClipData.newPlainText(getClass().getSimpleName(), o.toString());
            ClipboardManager clipboardManager = (ClipboardManager) callback.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clip);
                // Success passes the same empty map that the error paths use, so callers can only
                // tell the outcomes apart by which callback fires.
                callback.success(error);
            } else {
                callback.error(error);
            }
        } else {
            callback.error(error);
        }
    }

    @Nullable
    private CharSequence extractText(Context context, ClipData.Item item) {
        // First, see if the item has an explicit text value (and not just something
        // that could be coerced to text).
        CharSequence text = item.getText();
        if (text == null) {
            Uri uri = item.getUri();
            if (uri != null) {
                FileInputStream stream = null;
                InputStreamReader reader = null;
                try {
                    // Asks the content provider for any text MIME type; a provider that cannot
                    // supply one throws FileNotFoundException, which is caught below and leaves
                    // text null.
                    AssetFileDescriptor descriptor = context.getContentResolver().openTypedAssetFileDescriptor(uri,
                            "text/*", null);
                    stream = descriptor.createInputStream();
                    // The bytes are decoded as UTF-8 whatever charset the provider used.
                    reader = new InputStreamReader(stream, "UTF-8");
                    StringBuilder builder = new StringBuilder(128);
                    char buffer[] = new char[8192];
                    int len;
                    // Appends chunks of up to 8192 chars until read reports end of stream with -1.
                    while ((len = reader.read(buffer)) > 0) {
                        builder.append(buffer, 0, len);
                    }
                    text = builder.toString();
                } catch (FileNotFoundException e) {
                    // Unable to open content URI as text...  not really an
                    // error, just something to ignore.
                } catch (IOException e) {
                    // Something bad has happened.
                    Log.w("Bridge", "ClippedData Failure loading text.");
                } finally {
                    // The reader is closed before the stream, and each close has its own try so a
                    // failure in one still lets the other run.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // If we couldn't get the text data from the URI, just take
                // its textual representation.
                if (text == null) {
                    // When opening or reading failed, text is still null, so the caller gets the
                    // URI itself as text instead of an error.
                    text = uri.toString();
                }
            } else {
                // Finally, if all we have is an intent, coerce is to text.
                Intent intent = item.getIntent();
                if (intent != null) {
                    // URI_INTENT_SCHEME renders the whole intent as an "intent:" URI string.
                    text = intent.toUri(Intent.URI_INTENT_SCHEME);
                }
            }
        }
        // Null only when the item has no text, no URI and no intent.
        return text;
    }

}
