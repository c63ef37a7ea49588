package com.tencent.tauth;

/** Stand-in for the QQ open SDK's result listener. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
