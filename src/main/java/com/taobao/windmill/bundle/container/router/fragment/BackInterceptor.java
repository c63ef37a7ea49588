/*
 * Lets a page say whether it handles a back press itself; true means it does.
 */
package com.taobao.windmill.bundle.container.router.fragment;

public interface BackInterceptor {
    boolean interceptBack();
}
