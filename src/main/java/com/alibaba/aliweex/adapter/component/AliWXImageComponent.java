/*
 * Supplies an image component that answers two hooks of AliBaseImageComponent with fixed values,
 * plus a factory that builds it.
 */
package com.alibaba.aliweex.adapter.component;

import android.support.annotation.RestrictTo;
import android.widget.ImageView;

import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.w;

import app.network.ComponentFactory;
import app.network.ComponentData;

import java.lang.reflect.InvocationTargetException;

/**
 * Image component that loads the original quality and scales with {@code FIT_CENTER}.
 */
@SuppressWarnings("unused")
public class AliWXImageComponent extends AliBaseImageComponent {

  /**
   * Passes all three arguments unchanged to the base constructor.
   */
  public AliWXImageComponent(com.taobao.weex.k instance, w parent, ComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  /**
   * Returns ORIGINAL on every call, so this component never picks another quality.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Override
  protected WXImageQuality j_() {
    return WXImageQuality.ORIGINAL;
  }

  /**
   * The resize argument is ignored; FIT_CENTER is returned for any value, null included.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Override
  protected ImageView.ScaleType a(final String resize) {
    return ImageView.ScaleType.FIT_CENTER;
  }

  public static class Factory implements ComponentFactory {

    @Override
    public WXComponent createInstance(com.taobao.weex.k instance, w parent, ComponentData basicComponentData) throws IllegalAccessException, InvocationTargetException, InstantiationException {
      // Delegates to createComponent, whose narrower return type lets callers get an
      // AliWXImageComponent without a cast.
      return createComponent(instance, parent, basicComponentData);
    }

    public AliWXImageComponent createComponent(com.taobao.weex.k instance, w parent, ComponentData basicComponentData) throws IllegalAccessException, InvocationTargetException, InstantiationException {
      return new AliWXImageComponent(instance, parent, basicComponentData);
    }

  }

}
