/*
 * Bridges page-script calls to the navigation bar of the hosting container, and every public
 * method is registered as a synchronous bridge method. Most methods take the caller's Context from
 * the BridgeCallback, require it to be a WindmillContext, and read its FrameTitleBar. They then
 * change the bar either through the NavigatorBar2 service looked up once in the constructor, or
 * through optional feature objects the bar returns from getService. Most outcomes go back through
 * the same callback: respond(null) on success, respond(NOT_SUPPORTED, message) when the service
 * returns false or a feature is missing, and callError with INVALID_OPERATION when the context or
 * frame is unusable.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.container.widget.navbar.ButtonItem;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;
import com.taobao.windmill.bundle.container.widget.navbar.LoadingItem;
import com.taobao.windmill.bundle.container.widget.navbar.NavBarItem;
import com.taobao.windmill.bundle.container.widget.navbar.NavLifecycle;
import com.taobao.windmill.bundle.container.widget.navbar.NavProgress;
import com.taobao.windmill.bundle.container.widget.navbar.NavigationMarker;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.NavigatorBar2;
import com.taobao.windmill.service.UtTracker;

import app.network.AppHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-call state apart from the shared service reference, so each bridge call is handled
 * on its own from the params map and callback it receives.
 */
public class NavigatorBar extends ContainerBaseBridge {

  /**
   * Shared by show, hide, setTitle, setRightItem, setLeftItem, setNavigationBar and setStyle. Most
   * of these turn its boolean return into success or NOT_SUPPORTED, but setNavigationBar ignores
   * the returns.
   */
  private NavigatorBar2 mNavBarService;
  private final String DRAWER_KEY = "drawerList";
  private final String ACTIONSHEET_KEY = "menuList";
  private final String MENU_EXTRA = "menuExtra";

  public NavigatorBar() {
    // Resolved once per bridge instance, so every later call goes to whatever implementation the
    // ServiceLocator held at construction time.
    mNavBarService = ServiceLocator.getService(NavigatorBar2.class);
  }

  /**
   * 显示导航栏，支持设定切换动画
   */
  @JSBridgeMethod(isSync = true)
  public void show(final Map<String, Object> params, final BridgeCallback callback) {
    // Only a WindmillContext can supply the frame. Any other context gets INVALID_OPERATION before
    // params are read.
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        // A WindmillContext without a frame is reported with the same error code but a separate
        // message, and no animation is attempted.
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        String name = null, animationType = null;
        // toString() lets non-string JSON values through, so a Boolean true under "animation"
        // becomes "true" just like the string "true".
        if (params.containsKey("animationType")) {
          animationType = params.get("animationType").toString();
        }
        if (params.containsKey("animation")) {
          name = params.get("animation").toString();
        }
        NavigatorBarAnimType type;
        // Worked cases: animation "true" with animationType "alpha" gives ALPHA, with "translate"
        // gives TRANS, and with any other or no type gives OTHER. A missing or non-"true"
        // animation gives NULL even when animationType is set.
        if ("true".equals(name)) {
          if ("alpha".equals(animationType)) {
            type = NavigatorBarAnimType.ALPHA;
          } else if ("translate".equals(animationType)) {
            type = NavigatorBarAnimType.TRANS;
          } else {
            type = NavigatorBarAnimType.OTHER;
          }
        } else {
          type = NavigatorBarAnimType.NULL;
        }
        // The service reports whether the container could animate the bar in. A false return
        // becomes NOT_SUPPORTED with a message map instead of callError.
        if (mNavBarService.animateBar(titleBar, type)) {
          callback.respond((Object) null);
        } else {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        }
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  /**
   * 隐藏导航栏，支持设定切换动画
   */
  @JSBridgeMethod(isSync = true)
  public void hide(final Map<String, Object> params, final BridgeCallback callback) {
    // Parses params into the same animation type as show, with the same cases and results, and
    // differs only in calling animateBarBack.
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        String name = null, animationType = null;
        if (params.containsKey("animationType")) {
          animationType = params.get("animationType").toString();
        }
        if (params.containsKey("animation")) {
          name = params.get("animation").toString();
        }
        NavigatorBarAnimType type;
        if ("true".equals(name)) {
          if ("alpha".equals(animationType)) {
            type = NavigatorBarAnimType.ALPHA;
          } else if ("translate".equals(animationType)) {
            type = NavigatorBarAnimType.TRANS;
          } else {
            type = NavigatorBarAnimType.OTHER;
          }
        } else {
          type = NavigatorBarAnimType.NULL;
        }
        // A false return from animateBarBack is reported as NOT_SUPPORTED, the same as a failed
        // show.
        if (mNavBarService.animateBarBack(titleBar, type)) {
          callback.respond((Object) null);
        } else {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        }
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void setTitle(Map<String, Object> params, final BridgeCallback callback) {
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        // Both values are cast straight to String, so callers must send strings under "title" and
        // "icon".
        String text = (String) params.get("title");
        final String icon = (String) params.get("icon");
        // A non-empty icon wins over the title text. The icon string goes to the service's
        // setTitle, while plain text goes to setBarSubtitle below.
        if (!TextUtils.isEmpty(icon)) {
          if (mNavBarService.setTitle(titleBar, icon)) {
            callback.respond((Object) null);
          } else {
            HashMap<String, String> error = new HashMap<>();
            error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
            callback.respond(Status.NOT_SUPPORTED, error);
          }
        } else if (!TextUtils.isEmpty(text)) {
          if (mNavBarService.setBarSubtitle(titleBar, text)) {
            callback.respond((Object) null);
          } else {
            HashMap<String, String> error = new HashMap<>();
            error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
            callback.respond(Status.NOT_SUPPORTED, error);
          }
        } else {
          // If both icon and title are empty or absent, the call succeeds without touching the
          // bar.
          callback.respond((Object) null);
        }
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  /**
   * 设置右侧按钮接口实现
   */
  @JSBridgeMethod(isSync = true)
  public void setRightItem(final Map<String, Object> params, final BridgeCallback callback) {

    // Installs one or more tappable buttons. Each button either routes to a URL or fires a page
    // event back through the same callback. The callback and windmillContext are captured by the
    // click listeners, so they stay in use after this method returns.
    if (callback.getContext() instanceof WindmillContext) {
      boolean finalSuc = false;
      final WindmillContext windmillContext = (WindmillContext) callback.getContext();
      FrameTitleBar titleBar = windmillContext.getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        final String icon = (String) params.get("icon");
        final String text = (String) params.get("text");
        final String url = (String) params.get("url");
        final String event = (String) params.get("event");
        // A non-null "items" array takes priority, and the top-level icon, text, url and event
        // values are then ignored entirely.
        JSONArray ja = (JSONArray) params.get("items");
        if (null != ja) {
          // 只有最后一个按钮的结果决定是否成功
          boolean iconFlag = false, textFlag = false;
          // Each item follows the same rules as the single-button path: a non-empty url means
          // navigate on click, otherwise fire the item's event. Within either branch an icon is
          // preferred over text, and an item with neither adds nothing.
          for (int i = 0, N = ja.size(); i < N; i++) {
            JSONObject obj = ja.getJSONObject(i);
            final String itemicon =  obj.getString("icon");
            final String itemtext = obj.getString("text");
            final String itemurl = obj.getString("url");
            final String itemevent = obj.getString("event");
            if (!TextUtils.isEmpty(itemurl)) {
              if (!TextUtils.isEmpty(itemicon)) {
                // Icon items go to addLeftButton and text items go to addRightButton. Each
                // listener captures its own item's url or event, so buttons do not share targets.
                iconFlag = mNavBarService.addLeftButton(
                    titleBar,
                    (AppHost) windmillContext,
                    itemicon,
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        windmillContext.getRouter().navigateTo(itemurl);
                      }
                    });
              } else if (!TextUtils.isEmpty(itemtext)) {
                textFlag = mNavBarService.addRightButton(
                    titleBar,
                    (AppHost) windmillContext,
                    itemtext,
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        windmillContext.getRouter().navigateTo(itemurl);
                      }
                    });
              }
            } else {
              if (!TextUtils.isEmpty(itemicon)) {
                iconFlag = mNavBarService.addLeftButton(
                    titleBar, (AppHost) windmillContext, itemicon, new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        callback.fireEvent(itemevent, null);
                      }
                    });
              } else if (!TextUtils.isEmpty(itemtext)) {
                textFlag = mNavBarService.addRightButton(
                    titleBar,
                    (AppHost) windmillContext,
                    itemtext,
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        callback.fireEvent(itemevent, null);
                      }
                    });
              }
            }
          }
          // Each flag holds only the latest result of its kind, not an accumulation. For example,
          // items [icon ok, text fails, icon fails] leave iconFlag false and textFlag false, so
          // the call reports NOT_SUPPORTED. Items [text ok, icon fails] succeed through textFlag.
          // An empty array leaves both flags false.
          finalSuc = iconFlag || textFlag;
        } else if (!TextUtils.isEmpty(url)) {
          if (!TextUtils.isEmpty(icon)) {
            finalSuc = mNavBarService.addLeftButton(
                titleBar,
                (AppHost) windmillContext,
                icon,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    windmillContext.getRouter().navigateTo(url);
                  }
                });
          } else if (!TextUtils.isEmpty(text)) {
            finalSuc = mNavBarService.addRightButton(
                titleBar,
                (AppHost) windmillContext,
                text,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    windmillContext.getRouter().navigateTo(url);
                  }
                });
          }
        } else {
          // Without a url, tapping fires the named event on the callback. If neither icon nor text
          // is given, finalSuc stays false.
          if (!TextUtils.isEmpty(icon)) {
            finalSuc = mNavBarService.addLeftButton(
                titleBar, (AppHost) windmillContext, icon, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    callback.fireEvent(event, null);
                  }
                });
          } else if (!TextUtils.isEmpty(text)) {
            finalSuc = mNavBarService.addRightButton(
                titleBar, (AppHost) windmillContext, text, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    callback.fireEvent(event, null);
                  }
                });
          }
        }
        // Any path that added no button, or whose service call returned false, ends here as
        // NOT_SUPPORTED.
        if (!finalSuc) {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        } else {
          callback.respond((Object) null);
        }
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void setLeftItem(final Map<String, Object> params, final BridgeCallback callback) {

    // Mirrors the single-button part of setRightItem, but has no "items" list and sends the button
    // to different service methods.
    if (callback.getContext() instanceof WindmillContext) {
      boolean finalSuc = false;
      final WindmillContext windmillContext = (WindmillContext) callback.getContext();
      FrameTitleBar titleBar = windmillContext.getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        final String text = (String) params.get("text");
        final String url = (String) params.get("url");
        final String event = (String) params.get("event");
        final String icon = (String) params.get("icon");
        // A non-empty url makes the button navigate. Otherwise it fires the given event through
        // the callback.
        if (!TextUtils.isEmpty(url)) {
          if (!TextUtils.isEmpty(icon)) {
            // Icon buttons are added with addCenterButton. Text buttons use addBackButton, and the
            // icon takes precedence when both are present.
            finalSuc = mNavBarService.addCenterButton(
                titleBar,
                (AppHost) windmillContext,
                icon,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    windmillContext.getRouter().navigateTo(url);
                  }
                });
          } else if (!TextUtils.isEmpty(text)) {
            finalSuc = mNavBarService.addBackButton(
                titleBar,
                (AppHost) windmillContext,
                text,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    windmillContext.getRouter().navigateTo(url);
                  }
                });
          }
        } else {
          if (!TextUtils.isEmpty(icon)) {
            finalSuc = mNavBarService.addCenterButton(
                titleBar, (AppHost) windmillContext, icon, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    callback.fireEvent(event, null);
                  }
                });
          } else if (!TextUtils.isEmpty(text)) {
            finalSuc = mNavBarService.addBackButton(
                titleBar, (AppHost) windmillContext, text, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    callback.fireEvent(event, null);
                  }
                });
          }
        }
        // With neither icon nor text, finalSuc is still false here and the caller gets
        // NOT_SUPPORTED.
        if (!finalSuc) {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        } else {
          callback.respond((Object) null);
        }
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void setNavigationBar(Map<String, Object> params, final BridgeCallback callback) {

    // Applies each present field on its own and ignores every service return value. Once the
    // context and frame checks pass, the page gets success even if some changes were rejected.
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        // All eight values are cast to String, so non-string JSON values under these keys would
        // fail the cast.
        String backgroundColor = (String) params.get("backgroundColor");
        String bgColor = (String) params.get("backgroundBg");
        String textStyle = (String) params.get("barTextStyle");
        String favorStyle = (String) params.get("favorStyle");
        String title = (String) params.get("title");
        String titleImage = (String) params.get("image");
        String subTitleIcon = (String) params.get("subTitleIcon");
        String subTitleText = (String) params.get("subTitleText");
        // backgroundBg wins over backgroundColor. backgroundBg is passed to setBarTextColor and
        // backgroundColor to setBarIcon, so only one of the two is applied per call.
        if (!TextUtils.isEmpty(bgColor)) {
          mNavBarService.setBarTextColor(titleBar, bgColor);
        } else if (!TextUtils.isEmpty(backgroundColor)) {
          mNavBarService.setBarIcon(titleBar, backgroundColor);
        }
        if (!TextUtils.isEmpty(textStyle)) {
          // The usage counter records the raw style value before it is normalized. A page sending
          // "black" is counted as "black", not "dark".
          ServiceLocator.getService(UtTracker.class).reportCounter(
              "Windmill",
              "api-setStyle-barTextStyle",
              1,
              textStyle);
          // Maps "black" to "dark" and "white" to "light". Any other value, such as "dark" itself,
          // reaches setBarBackground unchanged.
          if (TextUtils.equals(textStyle, "black")) {
            textStyle = "dark";
          } else if (TextUtils.equals(textStyle, "white")) {
            textStyle = "light";
          }
          mNavBarService.setBarBackground(titleBar, textStyle);
        }
        if (!TextUtils.isEmpty(favorStyle)) {
          // favorStyle is applied only when the bar offers a NavigationMarker. Bars without one
          // skip it silently, without affecting the response.
          NavigationMarker navigationMarker = titleBar.getService(NavigationMarker.class);
          if (navigationMarker != null) {
            ((NavBarItem) navigationMarker).setStyle(favorStyle);
          }
        }
        // A title image takes precedence over title text, matching setTitle's icon-over-text rule.
        if (!TextUtils.isEmpty(titleImage)) {
          mNavBarService.setTitle(titleBar, titleImage);
        } else if (!TextUtils.isEmpty(title)) {
          mNavBarService.setBarSubtitle(titleBar, title);
        }
        // Either subtitle field alone is enough to trigger the update. Both values are passed
        // through, so one of them may be null.
        if (!TextUtils.isEmpty(subTitleIcon) || !TextUtils.isEmpty(subTitleText)) {
          ButtonItem buttonItem = titleBar.getService(ButtonItem.class);
          if (buttonItem != null) {
            buttonItem.setIconAndTitle(subTitleText, subTitleIcon);
          }
        }
        // The value must be a Boolean. A null, absent or false reset leaves visibility alone, and
        // only true calls showBar.
        Boolean reset = (Boolean) params.get("reset");
        if (reset != null && reset) {
          mNavBarService.showBar(titleBar);
        }
        callback.respond((Object) null);
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  /**
   * setNavigationBar已经包含此功能。
   */
  @JSBridgeMethod(isSync = true)
  public void setStyle(Map<String, Object> params, final BridgeCallback callback) {

    // Covers the colour and style part of setNavigationBar, but unlike it, the service results
    // decide whether the page sees success or NOT_SUPPORTED.
    if (callback.getContext() instanceof WindmillContext) {
      // Stays false unless at least one service call reports success.
      boolean suc1 = false;
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        String backgroundColor = (String) params.get("backgroundColor");
        String bgColor = (String) params.get("backgroundBg");
        String textStyle = (String) params.get("barTextStyle");
        String favorStyle = (String) params.get("favorStyle");
        if (!TextUtils.isEmpty(bgColor)) {
          // Same precedence and mapping as setNavigationBar: backgroundBg goes to setBarTextColor,
          // otherwise backgroundColor goes to setBarIcon.
          suc1 = mNavBarService.setBarTextColor(titleBar, bgColor);
        } else if (!TextUtils.isEmpty(backgroundColor)) {
          suc1 = mNavBarService.setBarIcon(titleBar, backgroundColor);
        }
        if (!TextUtils.isEmpty(textStyle)) {
          ServiceLocator.getService(UtTracker.class).reportCounter(
              "Windmill",
              "api-setStyle-barTextStyle",
              1,
              textStyle);
          if (TextUtils.equals(textStyle, "black")) {
            textStyle = "dark";
          } else if (TextUtils.equals(textStyle, "white")) {
            textStyle = "light";
          }
          boolean suc = mNavBarService.setBarBackground(titleBar, textStyle);
          // Success of either step is enough. A rejected colour followed by an accepted text style
          // still answers success, and if both are rejected the result is NOT_SUPPORTED.
          suc1 = suc1 || suc;
        }
        // favorStyle does not count toward suc1. A call carrying only favorStyle is answered
        // NOT_SUPPORTED even when the marker applied the style.
        if (!TextUtils.isEmpty(favorStyle)) {
          NavigationMarker navigationMarker = titleBar.getService(NavigationMarker.class);
          if (navigationMarker != null) {
            ((NavBarItem) navigationMarker).setStyle(favorStyle);
          }
        }
        if (suc1) {
          callback.respond((Object) null);
        } else {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        }
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void setDrawer(Map<String, Object> params, final BridgeCallback callback) {

    // Needs no frame. The whole params map is handed to the context's putValues without inspecting
    // any key.
    Context context = callback.getContext();
    if (context instanceof WindmillContext) {
      ((WindmillContext) context).putValues(params);
      callback.respond((Object) null);
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void setActionSheet(Map<String, Object> params, final BridgeCallback callback) {

    // Like setDrawer, this passes the whole params map, here to setItems, and responds success
    // without checking its contents.
    Context context = callback.getContext();
    if (context instanceof WindmillContext) {
      ((WindmillContext) context).setItems(params);
      callback.respond((Object) null);
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void openDrawer(final Map<String, Object> params, final BridgeCallback callback) {
    // getTitleBar returns null for a non-Windmill context as well as a missing frame. Both cases
    // therefore get the same error here, unlike the split errors in the other methods.
    FrameTitleBar titleBar = getTitleBar(callback);
    if (null == titleBar) {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
    } else {
      // Opening is delegated to the bar's NavLifecycle feature through onStart. Bars without it
      // report NOT_SUPPORTED, with no message map, unlike closeDrawer.
      NavLifecycle navLifecycle = titleBar.getService(NavLifecycle.class);
      if (navLifecycle != null) {
        navLifecycle.onStart();
        callback.respond((Object) null);
      } else {
        callback.respond(Status.NOT_SUPPORTED);
      }
    }
  }

  @JSBridgeMethod(isSync = true)
  public void closeDrawer(final Map<String, Object> params, final BridgeCallback callback) {
    FrameTitleBar titleBar = getTitleBar(callback);
    if (null == titleBar) {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
    } else {
      NavLifecycle navLifecycle = titleBar.getService(NavLifecycle.class);
      if (navLifecycle != null) {
        // Closing calls onStop on the same NavLifecycle feature that openDrawer starts.
        navLifecycle.onStop();
        callback.respond((Object) null);
      } else {
        HashMap<String, String> error = new HashMap<>();
        error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
        callback.respond(Status.NOT_SUPPORTED, error);
      }
    }
  }

  @JSBridgeMethod(isSync = true)
  public void setStatusBarStyle(Map<String, Object> params, final BridgeCallback callback) {

  }

  @JSBridgeMethod(isSync = true)
  public void hasIndexBadge(Map<String, Object> params, final BridgeCallback callback) {

    // Only a WMLNavBar frame is accepted. Any other frame type, or a null frame, gets an
    // INVALID_OPERATION error with its own message.
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (titleBar instanceof WMLNavBar) {
        NavProgress navProgress = titleBar.getService(NavProgress.class);
        boolean show = false;
        if (navProgress != null) {
          show = navProgress.isShowing();
        }
        Map<String, Object> data = new HashMap<>();
        // Responds as {"data": boolean}. The value is false when the bar has no NavProgress
        // feature, rather than an error.
        data.put("data", show);
        callback.respond(data);
      } else {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u64cd\u4f5c\u5931\u8d25");
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void scaleIndexBadge(Map<String, Object> params, final BridgeCallback callback) {

    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      // Needs both a WMLNavBar frame and a NavProgress feature. If either is missing, control
      // falls through to the error below.
      if (titleBar instanceof WMLNavBar) {
        NavProgress navProgress = titleBar.getService(NavProgress.class);
        if (navProgress != null) {
          navProgress.show();
          callback.respond((Object) null);
          // The return stops the fall-through, so a successful call does not also send the error
          // response.
          return;
        }
      }
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u64cd\u4f5c\u5931\u8d25");
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void resetIndexBadge(Map<String, Object> params, final BridgeCallback callback) {

    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      // Same checks and fall-through as scaleIndexBadge, but hides the progress indicator instead
      // of showing it.
      if (titleBar instanceof WMLNavBar) {
        NavProgress navProgress = titleBar.getService(NavProgress.class);
        if (navProgress != null) {
          navProgress.hide();
          callback.respond((Object) null);
          return;
        }
      }
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u64cd\u4f5c\u5931\u8d25");
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void getHeight(Map<String, Object> params, final BridgeCallback callback) {

    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null != titleBar) {
        Map<String, Object> data = new HashMap<>();
        // Height is sent as a string built by concatenation, for example a bar height of 48 is
        // sent as "48".
        data.put("data", "" + titleBar.getBarHeight());
        callback.respond(data);
      } else {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u65e0\u6cd5\u83b7\u53d6\u5f53\u524d\u9875\u9762\u5bfc\u822a\u680f\u9ad8\u5ea6");
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void getStatusBarHeight(Map<String, Object> params, final BridgeCallback callback) {

    if (callback.getContext() instanceof WindmillContext) {
      Map<String, Object> data1 = new HashMap<String, Object>();
      // Needs no frame. The height comes from CommonUtils using the context and, like getHeight,
      // is sent as a string under "data".
      data1.put("data", "" + CommonUtils.getStatusBarHeight(callback.getContext()));
      callback.respond(data1);
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void showMenu(final Map<String, Object> params, final BridgeCallback callback) {
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        // Menu display is optional per bar. Without an IMenuAction feature the call is
        // NOT_SUPPORTED rather than an error.
        IMenuAction menuAction = titleBar.getService(IMenuAction.class);
        if (menuAction != null) {
          menuAction.showMenu();
          callback.respond((Object) null);
        } else {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        }
      }

    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  @JSBridgeMethod(isSync = true)
  public void hideMenu(final Map<String, Object> params, final BridgeCallback callback) {

    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        // Uses the same IMenuAction lookup as showMenu, with the same NOT_SUPPORTED result when
        // the feature is absent.
        IMenuAction menuAction = titleBar.getService(IMenuAction.class);
        if (menuAction != null) {
          menuAction.hideMenu();
          callback.respond((Object) null);
        } else {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        }
      }
    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  /**
   * 为导航栏添加loading.
   */
  @JSBridgeMethod(isSync = true)
  public void showNavigationBarLoading(Map<String, Object> params, final BridgeCallback callback) {
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        // The loading indicator exists only on bars that expose a LoadingItem feature. Others
        // answer NOT_SUPPORTED.
        LoadingItem loadingItem = titleBar.getService(LoadingItem.class);
        if (loadingItem != null) {
          loadingItem.showLoading();
          callback.respond((Object) null);
        } else {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        }
      }

    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  /**
   * 隐藏loading
   */
  @JSBridgeMethod(isSync = true)
  public void hideNavigationBarLoading(Map<String, Object> params, final BridgeCallback callback) {
    if (callback.getContext() instanceof WindmillContext) {
      FrameTitleBar titleBar = ((WindmillContext) callback.getContext()).getFrame();
      if (null == titleBar) {
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5bfc\u822a\u680f\u4e0d\u5b58\u5728");
      } else {
        // Pairs with showNavigationBarLoading through the same LoadingItem feature. It reports
        // success even if no loading was showing, as long as the feature exists.
        LoadingItem loadingItem = titleBar.getService(LoadingItem.class);
        if (loadingItem != null) {
          loadingItem.hideLoading();
          callback.respond((Object) null);
        } else {
          HashMap<String, String> error = new HashMap<>();
          error.put("message", "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
          callback.respond(Status.NOT_SUPPORTED, error);
        }
      }

    } else {
      callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "\u5f53\u524d\u5bb9\u5668\u4e0d\u652f\u6301\u8be5\u65b9\u6cd5\u8c03\u7528");
    }
  }

  /**
   * Folds the context check and frame lookup into one nullable result. Callers cannot tell a
   * non-Windmill context from a missing frame.
   */
  private FrameTitleBar getTitleBar(BridgeCallback callback) {
    if (callback.getContext() instanceof WindmillContext) {
      return ((WindmillContext) callback.getContext()).getFrame();
    }
    return null;
  }


}
