package gpt;

/**
 * The presenter of a shop page (ShopMenuBaseFragment): the host's MVP presenter, told also when its
 * page becomes visible in the shop's view pager.
 */
public class BasePresenter<V extends BaseView> extends com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter<V> {

    public void onUserVisibleHintChanged(boolean isVisibleToUser) {
    }
}
