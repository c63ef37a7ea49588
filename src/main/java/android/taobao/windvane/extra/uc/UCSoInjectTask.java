/*
 * Prepends a UC core native-library directory to the application class loader's library search
 * path using reflection, then finishes setting up WebView logging, the JS bridge, the mtop plugin
 * and the UC core manager. init calls inject and records the outcome in UCInjectConfig. inject
 * reads the loader's pathList object and rebuilds either its nativeLibraryPathElements (API M and
 * newer) or its nativeLibraryDirectories array. The four private helpers locate fields and methods
 * anywhere up a class hierarchy and turn lookup failures into null.
 */
package android.taobao.windvane.extra.uc;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.taobao.windvane.config.UCInjectConfig;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.log.WVLogManager;
import android.taobao.windvane.util.WVLog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.weaver.log.WMLog;

import app.network.UCCoreInstance;
import app.network.UCCoreManager;
import app.network.WVLogConfig;
import app.network.WVLogHandler;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UCSoInjectTask implements Serializable {
    public void init(Application application, HashMap<String, Object> hashMap) {
        // The log handlers and config are installed before inject runs, so the failure message
        // below goes through them.
        WVLog.setLogHandler(new WVLogHandler());
        WVLog.setLogConfig(new WVLogConfig());
        WMLog.addExternalLogHandler(new WVLogHandler());
        WVLogManager.setLogClass(WVLogConfig.class);
        boolean injected = inject(application);
        if (!injected) {
            WVLog.e("WVUCWebView", "inject uccore so path success:" + injected);
        }
        // Records 1 when the directory was injected and 0 otherwise.
        UCInjectConfig.getInstance().setInjectState(injected ? 1 : 0);
        WVAPI.setup();
        MtopWVPluginRegister.register();
        UCCoreManager.getInstance().register(UCCoreInstance.getInstance(), UCCoreManager.DEFAULT_TYPE);
    }

    /**
     * Puts the UC core so directory in front of the class loader's native library search path.
     */
    public static boolean inject(Context context) {
        boolean injected = false;
        try {
            String soPath = UCCoreLoader.getSoInjectPath(context);
            // If the loader has no pathList field, this yields null, getFieldValue then returns
            // null, and inject returns false.
            Object pathList = getPathList(UCSoInjectTask.class.getClassLoader());
            Object fieldValue = getFieldValue(pathList, "nativeLibraryDirectories");
            if (fieldValue == null) {
                return false;
            }
            File file = new File(soPath);
            // The directory is created when missing, so the path entry points at a real folder.
            if (!file.exists()) {
                file.mkdirs();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    List list = (List) fieldValue;
                    List systemDirs = (List) getFieldValue(pathList, "systemNativeLibraryDirectories");
                    // The new list places the UC directory first, then the app's directories, then
                    // the system ones. The entries are not de-duplicated on this branch.
                    ArrayList arrayList = new ArrayList(2 + (list != null ? list.size() : 0) + (systemDirs != null ? systemDirs.size() : 0));
                    arrayList.add(file);
                    if (list != null) {
                        arrayList.addAll(list);
                    }
                    if (systemDirs != null) {
                        arrayList.addAll(systemDirs);
                    }
                    Object[] objArr = null;
                    // The one-argument makePathElements(List) is tried first. If it is absent, the
                    // three-argument form is called with a null File and an empty list. If neither
                    // form exists, the invoke throws and the inner catch leaves injected false.
                    Method findMethod = findMethod(pathList, "makePathElements", List.class);
                    if (findMethod != null) {
                        objArr = (Object[]) findMethod.invoke(pathList, arrayList);
                    } else {
                        objArr = (Object[]) findMethod(pathList, "makePathElements", List.class, File.class, List.class).invoke(pathList, arrayList, null, new ArrayList());
                    }
                    if (objArr != null) {
                        findField(pathList, "nativeLibraryPathElements").set(pathList, objArr);
                        injected = true;
                    }
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // When the element array was replaced, nothing more is done. Otherwise the code falls
            // back to rewriting the directory array.
            if (injected) {
                return true;
            }
            // This branch needs the field to be a File[]. Any other type makes the cast throw, and
            // the outer catch returns false.
            File[] fileArr = (File[]) fieldValue;
            ArrayList newDirs = new ArrayList(fileArr.length + 1);
            newDirs.add(file);
            // The UC directory is moved to the front rather than duplicated. For example, [a, uc,
            // b] becomes [uc, a, b].
            for (File existingDir : fileArr) {
                if (!file.equals(existingDir)) {
                    newDirs.add(existingDir);
                }
            }
            findField(pathList, "nativeLibraryDirectories").set(pathList, newDirs.toArray(new File[0]));
            return true;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return injected;
        }
    }

    /**
     * Reads the pathList field of the given class loader, or returns null if it is missing or
     * unreadable.
     */
    private static Object getPathList(Object obj) {
        try {
            return findField(obj, "pathList").get(obj);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * A null object yields null, so a missing pathList passes through without throwing.
     */
    private static Object getFieldValue(Object obj, String str) {
        if (obj == null) {
            return null;
        }
        try {
            return findField(obj, str).get(obj);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first declared
     * field with that name, made accessible. It returns null if none is found, so a caller's get
     * or set then throws and is caught there.
     */
    private static Field findField(Object obj, String str) {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Matches the exact parameter types with getDeclaredMethod at each level of the hierarchy. It
     * returns null when no class declares that signature.
     */
    private static Method findMethod(Object obj, String str, Class<?>... clsArr) {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }
}
