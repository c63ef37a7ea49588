package gpt;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutViewInterface;

/**
 * The order detail's operation picture as {@link OrderDetailOperatePresenter} drives it.
 */
public interface OrderDetailOperateView extends BaseLayoutViewInterface {

    void showOperatePic(String pic);

    void hideOperatePic();
}
