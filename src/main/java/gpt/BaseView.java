package gpt;

import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

/**
 * The view side of a shop page's presenter (ShopMenuBaseFragment): the host's ViewCallback.
 */
public interface BaseView extends ViewCallback {
}
