package com.baidu.lbs.waimai.waimaihostutils;

public interface HttpCallBack {

    static int SUCCESS = 1;
    
    static int EXCEPTION = 2;
    
    public void onStart(HttpTask httpTask);
    
    public void onSuccess(HttpTask httpTask);
    
    public void onException(HttpTask httpTask, EXCEPTION_TYPE type, Exception e);
    
    /**
     * HttpTask reports only SERVER_EXCEPTION, IO_EXCEPTION and PARSE_EXCEPTION to the server, as
     * type codes 0, 1 and 2.
     */
    public static enum EXCEPTION_TYPE {
        /*
         *1.没有异常
         *2.网络异常
         *3.解析异常
         *4.文件没有找到
         *5.IO异常
         *6.未知错误
         *7.服务端错误
         */
        NO_EXCEPTION, NET_EXCEPTION, PARSE_EXCEPTION, FILE_NOT_FOUND_EXCEPITON, IO_EXCEPTION, UNKNOW_EXCEPTION, SERVER_EXCEPTION,
        // The kinds that HttpTask tells apart when a request fails.
        EXCEPTION_IO, EXCEPTION_IO_UNEXPECTED_CODE, EXCEPTION_SOCKET_TIMEOUT, EXCEPTION_DISCONNECTED_NET,
        EXCEPTION_UNKNOWN_HOST, EXCEPTION_CODE_APPLAYER, EXCEPTION_PROCESS_RESPONSE, EXCEPTION_COOKIE;
    }
}
