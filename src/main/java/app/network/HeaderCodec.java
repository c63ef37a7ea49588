/*
 * Converts module configs to bytes for a request header and applies bytes from a response header
 * back onto configs looked up by name.
 */
package app.network;

import java.util.List;
import java.util.Map;

import me.ele.mt.grand.BaseConfig;

public interface HeaderCodec {
    byte[] encode(List<BaseConfig> configs);

    void decode(byte[] raw, Map<String, BaseConfig> configs);
}
