package me.ele.android.windrunner.apiimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.service.aa;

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
public class ContainerViewPlugin extends aa {

    private ViewProvider pluginService;

    public ContainerViewPlugin() {
        this.pluginService = ServiceRegistry.get(ViewProvider.class);
    }

    @Override
    public void a(com.taobao.windmill.bundle.container.frame.b base, AppHost app) {
        // The superclass setup runs first. The steps below then adjust what it built.
        super.a(base, app);

        // The custom navbar is used only when a ViewProvider is registered. Otherwise the
        // superclass navbar stays.
        if (pluginService != null) {
            base.e();
            NavbarAdapter adapter = new NavbarAdapter(pluginService.createNavBarView(base.getContext()));
            base.c(adapter);
        }

        // This step runs whether or not a ViewProvider exists, and stops when no NavMenuButton is
        // found.
        NavMenuButton menuButton = base.a(NavMenuButton.class);
        if (menuButton == null) {
            return;
        }
        base.d(menuButton);
        ComplaintsMenu complaintMenu = new ComplaintsMenu(app);
        base.b(complaintMenu);
    }

    @Override
    public void a(Context context, AppHost app, com.taobao.windmill.service.c.a option) {
        super.a(context, app, option);
        // The dispatch result is ignored here because the superclass has already handled this
        // case.
        dispatchToActivity(context, option.d);
    }

    @Override
    public void a(ViewGroup container, AppHost app, com.taobao.windmill.service.c.a option) {
        // When a live TransparentWMLActivity takes the event, the container is left as it is.
        // Otherwise the error view replaces all of its children.
        boolean dispatchEvent = dispatchToActivity(container.getContext(), option.d);
        if (!dispatchEvent) {
            // 这里先移除其他view，显示错误页
            container.removeAllViews();
            View errorView = a(container.getContext(), option);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(errorView, params);
        }
    }

    /**
     * Returns true only when the context is a TransparentWMLActivity that is not finishing, so a
     * closing activity is never notified.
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
    public View a(Context context, com.taobao.windmill.service.c.a option) {
        // Uses the superclass view when no ViewProvider is registered.
        return pluginService == null ? super.a(context, option)
                : pluginService.createView(context, option.a,
                        option.d, option.c, option.g)
                        .getView();
    }
}
