package com.baidu.lbs.waimai.image;

/**
 * Events of the picker grid: a tap on a picture, its check mark set or cleared, and a mark refused
 * because the most allowed are already marked.
 */
public interface ImageSelectListener {

    void onImageClicked(int position);

    void onImageMarked(int position);

    void onImageUnMarked(int position);

    void onImageEnough();
}
