/*
 * Customises the mini-app container's frame and error page. When the registry has a ViewProvider,
 * its view is added as a nav item and is used to build error views. Otherwise error views come
 * from the superclass. In either case, the frame's nav menu button, if one exists, is hidden and
 * replaced by a complaints menu on the right. When the context is a live TransparentWMLActivity,
 * an error-page request is passed to that activity as an app-id notification instead of being
 * drawn.
 */
package me.ele.android.windrunner.apiimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.service.ErrorPageHandler;

import app.network.AppHost;
import app.network.ComplaintsMenu;
import app.network.NavMenuButton;
import app.network.NavbarAdapter;
import app.network.ViewProvider;

import me.ele.android.windrunner.ServiceRegistry;
import me.ele.android.windrunner.popup.TransparentWMLActivity;

/**
 * description: 容器外观插件
 */
public class ContainerViewPlugin extends ErrorPageHandler {

    /**
     * Null when the registry holds no ViewProvider; every use below checks for that and falls back
     * to the superclass behaviour.
     */
    private ViewProvider pluginService;

    public ContainerViewPlugin() {
        this.pluginService = ServiceRegistry.get(ViewProvider.class);
    }

    @Override
    public void bindFrame(com.taobao.windmill.bundle.container.frame.FrameBase base, AppHost app) {
        super.bindFrame(base, app);

        // With a provider, the frame is shown and gets the provider's view as an extra nav item
        // before the menu handling below.
        if (pluginService != null) {
            base.show();
            NavbarAdapter adapter = new NavbarAdapter(pluginService.createView(base.getContext()));
            base.addNavItem(adapter);
        }

        NavMenuButton menuButton = base.getService(NavMenuButton.class);
        // If the frame offers no NavMenuButton service, the method stops here, so the complaints
        // menu is not added either.
        if (menuButton == null) {
            return;
        }
        base.hideNavItem(menuButton);
        ComplaintsMenu complaintMenu = new ComplaintsMenu(app);
        base.addRightNavItem(complaintMenu);
    }

    @Override
    public void showView(Context context, AppHost app, ViewOptions option) {
        // This variant always runs the superclass first and then also notifies the activity;
        // neither step depends on the other's result.
        super.showView(context, app, option);
        dispatchToActivity(context, option.type);
    }

    @Override
    public void showView(ViewGroup container, AppHost app, ViewOptions option) {
        // The error view is drawn into the container only when the activity dispatch did not
        // happen.
        boolean dispatchEvent = dispatchToActivity(container.getContext(), option.type);
        if (!dispatchEvent) {
            // 这里先移除其他view，显示错误页
            container.removeAllViews();
            View errorView = createView(container.getContext(), option);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(errorView, params);
        }
    }

    /**
     * Returns true only for a TransparentWMLActivity that is not finishing. A finishing activity
     * or any other context returns false, and the caller then draws the error page itself.
     */
    private boolean dispatchToActivity(Context context, String type) {
        if (context instanceof TransparentWMLActivity) {
            TransparentWMLActivity activity = (TransparentWMLActivity) context;
            if (!activity.isFinishing()) {
                activity.notifyAppId(type);
                return true;
            }
        }
        return false;
    }

    @Override
    public View createView(Context context, ViewOptions option) {
        // With a provider, its view is built from the option's id, type, title and extra. Without
        // one, the superclass builds the view.
        return pluginService == null ? super.createView(context, option)
                : pluginService.createView(context, option.id,
                        option.type, option.title, option.extra)
                        .getView();
    }
}
