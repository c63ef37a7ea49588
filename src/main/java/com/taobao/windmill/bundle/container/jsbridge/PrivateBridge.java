/*
 * Lets a mini program page attach extra values to the fragment currently shown. The call must come
 * from a WindmillContext with a router. The current fragment must be a WMLBaseFragment, and the
 * "pageId" in the map must equal that fragment's page id, so a page can only update itself while
 * it is the one on top. "dimensionValues" are added as page params and "measureValues" as page
 * headers.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.WMLRouter;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

public class PrivateBridge extends ContainerBaseBridge {
    @JSBridgeMethod(isSync = true)
    public void addProperties(final Map<String, Object> val, final BridgeCallback callback) {
        if (val == null || val.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
            return;
        }

        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }

            Fragment fragment = router.getCurrentFragment();
            if (fragment instanceof WMLBaseFragment) {
                if (val.get("pageId") != null) {
                    String pageId = (String) val.get("pageId");
                    // When another page has become current, the ids differ: the call fails and
                    // nothing is added to either fragment.
                    if (pageId.equals(((WMLBaseFragment) fragment).getPageId())) {
                        try {
                            // Both maps are optional. When both are absent, the call still
                            // succeeds and the fragment is left unchanged.
                            if (val.get("dimensionValues") != null) {
                                ((WMLBaseFragment) fragment).addPageParams((Map) val.get("dimensionValues"));
                            }

                            if (val.get("measureValues") != null) {
                                ((WMLBaseFragment) fragment).addPageHeaders((Map) val.get("measureValues"));
                            }
                            callback.success(null);
                        }catch (Exception e) {
                            Log.e("PrivateBridge","dimensionValues parse error", e);
                            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                        }
                    } else {
                        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "pageId与当前页面不匹配");
                    }
                } else {
                    callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "缺少必要的字段pageId");
                }
            } else {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "页面类型错误");
            }
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }
}
