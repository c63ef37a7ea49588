package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

/**
 * Declares no members; implementing it adds no obligations.
 */
public interface BaseViewInterface {
}
