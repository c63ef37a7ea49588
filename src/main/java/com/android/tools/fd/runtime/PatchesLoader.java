package com.android.tools.fd.runtime;

/**
 * The entry of a patch apk (its AppPatchesLoaderImpl): load puts the patch's changes into
 * {@link InstantFixClassMap} and tells whether all of them were installed.
 */
public interface PatchesLoader {
    boolean load();
}
