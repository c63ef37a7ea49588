/*
 * Empty marker interface; it declares no methods.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

public interface NavigationTag {
}
