/* Stand-in for the mtop business SDK's IRemoteCacheListener (not served by any registry). */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.c;
import mtopsdk.mtop.domain.BaseOutDo;

public interface IRemoteCacheListener {
    void onCached(c cacheEvent, BaseOutDo outDo, Object context);
}
