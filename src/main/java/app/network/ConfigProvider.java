/*
 * Config source contract: initialise with a Context, then read single strings or a namespace's
 * whole map.
 */
package app.network;

import android.content.Context;

import java.util.Map;

public interface ConfigProvider {

  void init(Context context);

  String getString(String nameSpace, String key, String defaultValue);

  Map<String, String> getNamespaceMap(String nameSpace);
}
