package app.network;

import android.content.Context;

import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;

import me.ele.android.windrunner.popup.TransparentWMLActivity;

public class NavbarBehavior extends com.taobao.windmill.service.ak {

    @Override
    public void a(com.taobao.windmill.bundle.container.frame.b frame, AppHost host) {
        // The superclass runs first, so its default items exist before being replaced or removed
        // below.
        super.a(frame, host);
        final NavMenuButton menuButton = frame.a(NavMenuButton.class);
        // The default NavMenuButton is swapped for a ComplaintsMenu bound to the same host.
        if (menuButton != null) {
            frame.d(menuButton);
            frame.b(new ComplaintsMenu(host));
        }
        // 修改菜单
        IMenuAction menuAction = frame.a(IMenuAction.class);
        if (menuAction != null) {
            // 删除系统默认按钮
            menuAction.b(IMenuAction.MENU_TYPE.COMPLAINTS);
            menuAction.b(IMenuAction.MENU_TYPE.HOME);
            menuAction.b(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
            frame.d((com.taobao.windmill.bundle.container.widget.navbar.a) frame.a(com.taobao.windmill.bundle.container.widget.navbar.g.class));
        }
    }

    @Override
    public boolean b(com.taobao.windmill.bundle.container.frame.b frame, NavigatorBarAnimType animType) {
        final Context context = frame.getContext();
        // 兼容透明窗口动画
        if (context instanceof TransparentWMLActivity) {
            // For transparent windows, the frame animates directly and true is returned, skipping
            // the superclass handling.
            frame.b(animType);
            return true;
        }
        return super.b(frame, animType);
    }

    @Override
    public boolean b(com.taobao.windmill.bundle.container.frame.b frame, int height) {
        // Returns false when the frame has no such item, telling the caller nothing was changed.
        com.taobao.windmill.bundle.container.widget.navbar.e imageItem = frame.a(com.taobao.windmill.bundle.container.widget.navbar.e.class);
        if (imageItem != null) {
            imageItem.a(height);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean a(com.taobao.windmill.bundle.container.frame.b frame, int color) {
        // Returns false when the frame has no such item, telling the caller nothing was changed.
        com.taobao.windmill.bundle.container.widget.navbar.f textItem = frame.a(com.taobao.windmill.bundle.container.widget.navbar.f.class);
        if (textItem != null) {
            textItem.a_(color);
            return true;
        } else {
            return false;
        }
    }
}
