package com.tencent.tinker.lib.patch;

/**
 * Stand-in for the hot-patch engine's patch processor (Tinker), which no registry serves.
 */
public class UpgradePatch {
}
