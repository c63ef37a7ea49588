/*
 * Keeps one process-wide record of the Android Application and a Services bundle of Weex adapters.
 * Callers build a Services with its Builder, pass it and the Application to init on the shared
 * instance from getInstance, and then read each adapter back through the matching getter. Each
 * adapter getter forwards to the stored Services. It returns null while init has not been given a
 * Services, or when that slot was never set on the Builder. getContext needs init or
 * setApplication to have stored an Application first, because it calls into it.
 */
package com.alibaba.aliweex;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import app.network.ComponentAdapter;
import app.network.DrawableAdapter;
import app.network.ViewAdapter;
import app.network.EventAdapter;
import app.network.UriAdapter;
import app.network.StorageAdapter;
import app.network.PerformanceAdapter;
import app.network.HttpAdapter;
import app.network.LogAdapter;
import app.network.ImageAdapter;
import app.network.NetworkAdapter;

/**
 * A singleton class to hold all Weex adapter delegates.
 */

public class AliWeexManager {

  /**
   * Created lazily by getInstance and reused on every later call; nothing here resets it.
   */
  private static AliWeexManager instance;

  /**
   * Set by init or by setApplication; it holds null until one of them has run.
   */
  @NonNull
  private Application application;

  /**
   * The adapter bundle from init; while it is null every adapter getter below returns null instead
   * of throwing.
   */
  private Services delegate;

  /**
   * The second check, made while holding the class lock, stops two threads that both saw null from
   * each constructing a manager.
   */
  public static AliWeexManager getInstance() {
    if (instance == null) {
      synchronized (AliWeexManager.class) {
        if (instance == null) {
          instance = new AliWeexManager();
        }
      }
    }
    return instance;
  }

  /**
   * 设置 Application 到 {@link AliWeexManager} 中。
   */
  @Deprecated
  public void setApplication(Application application) {
    this.application = application;
  }

  /**
   * Replaces both references on each call, so a second call swaps every adapter at once; a null
   * delegate makes all adapter getters return null.
   */
  public void init(Application application, Services delegate) {
    this.application = application;
    this.delegate = delegate;
  }

  public Application getApplication() {
    return application;
  }

  /**
   * Throws NullPointerException if neither init nor setApplication has stored an Application yet.
   */
  public Context getContext() {
    return application.getApplicationContext();
  }

  /**
   * Same null-guarded forwarding as every getter that follows: the value comes straight from the
   * Services given to init.
   */
  public com.taobao.weex.e getWeexSdk() {
    return delegate != null ? delegate.getWeexSdk() : null;
  }

  public ImageAdapter getImageAdapter() {
    return delegate != null ? delegate.getImageAdapter() : null;
  }

  public NetworkAdapter getNetworkAdapter() {
    return delegate != null ? delegate.getNetworkAdapter() : null;
  }

  public StorageAdapter getStorageAdapter() {
    return delegate != null ? delegate.getStorageAdapter() : null;
  }

  public LogAdapter getLogAdapter() {
    return delegate != null ? delegate.getLogAdapter() : null;
  }

  public EventAdapter getEventAdapter() {
    return delegate != null ? delegate.getEventAdapter() : null;
  }

  public UriAdapter getUriAdapter() {
    return delegate != null ? delegate.getUriAdapter() : null;
  }

  public HttpAdapter getHttpAdapter() {
    return delegate != null ? delegate.getHttpAdapter() : null;
  }

  public ConfigProvider getConfigProvider() {
    return delegate != null ? delegate.getConfigProvider() : null;
  }

  public PerformanceAdapter getPerformanceAdapter() {
    return delegate != null ? delegate.getPerformanceAdapter() : null;
  }

  public ViewAdapter getViewAdapter() {
    return delegate != null ? delegate.getViewAdapter() : null;
  }

  public DrawableAdapter getDrawableAdapter() {
    return delegate != null ? delegate.getDrawableAdapter() : null;
  }

  public ComponentAdapter getComponentAdapter() {
    return delegate != null ? delegate.getComponentAdapter() : null;
  }

  /**
   * Holder of adapter delegate classes, created through {@link Builder}.
   */
  public static class Services {
    /**
     * Package-private slots filled only by Builder.build; a slot the builder never set stays null,
     * so the manager's matching getter returns null.
     */
    ImageAdapter imageAdapter;
    NetworkAdapter networkAdapter;
    StorageAdapter storageAdapter;
    LogAdapter logAdapter;
    EventAdapter eventAdapter;
    UriAdapter uriAdapter;
    HttpAdapter httpAdapter;
    ConfigProvider configProvider;
    PerformanceAdapter performanceAdapter;
    ViewAdapter viewAdapter;
    DrawableAdapter drawableAdapter;
    ComponentAdapter componentAdapter;
    com.taobao.weex.e weexSdk;

    ImageAdapter getImageAdapter() {
      return imageAdapter;
    }

    NetworkAdapter getNetworkAdapter() {
      return networkAdapter;
    }

    StorageAdapter getStorageAdapter() {
      return storageAdapter;
    }

    LogAdapter getLogAdapter() {
      return logAdapter;
    }

    EventAdapter getEventAdapter() {
      return eventAdapter;
    }

    UriAdapter getUriAdapter() {
      return uriAdapter;
    }

    HttpAdapter getHttpAdapter() {
      return httpAdapter;
    }

    ConfigProvider getConfigProvider() {
      return configProvider;
    }

    PerformanceAdapter getPerformanceAdapter() {
      return performanceAdapter;
    }

    ViewAdapter getViewAdapter() {
      return viewAdapter;
    }

    DrawableAdapter getDrawableAdapter() {
      return drawableAdapter;
    }

    /**
     * Unlike the other getters this one is public, so code outside the package can read the
     * component adapter from a Services directly.
     */
    public ComponentAdapter getComponentAdapter() {
      return componentAdapter;
    }

    com.taobao.weex.e getWeexSdk() {
      return weexSdk;
    }

    /**
     * Collects adapters one setter at a time; each setter returns this so calls can be chained,
     * and setting the same slot twice keeps the last value.
     */
    public static class Builder {

      ImageAdapter imageAdapter;
      NetworkAdapter networkAdapter;
      StorageAdapter storageAdapter;
      LogAdapter logAdapter;
      EventAdapter eventAdapter;
      UriAdapter uriAdapter;
      HttpAdapter httpAdapter;
      ConfigProvider configProvider;
      PerformanceAdapter performanceAdapter;
      ViewAdapter viewAdapter;
      DrawableAdapter drawableAdapter;
      ComponentAdapter componentAdapter;
      com.taobao.weex.e weexSdk;

      public Builder setImageAdapter(ImageAdapter adapter) {
        this.imageAdapter = adapter;
        return this;
      }

      public Builder setNetworkAdapter(NetworkAdapter networkAdapter) {
        this.networkAdapter = networkAdapter;
        return this;
      }

      public Builder setStorageAdapter(StorageAdapter storageAdapter) {
        this.storageAdapter = storageAdapter;
        return this;
      }

      public Builder setLogAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter;
        return this;
      }

      public Builder setEventAdapter(EventAdapter eventAdapter) {
        this.eventAdapter = eventAdapter;
        return this;
       }

      public Builder setUriAdapter(UriAdapter uriAdapter) {
        this.uriAdapter = uriAdapter;
        return this;
      }

      public Builder setHttpAdapter(HttpAdapter httpAdapter) {
        this.httpAdapter = httpAdapter;
        return this;
      }

      public Builder setConfigProvider(ConfigProvider configProvider) {
        this.configProvider = configProvider;
        return this;
      }

      public Builder setPerformanceAdapter(PerformanceAdapter performanceAdapter) {
        this.performanceAdapter = performanceAdapter;
        return this;
      }

      public Builder setViewAdapter(ViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        return this;
      }

      public Builder setDrawableAdapter(DrawableAdapter drawableAdapter) {
        this.drawableAdapter = drawableAdapter;
        return this;
      }

      public Builder setWeexSdk( com.taobao.weex.e weexSdk ) {
        this.weexSdk = weexSdk;
        return this;
      }

      public Builder setComponentAdapter(ComponentAdapter componentAdapter) {
        this.componentAdapter = componentAdapter;
        return this;
      }

      /**
       * Copies the builder's current references into a new Services, so setters called after build
       * leave an already built Services unchanged and one builder can produce several bundles.
       */
      public Services build() {
        Services services = new Services();
        services.imageAdapter = imageAdapter;
        services.networkAdapter = networkAdapter;
        services.storageAdapter = storageAdapter;
        services.logAdapter = logAdapter;
        services.eventAdapter = eventAdapter;
        services.uriAdapter = uriAdapter;
        services.httpAdapter = httpAdapter;
        services.configProvider = configProvider;
        services.performanceAdapter = performanceAdapter;
        services.viewAdapter = viewAdapter;
        services.drawableAdapter = drawableAdapter;
        services.weexSdk = weexSdk;
        services.componentAdapter = componentAdapter;
        return services;
      }

    }

  }

}
