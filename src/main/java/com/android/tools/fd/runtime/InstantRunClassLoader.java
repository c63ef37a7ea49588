package com.android.tools.fd.runtime;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Loads the classes of a patch apk, with its optimized dex written to optimizedDir.
 */
public class InstantRunClassLoader extends DexClassLoader {
    public InstantRunClassLoader(String patchPath, File optimizedDir, ClassLoader parent) {
        super(patchPath, optimizedDir.getAbsolutePath(), null, parent);
    }
}
