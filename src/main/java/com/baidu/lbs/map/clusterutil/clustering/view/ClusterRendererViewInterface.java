package com.baidu.lbs.map.clusterutil.clustering.view;

import android.graphics.Bitmap;

/**
 * Draws the marker of a group of items.
 */
public interface ClusterRendererViewInterface {
    Bitmap createClusterIcon();
}
