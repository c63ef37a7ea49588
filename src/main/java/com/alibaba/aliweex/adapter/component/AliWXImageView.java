package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWeexManager;
import com.taobao.weex.ui.view.WXImageView;

/**
 * Image view that can actively release the drawable it holds.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AliWXImageView extends WXImageView implements com.taobao.weex.common.b {

  private com.taobao.phenix.cache.memory.g cachedDrawable;

  public AliWXImageView(Context context) {
    super(context);
  }

  @Override
  public void destroy() {
    // Only a tag of type com.taobao.phenix.intf.e has a() called on it. Any Throwable is printed
    // and swallowed so the cached drawable is still released below.
    try {
      if (getTag() instanceof com.taobao.phenix.intf.e) {
        ((com.taobao.phenix.intf.e) getTag()).a();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    releaseCachedDrawable();
  }

  @Override
  public void setImageDrawable(@Nullable Drawable drawable) {
    // Releases the previous drawable before it is replaced. It is released once, even when the new
    // drawable is not kept.
    releaseCachedDrawable();
    super.setImageDrawable(drawable);
    if (drawable instanceof com.taobao.phenix.cache.memory.g) {
      // Without a ConfigProvider in AliWeexManager the drawable is not kept. It is kept only when
      // the value is exactly "true". Any other value, or an empty one, leaves cachedDrawable null,
      // so nothing is released later.
      String releaseConfig = AliWeexManager.getInstance().getConfigProvider() == null ? null
          : AliWeexManager.getInstance().getConfigProvider()
          .getConfigValue("android_aliweex_image_release", "allow_active_release", "");
      if (!TextUtils.isEmpty(releaseConfig) &&
          TextUtils.equals("true", releaseConfig)) {
        cachedDrawable = (com.taobao.phenix.cache.memory.g) drawable;
      }
    }
  }

  /**
   * 假如有缓存的 drawable，一定要主动调用它的释放方法。
   */
  private void releaseCachedDrawable() {
    if (cachedDrawable != null) {
      cachedDrawable.b();
      cachedDrawable = null;
    }
  }

}
