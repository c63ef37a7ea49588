package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for a Meizu push SDK status (com.meizu.cloud.pushsdk.platform.message), not served. */
public class SubAliasStatus {
}
