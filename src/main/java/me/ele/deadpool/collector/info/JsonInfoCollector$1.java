/*
 * Shell-output callback that writes two properties into the JsonObject given to its constructor: a
 * count of parsed lines and a comma-joined list of their last tokens. Its IOException handler logs
 * through Debuger.debug and does not rethrow.
 */
package me.ele.deadpool.collector.info;

import com.google.gson.JsonObject;

import java.io.IOException;

import me.ele.common.Debuger;
import me.ele.deadpool.StringCipher;
import me.ele.deadpool.util.ShellExecutor;

import okio.BufferedSource;

final class JsonInfoCollector$1 extends ShellExecutor.BufferedExecCallback {
    @Override
    public void o__0000(IOException e) {
        Debuger.debug(StringCipher.decode(""),
            StringCipher.decode(""), e);
    }

    // Skips the header line, then collects the last space-separated token of each line.
    @Override
    public void onSource(BufferedSource buf) throws IOException {
        // The first line is read and thrown away. On empty output this returns null, the loop
        // below ends at once, and the result is a count of 0 and an empty string.
        buf.readUtf8Line();
        String line;
        StringBuilder cardPaths = new StringBuilder();
        int cardPathCounts = 0;

        while ((line = buf.readUtf8Line()) != null) {
            int lastSpace = line.lastIndexOf(' ');
            // A line without a space is skipped and not counted. For example, "a b /c" yields
            // "/c", while "xyz" adds nothing. A line ending in a space, such as "a b ", still
            // counts but adds an empty token.
            if (lastSpace >= 0) {
                cardPathCounts++;
                cardPaths.append(line.substring(lastSpace + 1)).append(',');
            }
        }
        if (cardPathCounts > 0) {
            // Drops the trailing comma, and only when something was appended, so an empty builder
            // is never trimmed. For example, tokens "/c" and "/d" build "/c,/d,", which becomes
            // "/c,/d" with a count of 2.
            cardPaths.deleteCharAt(cardPaths.length() - 1);
        }

        this.json.addProperty(StringCipher.decode(""), cardPathCounts);
        this.json.addProperty(StringCipher.decode(""), cardPaths.toString());
    }

    final JsonObject json;

    JsonInfoCollector$1(JsonObject json) {
        this.json = json;
    }
}
