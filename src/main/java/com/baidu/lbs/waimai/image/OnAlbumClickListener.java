package com.baidu.lbs.waimai.image;

import android.view.View;

/**
 * Told which album row of the album picker was tapped.
 */
public interface OnAlbumClickListener {

    void onAlbumClicked(int position, View view);
}
