/*
 * Builds error views and fills navigation bars for frames. bindFrame resets a frame, then adds nav
 * items chosen by the frame type and, for primary frames, by whether the activity was pushed in.
 * The three view methods do different jobs: one hands the options to the page manager, one reuses
 * or adds a WMLErrorView inside a ViewGroup, and one creates a standalone view. Both view-building
 * paths fill the view through bindErrorView.
 */
package com.taobao.windmill.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.frame.FrameBase;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.widget.WMLErrorView;
import com.taobao.windmill.bundle.container.widget.navbar.ImageNavItem;
import com.taobao.windmill.bundle.container.widget.navbar.TextNavItem;

import app.network.AppHost;
import app.network.BackNavButton;
import app.network.BackNavItem;
import app.network.ErrorMessages;
import app.network.LoadingNavView;
import app.network.NavMenuButton;
import app.network.NavMenuFrame;
import app.network.ProgressBarView;

/**
 * {@link ErrorPageHandler} 错误页管理
 */
 public class ErrorPageHandler implements ViewFactory {

     @Override
     public void bindFrame(FrameBase frame, AppHost appHost) {
         // Through this sequence the frame ends up hidden, with its nav bar locked and reset,
         // before any items are added.
         frame.show();
         frame.hide();
         frame.lockNavBar();
         frame.reset();
         if(FrameType.isPrimaryArea(frame.getFrameType())){
             // The cast requires the frame's context to be an Activity.
             Intent activityIntent = ((Activity) frame.getContext()).getIntent();
             // When the activity was opened with "_wml_push_in" set to true, it gets a back item
             // and a menu. Otherwise it gets image, text and progress items plus the menu.
             if(activityIntent != null && activityIntent.getBooleanExtra("_wml_push_in",false)){
                 frame.addNavItem(new BackNavItem());
                 frame.addRightNavItem(new NavMenuFrame(frame,appHost));
             }else {
                 frame.addNavItem(new ImageNavItem());
                 frame.addNavItem(new TextNavItem());
                 frame.addNavItem(new ProgressBarView());
                 frame.addRightNavItem(new NavMenuFrame(frame,appHost));
             }
         }else if(frame.getFrameType() == FrameType.Type.Default){
             frame.addNavItem(new ImageNavItem());
             frame.addNavItem(new TextNavItem());
             frame.addNavItem(new ProgressBarView());
             frame.addRightNavItem(new NavMenuFrame(frame,appHost));
         }else {
             frame.addNavItem(new BackNavButton(frame, appHost));
             frame.addRightNavItem(new NavMenuButton(appHost));
             frame.showNavItem(new LoadingNavView());
         }
     }

     @Override
     public void showView(Context context, AppHost appHost, ViewOptions extra) {
         // Nothing happens unless both appHost and extra are non-null. The context argument is not
         // used.
         if(null != appHost && null != extra){
             appHost.getPageManager().showError(extra);
         }
     }

     /**
      * 遍历children中是否有wmlerrorview, 有的话直接bind。
      * 没有的话创建wml_error_view
      */
     @Override
     public void showView(ViewGroup root, AppHost appHost, ViewOptions extra) {
         WMLErrorView errorView = null;
         // The first WMLErrorView child is reused, so repeated calls do not stack error views.
         for(int i = 0; i < root.getChildCount(); i++){
             if(root.getChildAt(i) instanceof WMLErrorView){
                 errorView = (WMLErrorView) root.getChildAt(i);
                 break;
             }
         }
         if(errorView == null){
             errorView = new WMLErrorView(root.getContext());
             // A new view is added to fill the parent in both directions.
             root.addView(errorView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         }
         bindErrorView(errorView,extra);
     }

     private void bindErrorView(final WMLErrorView errorView, final ViewOptions extra){
         // Debug builds show the type and title. Other builds show the id and the URL.
         if (CommonUtils.isDebuggable()) {
             errorView.setTitle(extra.type);
             errorView.setSubTitle(extra.title);
         } else {
             errorView.setTitle(extra.id);
             errorView.setSubTitle(extra.url);
         }

         // The tag field is used as the icon URL.
         if (!TextUtils.isEmpty(extra.tag)) {
             errorView.setIconUrl(extra.tag);
         }

         // Both buttons are hidden first. Only the left one can be set up again, below.
         errorView.setButtonVisibility(WMLErrorView.ButtonType.BUTTON_LEFT, View.GONE);
         errorView.setButtonVisibility(WMLErrorView.ButtonType.BUTTON_RIGHT, View.GONE);

         errorView.setError(ErrorMessages.format(extra.title, extra.type));

         // The left button needs both fields: extra is its label, and style is the page it opens.
         if (!TextUtils.isEmpty(extra.extra) && !TextUtils.isEmpty(extra.style)) {
             errorView.setButton(WMLErrorView.ButtonType.BUTTON_LEFT, extra.extra, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Navigator2 is looked up only when the button is clicked.
                     Navigator2 navigator2 = ServiceLocator.getService(Navigator2.class);
                     navigator2.openPage(errorView.getContext(), extra.style);
                 }
             });
         }
     }
     @Override
     public View createView(Context context, ViewFactory.ViewOptions extra) {
         // A null options object gives a null view.
         if(null == extra){
             return null;
         }

         final WMLErrorView errorPage = new WMLErrorView(context);

         bindErrorView(errorPage, extra);

         return errorPage;
     }
}
