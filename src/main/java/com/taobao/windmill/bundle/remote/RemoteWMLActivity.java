package com.taobao.windmill.bundle.remote;

import com.taobao.windmill.bundle.WMLActivity;

/**
 * Opens a mini program when every pooled activity (RemoteWMLActivity1 to 3) is in use.
 */
public class RemoteWMLActivity extends WMLActivity {
}
