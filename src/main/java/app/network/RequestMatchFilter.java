/*
 * Keeps only the configs whose handler matches the given OkHttp request. The result is a new list
 * in source order, and the source list is not modified.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.BaseConfig;
import okhttp3.Request;

public class RequestMatchFilter implements TaskFilter {

    private final Request request;

    public RequestMatchFilter(Request request) {
        this.request = request;
    }

    @Override
    public List<BaseConfig> filter(List<BaseConfig> sourceList) {
        List<BaseConfig> matchedList = new ArrayList<>();
        for (BaseConfig config : sourceList) {
            // The match is asked anew on every call; nothing is cached between filter calls.
            if (config.getHandler().matches(request)) {
                matchedList.add(config);
            }
        }
        return matchedList;
    }
}
