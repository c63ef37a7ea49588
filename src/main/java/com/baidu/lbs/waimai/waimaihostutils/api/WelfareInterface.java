package com.baidu.lbs.waimai.waimaihostutils.api;

/**
 * 福利优化统一外卖相关类接口
 */
public interface WelfareInterface {

    /**
     * 获取Selected
     *
     * @return Selected
     */
    public String getSelectedUrl();

    /**
     * 获取Type
     *
     * @return Type
     */
    public String getType();

    /**
     * 获取Msg
     *
     * @return Msg
     */
    public String getMsg();

    /**
     * 获取Url
     *
     * @return Url
     */
    public String getUrl();

}
