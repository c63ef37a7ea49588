/*
 * Keeps a process-wide registry of bridge modules keyed by module name, held in two static maps:
 * every registered module gets a SingletonBridgeFactory in allModules, and a public one also gets
 * a TypedBridgeFactory in publicModules. Modules arrive either through direct register calls or
 * through loadWindmillApis. That method scans asset JSON files, registers each listed class as
 * non-public, and records its method names in moduleMethodNames and any DSL mappings in
 * dslConfigs. Lookups through isRegistered and getModule read the same shared static state for
 * every caller.
 */
package app.network;

import android.app.Application;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRegistry {
    /**
     * Written only by register, and only when isPublicModule is true; each value is a
     * TypedBridgeFactory for the module's class.
     */
    private static final Map<String, com.taobao.windmill.rt.module.base.BridgeFactory<? extends JSBridge>> publicModules = new HashMap<String, com.taobao.windmill.rt.module.base.BridgeFactory<? extends JSBridge>>();
    /**
     * Holds every registered module, public or not; registering a name again replaces its factory.
     */
    private static final Map<String, com.taobao.windmill.rt.module.base.BridgeFactory<? extends JSBridge>> allModules = new HashMap<String, com.taobao.windmill.rt.module.base.BridgeFactory<? extends JSBridge>>();

    /**
     * register calls this only for public modules, so modules loaded from asset files never reach
     * it.
     */
    public interface ModuleListener {
        <T extends JSBridge> void onModuleRegistered(String moduleName, Class<T> moduleClass, boolean isPublicModule);
    }

    /**
     * A single slot: setListener replaces any earlier listener, and modules registered before it
     * was set are not replayed to it.
     */
    private static ApiRegistry.ModuleListener listener;

    /**
     * Every call overwrites any earlier entry of the same name. A public module gets two separate
     * factory objects, one per map, and the listener is told only after both are stored.
     */
    public static <T extends JSBridge> void register(String moduleName, Class<T> jsClass, boolean isPublicModule) {
        allModules.put(moduleName, new com.taobao.windmill.rt.module.base.SingletonBridgeFactory<T>(jsClass));
        if (isPublicModule) {
            publicModules.put(moduleName, new com.taobao.windmill.rt.module.base.TypedBridgeFactory<T>(jsClass));
            if (listener != null) {
                listener.onModuleRegistered(moduleName, jsClass, isPublicModule);
            }
        }
    }

    /**
     * Each successful registerApi entry is appended here, so calling loadWindmillApis twice adds
     * every entry a second time.
     */
    private static List<ModuleInfo> moduleInfos = new ArrayList<ModuleInfo>();

    /**
     * One entry per asset file that has a registerDsl object whose map was read completely.
     */
    private static List<DslConfig> dslConfigs = new ArrayList<DslConfig>();

    /**
     * Maps a module name to a JSONArray of its method names; for example, "methods" with keys open
     * and close gives a two-item array. A later entry with the same moduleName replaces the
     * earlier array.
     */
    public static JSONObject moduleMethodNames = new JSONObject();

    /**
     * Reads every asset-root file whose name ends in "windmillapi.json". A failing registerApi
     * entry is skipped and later entries and files are still read; any other exception ends the
     * whole scan. Only the message is logged, and only if a logger is available.
     */
    public static void loadWindmillApis(Application application) {
        AssetManager assetManager = application.getAssets();
        try {
            // Only root-level asset names are listed, so files in asset subfolders are never
            // scanned.
            String[] fileNames = assetManager.list("");
            for (String fileName : fileNames) {
                // The pattern needs at least one character before "windmillapi.json" and is
                // case-sensitive: "x_windmillapi.json" matches, but a file named exactly
                // "windmillapi.json" does not.
                if (fileName.matches(".+windmillapi\\.json")) {
                    JSONObject apiConfig = JSON.parseObject(com.taobao.windmill.bundle.container.utils.FileUtils.readAsset(fileName, application));
                    JSONArray registerApi  = apiConfig.getJSONArray("registerApi");
                    JSONObject registerDsl = apiConfig.getJSONObject("registerDsl");
                    if (registerApi != null) {
                        // 解析mapping关系
                        for (int i = 0; i < registerApi.size(); i++) {
                            try {
                            ModuleInfo moduleInfo = new ModuleInfo();
                            JSONObject module = registerApi.getJSONObject(i);
                            moduleInfo.moduleName = module.getString("moduleName");
                            moduleInfo.moduleClassName = module.getString("moduleClass");

                            String packageName = module.getString("moduleClassPackage");
                            // The class name is built as package + "." + moduleClass. A class that
                            // cannot be found throws, which skips this entry.
                            Class clazz = Class.forName(packageName + "." + moduleInfo.moduleClassName);
                            // Passing false puts the module only into allModules, and the listener
                            // is not called.
                            ApiRegistry.register(moduleInfo.moduleName, clazz, false);
                            JSONObject paramJSON = module.getJSONObject("methods");
                            // "methods" must be present and each value must be a JSON object.
                            // Otherwise this throws and the entry is skipped, though the module
                            // stays registered.
                            for (Map.Entry<String, Object> entry : paramJSON.entrySet()) {
                                moduleInfo.methodNames.add(entry.getKey());
                                moduleInfo.methodParams.put(entry.getKey(), (JSONObject) entry.getValue());
                            }

                            // Both records are updated only after every method was read, so an
                            // entry skipped by the catch below appears in neither.
                            moduleInfos.add(moduleInfo);
                            moduleMethodNames.put(moduleInfo.moduleName, new JSONArray(moduleInfo.methodNames));
                            } catch (Exception e) {
                                com.taobao.windmill.service.EventLogger eventLogger = com.taobao.windmill.ServiceLocator.getService(com.taobao.windmill.service.EventLogger.class);
                                if (eventLogger != null) {
                                    eventLogger.logError("windmill", e.getMessage());
                                }
                            }
                        }
                    }
                    // This runs even when registerApi is absent. It is outside the per-entry try,
                    // so a missing "map" array ends the scan of every later file.
                    if (registerDsl != null) {
                        // 解析dsl映射关系
                        DslConfig dslConfig = new DslConfig();
                        dslConfig.scope = registerDsl.getString("scope");
                        JSONArray map = registerDsl.getJSONArray("map");
                        // A repeated moduleMethod keeps the last apiName in apiMapping. Each pair
                        // is still passed to e.a as it is read, even if a later item fails.
                        for (int i = 0; i < map.size(); i++) {
                            String moduleMethod = map.getJSONObject(i).getString("moduleMethod");
                            String apiName      = map.getJSONObject(i).getString("apiName");
                            dslConfig.apiMapping.put(moduleMethod, apiName);
                            com.taobao.windmill.rt.util.e.a(moduleMethod, dslConfig.scope, apiName);
                        }
                        dslConfigs.add(dslConfig);
                    }
                }
            }
        } catch (Exception e) {
            com.taobao.windmill.service.EventLogger eventLogger = com.taobao.windmill.ServiceLocator.getService(com.taobao.windmill.service.EventLogger.class);
            if (eventLogger != null) {
                eventLogger.logError("windmill", e.getMessage());
            }
        }
    }

    /**
     * WebAppInstance uses this check to decide whether a call goes to ModuleBridge.
     */
    public static boolean isRegistered(String moduleName) {
        return allModules.containsKey(moduleName) || publicModules.containsKey(moduleName);
    }

    /**
     * allModules is checked first, so for a public module the SingletonBridgeFactory is returned
     * rather than the TypedBridgeFactory. Unknown names give null.
     */
    public static com.taobao.windmill.rt.module.base.BridgeFactory<? extends JSBridge> getModule(String moduleName) {
        if (allModules.containsKey(moduleName)) {
            return allModules.get(moduleName);
        } else if (publicModules.containsKey(moduleName)) {
            return publicModules.get(moduleName);
        }
        return null;
    }

    public static Iterable<String> getPublicModuleNames() {
        // Returns the map's live key set, so later registrations show up in an earlier returned
        // value.
        return publicModules.keySet();
    }

    public static Iterable<String> getAllModuleNames() {
        return allModules.keySet();
    }

    public static void setListener(ModuleListener moduleListener) {
        listener = moduleListener;
    }

    /**
     * Parse result for one registerApi entry: methodNames keeps the keys of its "methods" object,
     * and methodParams maps each key to that key's parameter object.
     */
    private static class ModuleInfo {
        String moduleName;
        String moduleClassName;
        List<Object> methodNames = new ArrayList<Object>();
        Map<String, JSONObject> methodParams = new HashMap<String, JSONObject>();
    }

    private static class DslConfig {
        String scope;
        Map<String, String> apiMapping = new HashMap<String, String>();
    }

}
