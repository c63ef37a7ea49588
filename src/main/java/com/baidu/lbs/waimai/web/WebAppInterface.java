/*
 * Bridge object a WebView exposes to Javascript: sendMsgToNa arrives off the UI thread and is
 * posted to the supplied handler, which runs dispatch. dispatch looks the type up in
 * NativeImplement.nativeMethods and invokes that static method of NativeImplement by reflection
 * with the context, type, callback name and parameter.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * Andoid端Js回调
 */
public class WebAppInterface {

    private Context context;
    private Handler handler;

    /**
     * Stays null if the lookup fails, and dispatch then ignores every call.
     */
    private static Class<?> nativeClass = null;
    static{
        try {
             nativeClass = Class.forName( NativeImplement.class.getName());
        } catch (ClassNotFoundException e) {
        }
    }

    public WebAppInterface(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    @JavascriptInterface
    public void sendMsgToNa(final String type,final String callBack, final String param) {
        // Posting moves the work onto the handler's thread, and any exception from it is
        // swallowed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    dispatch(type,callBack,param);
                }catch(Exception e){
                }
            }
        });
    }

    /**
     * 通过js的调用type来控制分发，通过反射调用实现方法
     * @param type
     * @param callBack
     * @param param
     */
    final void dispatch(String type, String callBack, String param){
        try{
            String method = NativeImplement.nativeMethods.get(type);
            if (method!=null && !method.equals("") && nativeClass != null){
                // The Class object is passed as the receiver, so only static methods taking
                // (Context, String, String, String) can be invoked; an unknown or empty type does
                // nothing.
                nativeClass.getMethod(method,Context.class,String.class,String.class,String.class).invoke(nativeClass,context,type, callBack, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
