/*
 * Declares an empty final class with no fields or methods.
 */
package com.alibaba.wireless.aliprivacy;

public final        class AliPrivacyHelper {
}
