package com.baidu.duersdk.datas;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.datas), which no registry serves: one chat message.
 */
public class DuerMessage {
}
