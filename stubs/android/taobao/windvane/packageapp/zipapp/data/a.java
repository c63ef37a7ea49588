package android.taobao.windvane.packageapp.zipapp.data;

import java.io.File;

/** Stand-in for WindVane's package-app record (WindVane is served by no registry): where an installed package lies. */
public class a {
    private final File rootDir;
    private final String storage;

    public a(File rootDir, String storage) {
        this.rootDir = rootDir;
        this.storage = storage;
    }

    public File getRootDir() {
        return rootDir;
    }

    /** Where the package was found ("local" for one already on the device). */
    public String getStorage() {
        return storage;
    }
}
