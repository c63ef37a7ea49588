/*
 * Provides a navigation-bar badge that shows the app logo and name and responds to show and hide
 * requests. createView builds the badge once. A tap on the badge hides the host's page manager and
 * reports a MiniappIconNav click, tagged index or subpage from the isPubArea flag given at
 * construction.
 */
package app.network;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.windmill.bundle.container.frame.pub.PubIndexBadge;

public class PubBadgeNavItem extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.NavigationMarker,
        com.taobao.windmill.bundle.container.widget.navbar.NavProgress {

    private PubIndexBadge badge;
    private AppHost   host;
    private boolean isPubArea;
    public PubBadgeNavItem(AppHost host,boolean isPubArea) {
        this.host = host;
        this.isPubArea = isPubArea;
    }

    @Override
    public View createView(Context context) {
        // The badge is built only once. Without app info it is created with no logo or name set.
        if (badge == null) {
            badge = new PubIndexBadge(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, com.taobao.windmill.bundle.container.utils.b.a(context, 30));
            layoutParams.setMargins(com.taobao.windmill.bundle.container.utils.b.a(context, 2.5f), 0, 0, 0);
            badge.setLayoutParams(layoutParams);
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page manager may be absent, so it is checked before it is hidden.
                    if (host.getPageManager() != null) {
                        host.getPageManager().setVisible(false);
                    }
                    com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackButtonClick(host, "MiniappIconNav",new Pair<String, String>("miniapp_object_type", isPubArea ? "index" : "subpage"));
                }
            });
            if (host.getAppInfo() != null) {
                badge.setData(host.getAppInfo().appInfo.appLogo,
                        host.getAppInfo().appInfo.appName);
            }
        }
        return badge;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String theme) {

    }

    /**
     * @return whether the badge is visible
     */
    @Override
    public boolean isShowing() {
        // Reads badge directly, so createView must have run before this is called.
        return badge.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        // show collapses and hide expands the badge, each only while the badge is visible. Before
        // createView both do nothing.
        if (badge != null) {
            if (isShowing()) {
                badge.collapse();
            }
        }
    }

    @Override
    public void hide() {
        if (badge != null) {
            if (isShowing()) {
                badge.expand();
            }
        }
    }

}
