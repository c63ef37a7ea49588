/* Stand-in for UC's InitCallback (not served by any registry): told when UC's core could not start. */
package com.uc.webview.export.extension;

public interface InitCallback {
    void notInit();
}
