package com.tencent.tinker.lib.tinker;

/**
 * Stand-in for the hot-patch engine's load result (Tinker), which no registry serves: the version
 * (md5) of the patch in force.
 */
public class TinkerLoadResult {
    public String currentVersion;
}
