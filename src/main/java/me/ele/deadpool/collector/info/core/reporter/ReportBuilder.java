/*
 * UploadBuilder implements this; its single method maps a Context to a result map.
 */
package me.ele.deadpool.collector.info.core.reporter;

import android.content.Context;

import java.util.Map;

public interface ReportBuilder {
    Map<String, Object> o__0000(Context ctx);
}
