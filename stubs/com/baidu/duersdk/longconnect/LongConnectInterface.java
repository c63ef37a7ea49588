package com.baidu.duersdk.longconnect;

import com.baidu.duersdk.CommonInterface;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.longconnect), which no registry serves: the SDK's own long connection.
 */
public interface LongConnectInterface extends CommonInterface {
}
