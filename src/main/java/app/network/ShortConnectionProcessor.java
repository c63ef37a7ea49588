/*
 * Processor provider that carries module configs in HTTP headers. Modules are registered by name;
 * for each request, the modules chosen by a request-based filter are encoded, Base64-encoded
 * without line wraps and sent in the gateway header, and a User-Agent is added when none is set. A
 * gateway header on the response is decoded the same way in reverse and applied to the full
 * registered module map.
 */
package app.network;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.common.Debuger;
import me.ele.mt.grand.BaseConfig;
import me.ele.mt.grand.GrandException;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Request;
import okhttp3.Response;

public class ShortConnectionProcessor implements Processor.ProcessorProvider {
    public static final String GATEWAY_HEADER = "X-ELM-GW";

    /**
     * One codec shared by every processor this provider creates.
     */
    private HeaderCodec headerCodec = new ProtoBufDataProcessor();
    private final Map<String, BaseConfig> modules = new HashMap<>();

    public void register(BaseConfig module) {
        synchronized (modules) {
            BaseConfig exists = modules.get(module.getName());
            // Registering the same class under a name again replaces the old instance; a different
            // class under an existing name throws.
            if (exists != null && exists.getClass() != module.getClass()) {
                throw new GrandException("duplicated name: " + module.getName());
            }
            modules.put(module.getName(), module);
        }
    }

    public List<BaseConfig> getModules() {
        synchronized (modules) {
            // A snapshot copied under the lock, so callers can iterate it without holding the
            // lock.
            return Arrays.asList(modules.values().toArray(new BaseConfig[0]));
        }
    }

    @Override
    public Processor createProcessor() {
        return new Processor() {
            @Override
            public Request processRequest(Request request) {
                TaskFilter taskFilter = new RequestMatchFilter(request);
                List<BaseConfig> allModules = getModules();
                List<BaseConfig> modules = taskFilter.filter(allModules);
                byte[] payload = headerCodec.encode(modules);
                Request.Builder builder = request.newBuilder();
                // An empty encoding sends no gateway header at all.
                if (payload.length > 0) {
                    String encoded = Base64.encodeToString(payload, Base64.NO_WRAP);
                    builder.header(GATEWAY_HEADER, encoded);
                }
                if (TextUtils.isEmpty(request.header("User-Agent"))) {
                    builder.header("User-Agent", OkHttpFactory.getUserAgent());
                }
                return builder.build();
            }

            @Override
            public Response processResponse(Response response) {
                String header = response.header(GATEWAY_HEADER);
                // Decode failures, including malformed Base64, are logged and the response is
                // returned unchanged.
                if (!TextUtils.isEmpty(header)) {
                    try {
                        byte[] raw = Base64.decode(header, Base64.NO_WRAP);
                        headerCodec.decode(raw, modules);
                    } catch (RuntimeException e) {
                        Debuger.debug("ShortConnectionProcessor", "", e);
                    }
                }
                return response;
            }
        };
    }
}
