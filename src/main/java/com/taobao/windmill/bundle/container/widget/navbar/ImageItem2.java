package com.taobao.windmill.bundle.container.widget.navbar;

/**
 * Image slot that can be shown or hidden and pointed at a new image url.
 */
public interface ImageItem2 {

    /**
     * 设置组件显示状态, eg. INVISIBLE and VISIBLE
     */
    void setImageVisibility(int visibility);

    /**
     * 使用图片更新组件的图标
     */
    void setImageUrl(String iconUrl);
}
