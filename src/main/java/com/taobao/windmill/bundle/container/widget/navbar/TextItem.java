/*
 * Contract for a text navigation item with selection, visibility, text and a stored index. It
 * extends NavigationBase and defines three style constants.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

public interface TextItem extends NavigationBase {

    int ITEM_STYLE_ONE = 1;
    int ITEM_STYLE_TWO = 2;
    int ITEM_STYLE_THREE = 3;

    void setSelected(boolean selected);

    /**
     * 设置组件显示状态, eg. INVISIBLE and VISIBLE
     */
    void setVisibility(int visibility);

    /**
     * 设置该组件所处index
     */
    void setIndex(int index);

    int getIndex();

    void setText(String newText);
}
