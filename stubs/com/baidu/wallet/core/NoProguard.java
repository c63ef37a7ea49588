package com.baidu.wallet.core;

/**
 * Stand-in for the wallet SDK's marker (com.baidu.wallet.core), which no registry serves: classes
 * that implement it keep their names when the code is shrunk.
 */
public interface NoProguard {
}
