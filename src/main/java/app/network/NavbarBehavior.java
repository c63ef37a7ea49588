/*
 * Customises the navigation bar of a windmill frame on top of DefaultNavBarController. attachBar
 * replaces the stock menu button with a ComplaintsMenu, removes the complaints, home and
 * authorize-setting menu entries, and hides the favourite item. animateBar shows transparent
 * activities directly with the requested animation. The height and colour hooks are handled by
 * whatever ImageItem2 or TextItem service the frame holds.
 */
package app.network;

import android.content.Context;

import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;

import me.ele.android.windrunner.popup.TransparentWMLActivity;

public class NavbarBehavior extends com.taobao.windmill.service.DefaultNavBarController {

    @Override
    public void attachBar(com.taobao.windmill.bundle.container.frame.FrameBase frame, AppHost host) {
        // The default setup runs first, and the changes below are applied on top of it.
        super.attachBar(frame, host);
        final NavMenuButton menuButton = frame.getService(NavMenuButton.class);
        if (menuButton != null) {
            // The replacement menu is added only when the stock button exists.
            frame.hideNavItem(menuButton);
            frame.addRightNavItem(new ComplaintsMenu(host));
        }
        // 修改菜单
        IMenuAction menuAction = frame.getService(IMenuAction.class);
        if (menuAction != null) {
            // 删除系统默认按钮
            menuAction.removeMenuItem(IMenuAction.MENU_TYPE.COMPLAINTS);
            menuAction.removeMenuItem(IMenuAction.MENU_TYPE.HOME);
            menuAction.removeMenuItem(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
            // This happens only when the frame offers IMenuAction. The FavorAction service is cast
            // to NavBarItem so it can be hidden.
            frame.hideNavItem((com.taobao.windmill.bundle.container.widget.navbar.NavBarItem) frame.getService(com.taobao.windmill.bundle.container.widget.navbar.FavorAction.class));
        }
    }

    @Override
    public boolean animateBar(com.taobao.windmill.bundle.container.frame.FrameBase frame, NavigatorBarAnimType animType) {
        final Context context = frame.getContext();
        // 兼容透明窗口动画
        if (context instanceof TransparentWMLActivity) {
            // Transparent windows skip the superclass animation and return true to report the
            // animation as handled.
            frame.showWithAnim(animType);
            return true;
        }
        return super.animateBar(frame, animType);
    }

    @Override
    public boolean setBarHeight(com.taobao.windmill.bundle.container.frame.FrameBase frame, int height) {
        com.taobao.windmill.bundle.container.widget.navbar.ImageItem2 imageItem = frame.getService(com.taobao.windmill.bundle.container.widget.navbar.ImageItem2.class);
        if (imageItem != null) {
            // The height value is passed unchanged to setImageVisibility. Returning false tells
            // the caller that no ImageItem2 is registered.
            imageItem.setImageVisibility(height);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setBarColor(com.taobao.windmill.bundle.container.frame.FrameBase frame, int color) {
        com.taobao.windmill.bundle.container.widget.navbar.TextItem textItem = frame.getService(com.taobao.windmill.bundle.container.widget.navbar.TextItem.class);
        if (textItem != null) {
            // In the same way, the colour value goes straight to setVisibility of the TextItem,
            // and false means none exists.
            textItem.setVisibility(color);
            return true;
        } else {
            return false;
        }
    }
}
