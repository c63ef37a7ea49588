package gpt;

import android.content.Context;

/**
 * The application's message cache, made on the first WaimaiApplication.getMessageCache() call.
 * It keeps the application context it was made with.
 */
public class MessageCache {
    private final Context context;

    public MessageCache(Context context) {
        this.context = context.getApplicationContext();
    }
}
