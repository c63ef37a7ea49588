package com.baidu.duersdk.upload;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.upload), which no registry serves: what is uploaded.
 */
public enum UploadType {
    CONTACTS, SONGS
}
