/*
 * Marker interface with no members; dialog presenters bind views of this type.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

public interface BaseDialogViewInterface {
}
