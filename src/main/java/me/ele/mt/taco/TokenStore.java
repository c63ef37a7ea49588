package me.ele.mt.taco;

/**
 * Returned by ConfigListener.getConfig. It holds the token alias and raw data.
 */
public interface TokenStore {

    /**
     * 获取token别名
     *
     * @return token别名
     */
    String getToken();

    /**
     * 设置token别名
     *
     * @param token token别名
     */
    void setToken(String token);

    void setData(byte[] data);

    byte[] getData();

    String getKey();

    boolean isEnabled();
}
