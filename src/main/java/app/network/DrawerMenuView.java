/*
 * Builds a pull-down menu drawer for the navigation bar. createView inflates a container once.
 * loadMenu fills menuItems from the page's "list" parameter, and bindMenuItems binds up to four of
 * them to fixed slot views with icon, title and click action. animateDrawer opens and closes the
 * drawer by animating currentMargin between closedMargin and almost the full drawer height, and
 * pushes each value to the frame through setMargin. onStart toggles the drawer, onStop opens it
 * and onDestroy closes it. createView must run first, because the other methods use drawerView and
 * context without checking them.
 */
package app.network;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawerMenuView extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem implements com.taobao.windmill.bundle.container.widget.navbar.NavIconHolder,
        com.taobao.windmill.bundle.container.widget.navbar.NavLifecycle {

    /**
     * Created in createView and used unchecked everywhere else, so no other method may run before
     * createView.
     */
    private ViewGroup drawerView;
    private Context context;
    private com.taobao.windmill.bundle.container.frame.FrameBase frame;
    private AppHost page;

    /**
     * Resting margin when the drawer is closed. It stays zero until setTopInset sets it, and it is
     * copied into currentMargin only when createView first builds the view.
     */
    private int closedMargin;

    /**
     * One drawer entry. Entries read from the params list keep iconRes at -1, so bindMenuItems
     * falls back to logoUrl for them; only the share entry gets a drawable resource and a
     * menuType.
     */
    private static class MenuItem2 {
        String title;
        String logoUrl;
        int iconRes = -1;
        IMenuAction.MENU_TYPE menuType;
        String openUrl;
        String eventName;
    }
    /**
     * Cleared and rebuilt by each loadMenu that gets past its first check; only the first four
     * entries get a slot in bindMenuItems.
     */
    private List<MenuItem2> menuItems = new ArrayList<>();

    /**
     * Last margin handed to the frame. Comparing it with half the drawer height decides whether
     * the drawer counts as open.
     */
    private int currentMargin;
    private String navStyle;
    /**
     * Kept so onStart can cancel a running animation before starting the opposite one.
     */
    private ValueAnimator drawerAnimator = null;

    public DrawerMenuView(com.taobao.windmill.bundle.container.frame.FrameBase frame, AppHost page) {
        super();
        this.page = page;
        this.frame =frame;
    }

    @Override
    public View createView(Context context) {
        this.context = context;

        // Inflation and sizing happen only on the first call; later calls return the same view
        // with its current state.
        if (drawerView == null) {
            currentMargin = closedMargin;
            drawerView = (ViewGroup) View.inflate(context, com.taobao.windmill.biz.R.layout.wml_frame_drawer_stub, null);
            // This fixed height holds until setTopInset replaces it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.taobao.windmill.bundle.container.utils.b.a(context, 105));
            drawerView.setLayoutParams(lp);
            drawerView.setPadding(
                    com.taobao.windmill.bundle.container.utils.b.a(context, 11.5f),
                    com.taobao.windmill.bundle.container.utils.b.a(context, 39),
                    com.taobao.windmill.bundle.container.utils.b.a(context, 11.5f),
                    com.taobao.windmill.bundle.container.utils.b.a(context, 8));
            // First fill of the menu. loadMenu inflates the content layout into this stub only
            // while the stub has no children.
            loadMenu(page.getPageParams());
        }
        return drawerView;
    }

    public void loadMenu(Map<String, Object> params) {
        // Without params, or while the drawer is hidden, the current items and slot bindings stay
        // as they are.
        if (params == null || drawerView.getVisibility() == View.GONE) return;

        menuItems.clear();

        // The "list" value must be a fastjson JSONArray. Any exception while reading it lands in
        // the catch below, which keeps only the items added before the failure.
        if (params != null && params.containsKey("list")) {
            try {
                JSONArray array = (JSONArray) params.get("list");
                // An empty array returns after menuItems was cleared but before layout and
                // binding, so the slots keep their old contents.
                if (array.isEmpty()) return;
                for (int i = 0; i < array.size(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    if (itemObj == null) continue;
                    // An entry whose menuType is "share" becomes the built-in share item and
                    // ignores its other fields; for example [{menuType:"share"},{name:"A"}] yields
                    // share, then A.
                    if (itemObj.containsKey("menuType") && "share".equals(itemObj.getString("menuType"))) {
                        addShareItem();
                        continue;
                    }
                    // Other entries copy name, logo, openUrl and eventName as given; absent keys
                    // stay null.
                    MenuItem2 item = new MenuItem2();
                    item.title = itemObj.getString("name");
                    item.logoUrl = itemObj.getString("logo");
                    item.openUrl = itemObj.getString("openUrl");
                    item.eventName = itemObj.getString("eventName");
                    menuItems.add(item);
                }
            } catch(Exception e) {
            }
        }

        // The content layout goes into drawerView only once; later calls reuse the existing slot
        // views.
        if (drawerView.getChildCount() == 0) {
            View.inflate(context, com.taobao.windmill.biz.R.layout.wml_frame_drawer, drawerView);
        }
        // Icon sizes are set even when the list is empty, because bindMenuItems returns early only
        // after this.
        layoutIcons();
        bindMenuItems();
    }

    private void layoutIcons() {
        int[] itemImages = {
                com.taobao.windmill.biz.R.id.wml_icon1,
                com.taobao.windmill.biz.R.id.wml_icon2,
                com.taobao.windmill.biz.R.id.wml_icon3,
                com.taobao.windmill.biz.R.id.wml_icon4,
        };
        // The icon side scales b.b() by 56/750; for example, a b.b() of 1080 gives (int)(1080 *
        // 56.0 / 750) = 80.
        int iconWidth = (int) (com.taobao.windmill.bundle.container.utils.b.b() * 56.0 / 750);
        for (int image : itemImages) {
            View view = drawerView.findViewById(image);
            // Slots missing from the inflated layout are skipped.
            if (view != null) {
                view.getLayoutParams().width = iconWidth;
                view.getLayoutParams().height = iconWidth;
                view.requestLayout();
            }
        }
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String style) {
        // Only stored here. It takes effect the next time loadMenu builds the share item and
        // bindMenuItems colors the text.
        navStyle = style;
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        // Sets the drawer's background, not an icon; calls before createView are ignored.
        if (drawerView != null) drawerView.setBackgroundDrawable(drawable);
    }

    @Override
    public void setIconResId(int color) {
        // The int is applied as a background color, not looked up as a resource.
        if (drawerView != null) drawerView.setBackgroundColor(color);
    }

    private void bindMenuItems() {
        // With no items, the slots keep their previous bindings and visibility.
        if (menuItems.size() == 0) return;

        // Fewer items need fewer separators: two or fewer items hide divider4 and divider5, three
        // hide divider5, and four show both.
        drawerView.findViewById(com.taobao.windmill.biz.R.id.divider4).setVisibility(menuItems.size() <= 2 ? View.GONE : View.VISIBLE);
        drawerView.findViewById(com.taobao.windmill.biz.R.id.divider5).setVisibility(menuItems.size() <= 3 ? View.GONE : View.VISIBLE);

        int[] itemImages = {
                com.taobao.windmill.biz.R.id.wml_icon1,
                com.taobao.windmill.biz.R.id.wml_icon2,
                com.taobao.windmill.biz.R.id.wml_icon3,
                com.taobao.windmill.biz.R.id.wml_icon4,
        };
        int[] itemTexts = {
                com.taobao.windmill.biz.R.id.wml_text1,
                com.taobao.windmill.biz.R.id.wml_text2,
                com.taobao.windmill.biz.R.id.wml_text3,
                com.taobao.windmill.biz.R.id.wml_text4,
        };
        int[] itemLayouts = {
                com.taobao.windmill.biz.R.id.drawerContent1,
                com.taobao.windmill.biz.R.id.drawerContent2,
                com.taobao.windmill.biz.R.id.drawerContent3,
                com.taobao.windmill.biz.R.id.drawerContent4,
        };

        // Slot i shows menuItems[i] and later slots are hidden; for example, two items hide
        // drawerContent3 and drawerContent4.
        for (int i = 0 ; i < itemLayouts.length; ++i) {
            View itemLayout = drawerView.findViewById(itemLayouts[i]);
            if (i >= menuItems.size()) {
                itemLayout.setVisibility(View.GONE);
                continue;
            }
            ImageView iconImg = (ImageView) drawerView.findViewById(itemImages[i]);
            TextView iconText = (TextView) drawerView.findViewById(itemTexts[i]);

            try {
                final MenuItem2 item = menuItems.get(i);
                // Only the share item has a positive iconRes. The other items hand the image view
                // and their logoUrl to the service returned by d.a.
                if (item.iconRes > 0) {
                    iconImg.setImageDrawable(ContextCompat.getDrawable(context, item.iconRes));
                } else {
                    com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(iconImg, menuItems.get(i).logoUrl, null);
                }
                iconText.setText(menuItems.get(i).title);
                // The text turns black only for a dark style; otherwise the current color is kept,
                // including a black set by an earlier bind.
                if (isDarkColor(navStyle)) iconText.setTextColor(Color.BLACK);
                itemLayout.setVisibility(View.VISIBLE);
                // Each bind replaces the slot's listener, so a tap always acts on the item bound
                // last.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast needs the context given to createView to be an AppHost.
                        com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackButtonClick((AppHost)context, "Drawer", new Pair<String, String>("miniapp_object_type", "index"));
                        // Share takes priority over openUrl, and a non-empty openUrl takes
                        // priority over eventName. With neither set, the page gets an event whose
                        // type is eventName, which may be null.
                        if (item.menuType == IMenuAction.MENU_TYPE.SHARE) {
                            NavMenuButton.shareCurrentPage(page, context);
                        } else if (item.openUrl != null && item.openUrl.length() > 0) {
                            page.getPageManager().navigateTo(item.openUrl);
                        } else {
                            EventBuilder builder = EventBuilder.create();
                            builder.setType(item.eventName);
                            page.setOptions(builder);
                        }
                        // Every tap also runs onStart, which reloads the menu and toggles the
                        // drawer, so a tap on an open drawer closes it.
                        onStart();
                    }
                });
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * The icon variant follows navStyle at the moment loadMenu runs, so setStyle must be called
     * first to get the dark icon.
     */
    private void addShareItem() {
        boolean isDark = isDarkColor(navStyle);
        MenuItem2 item = new MenuItem2();
        item.title = "分享";
        item.iconRes = isDark ? com.taobao.windmill.biz.R.drawable.wml_menu_item_share_dark : com.taobao.windmill.biz.R.drawable.wml_menu_item_share;
        item.menuType = IMenuAction.MENU_TYPE.SHARE;
        menuItems.add(item);
    }

    @Override
    public void onStart() {
        // The reload runs before the gate below, so the menu refreshes even when the drawer is
        // disabled. Missing app info, or a missing inner appInfo, counts as enabled.
        loadMenu(page.getPageParams()); //刷新菜单
        //展开或收起菜单
        if (page.getAppInfo() == null || page.getAppInfo().appInfo == null || page.getAppInfo().appInfo.drawerEnable) {
            // Cancelling stops the old animation's listener from overwriting currentMargin while
            // the new one runs.
            if (drawerAnimator != null) {
                drawerAnimator.cancel();
            }
            // Opens when currentMargin is at most half the height and closes otherwise; with
            // height 300, a margin of 40 opens and a margin of 284 closes.
            animateDrawer(currentMargin > drawerView.getHeight() / 2 ? false : true);
        }
    }

    @Override
    public void onStop() {
        if (page.getAppInfo() == null || page.getAppInfo().appInfo == null || page.getAppInfo().appInfo.drawerEnable) {
            loadMenu(page.getPageParams()); //刷新菜单
            // The reload happens now, but opening is posted to the view's message queue to run
            // later.
            drawerView.post(new Runnable() {
                @Override
                public void run() {
                    animateDrawer(true);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Closing is posted without the drawerEnable gate used by onStart and onStop.
        drawerView.post(new Runnable() {
            @Override
            public void run() {
                animateDrawer(false);
            }
        });
    }

    /**
     * Returns without animating when the drawer is hidden, already in the requested half, or asked
     * to open with no items. With height 300, opening is skipped once currentMargin exceeds 150
     * and closing is skipped while it is below 150; exactly 150 allows both.
     */
    protected void animateDrawer(boolean open) {
        if (drawerView.getVisibility() == View.GONE) {
            return;
        }
        if (open && currentMargin > drawerView.getHeight() / 2) {
            return;
        }
        if (!open && currentMargin < drawerView.getHeight() / 2) {
            return;
        }
        if (menuItems.size() == 0 && open == true) return;
        Log.d("windmill", "startDrawerAnim" + currentMargin + " open:"+open);
        // Below Honeycomb no animation runs and currentMargin stays where it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The open target is the height minus b.a(context, 5.5f), for example 300 - 16 = 284.
            // Both directions start from currentMargin.
            drawerAnimator = open ? ValueAnimator.ofInt(currentMargin, drawerView.getHeight() - com.taobao.windmill.bundle.container.utils.b.a(context, 5.5f)) :
                    ValueAnimator.ofInt(currentMargin, closedMargin);
            drawerAnimator.setDuration(300);
            drawerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Log.d("windmill", "startDrawerAnim" + currentMargin);
                    // currentMargin tracks each animated value, so a cancelled animation leaves it
                    // where it stopped and the next call starts from there.
                    currentMargin = (int) animation.getAnimatedValue();
                    // The first argument is always -1; only the second carries the margin.
                    frame.setMargin(-1, currentMargin);
                }
            });
            drawerAnimator.setInterpolator(new DecelerateInterpolator());
            drawerAnimator.start();
        }
    }

    /**
     * TitleBarView calls this after label changes, and it needs createView to have run. The new
     * closedMargin applies from the next close on. Both the top padding and the height grow by
     * topMargin, so the content moves down without losing room.
     */
    public void setTopInset(int topMargin, int closedMargin) {
        this.closedMargin = closedMargin;
        drawerView.setPadding(
                drawerView.getPaddingLeft(),
                com.taobao.windmill.bundle.container.utils.b.a(context, 26.5f) + topMargin,
                drawerView.getPaddingRight(),
                drawerView.getPaddingBottom());
        drawerView.getLayoutParams().height = com.taobao.windmill.bundle.container.utils.b.a(context, 92.5f) + topMargin;
    }
}
