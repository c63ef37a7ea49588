/*
 * Builds a nav-bar task button that fetches bonus data for the current app and reflects it in a
 * task icon, a red dot and an animated gift icon. On the first createView, and only when a header
 * flag enables it, a background fetch runs. Its result is stored in bonusInfo, decides whether the
 * task icon shows, is shared with the frame's favor view and menu button, and may click the icon
 * once on the user's behalf. Clicking the icon fetches again with the task-center flag set and
 * refreshes the badges. The theme from setStyle picks white or black default icons when the bonus
 * has no custom entry icon.
 */
package app.network;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.network.request.bonus.BonusInfo;
import com.taobao.windmill.bundle.network.request.bonus.TaskItem;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PubBonusNavButton extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem {
    private static final String TAG = "PubBonusAction";

    protected View          rootView;
    protected ImageView     giftIcon;
    protected ImageView     taskIcon;
    protected ImageView     redDotIcon;
    /**
     * Supplies the app info, the app id and the app code whose orgUrl and query
     * clearPopUpTaskCenterParam rewrites.
     */
    private AppHost   host;
    protected Context context;
    protected com.taobao.windmill.bundle.container.frame.FrameBase frame;

    /**
     * Holds the last bonus from a successful fetch; it is null until a fetch succeeds and is left
     * unchanged on error. updateTaskButton, updateTaskBadges, onAttach and setStyle all read it.
     */
    private BonusInfo bonusInfo;
    /**
     * Last value passed to setStyle: "light" selects the white default icon, and any other value,
     * null included, selects the black one.
     */
    private String    theme;

    public PubBonusNavButton(com.taobao.windmill.bundle.container.frame.FrameBase frame, AppHost host) {
        this.host = host;
        this.frame = frame;
    }

    @Override
    public View createView(Context context) {
        // The context is stored on every call, even when the view already exists, and is later
        // used for the error toast.
        this.context = context;
        if (rootView == null) {
            rootView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_bonus_pub, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);

            taskIcon = (ImageView) rootView.findViewById(com.taobao.windmill.biz.R.id.btnBonus);
            redDotIcon = (ImageView) rootView.findViewById(com.taobao.windmill.biz.R.id.btnBonusRed);
            giftIcon = (ImageView) rootView.findViewById(com.taobao.windmill.biz.R.id.btnBonusGiftIcon);

            // The fetch runs only on first inflation, so a reused root view never fetches again.
            if (isBonusV1Enabled()) {
                fetchBonus(host.getAppInfo().appInfo.appId, false, new ResultListener<BonusInfo>() {
                    @Override
                    public void onResult(BonusInfo bonusInfo) {
                        // The field must be set before updateTaskButton, which reads
                        // this.bonusInfo rather than its parameter.
                        PubBonusNavButton.this.bonusInfo = bonusInfo;
                        updateTaskButton(host.getAppInfo(), bonusInfo);
                        AbsFavorView favorView =
                            frame.getService(AbsFavorView.class);
                        if (favorView != null) {
                            favorView.setBonusInfo(bonusInfo);
                        }
                        NavMenuButton actionButton =
                            frame.getService(NavMenuButton.class);
                        if (actionButton != null) {
                            actionButton.setBonusInfo(bonusInfo);
                        }
                        // Runs after updateTaskButton because it acts only once the task icon has
                        // been made visible.
                        clearPopUpTaskCenterParam();
                        onBonusLoaded(host.getAppInfo(), bonusInfo);
                    }

                    @Override
                    public void onError(MtopResponse response) {
                        // After a first failed fetch this.bonusInfo is still null, so
                        // updateTaskButton hides the task icon.
                        updateTaskButton(host.getAppInfo(), null);
                        AbsFavorView favorView1 =
                            frame.getService(AbsFavorView.class);
                        if (favorView1 != null) {
                            favorView1.setBonusInfo((BonusInfo) null);
                        }
                        NavMenuButton actionButton1 =
                            frame.getService(NavMenuButton.class);
                        if (actionButton1 != null) {
                            actionButton1.setBonusInfo((BonusInfo) null);
                        }
                    }
                });
            } else {
                // With the feature off, only the favor view is told there is no bonus; the task
                // icon keeps whatever visibility the layout gives it.
                AbsFavorView favorView =
                    frame.getService(AbsFavorView.class);
                if (favorView != null) {
                    favorView.setBonusInfo((BonusInfo) null);
                }
            }
        }
        return rootView;
    }

    /**
     * Opens the task center once when the page URL carries popUpTaskCenter=true,
     * then turns that flag off in the stored URL and query.
     */
    private void clearPopUpTaskCenterParam() {
        final boolean enable = com.taobao.windmill.bundle.container.utils.SwitchUtils.isEnableShowBonusTaskDirectly();
        // Needs a visible task icon and the global switch; the icon is visible only after
        // updateTaskButton found tasks or a downgrade text.
        if (taskIcon != null && taskIcon.getVisibility() == View.VISIBLE && enable) {
            try {
                boolean shouldClick = false;
                final Uri uri = Uri.parse(host.getAppCode().orgUrl);
                // Example: an orgUrl of a?x=1&popUpTaskCenter=true matches and becomes
                // a?x=1&popUpTaskCenter=false, and the query is rebuilt from it, so later calls
                // read false and do not click again.
                if (uri.getQueryParameter("popUpTaskCenter") != null
                    && TextUtils.equals(
                    uri.getQueryParameter("popUpTaskCenter"), "true")) {
                    shouldClick = true;
                    String newUrl = host.getAppCode().orgUrl;
                    if (newUrl.contains("&popUpTaskCenter=true")) {
                        newUrl = newUrl.replace("&popUpTaskCenter=true", "&popUpTaskCenter=false");
                    } else if (newUrl.contains("?popUpTaskCenter=true")) {
                        newUrl = newUrl.replace("?popUpTaskCenter=true", "?popUpTaskCenter=false");
                    } else {
                        // If the parameter is true but in neither expected form, the URL is stored
                        // unchanged, and the icon is still clicked below.
                        Log.e(
                            PubBonusNavButton.TAG, "onSuccess: wrong params popUpTaskCenter");
                    }
                    host.getAppCode().orgUrl = newUrl;
                    host.getAppCode().query =
                        com.taobao.windmill.bundle.container.utils.CommonUtils
                            .getFilteredQuery(Uri.parse(newUrl));
                }

                // The click runs the listener installed by updateTaskButton, which fetches again
                // with isFromTaskCenter true.
                if (shouldClick) {
                    taskIcon.performClick();
                }
            } catch (Exception e) {
                Log.e(PubBonusNavButton.TAG, "onSuccess: ", e);
            }
        }
    }

    /**
     * Hook called after a successful first load, after the sharing and the click check; it does
     * nothing here.
     */
    protected void onBonusLoaded(AppInfoModel model, BonusInfo bonusInfo) {
    }

    public void onHidden() {
    }

    @Override
    public void onAttach() {
        // Reapplies the icon on attach. With no custom entry icon the theme's default drawable is
        // used; otherwise the custom icon URL goes to the same call updateTaskButton uses. With no
        // bonus yet, nothing changes.
        if ("light".equals(theme)) {
            if (bonusInfo != null && TextUtils.isEmpty(bonusInfo.getTaskEntryIcon())) {
                taskIcon.setImageResource(com.taobao.windmill.biz.R.drawable.wml_pub_task_white);
            } else if (bonusInfo != null) {
                com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(taskIcon, bonusInfo.getTaskEntryIcon(), null);
            }
        } else {
            if (bonusInfo != null && TextUtils.isEmpty(bonusInfo.getTaskEntryIcon())) {
                taskIcon.setImageResource(com.taobao.windmill.biz.R.drawable.wml_pub_task_black);
            } else if (bonusInfo != null) {
                com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(taskIcon, bonusInfo.getTaskEntryIcon(), null);
            }
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void setStyle(String theme) {
        this.theme = theme;
        // Unlike onAttach, only the default drawable is swapped here and a custom entry icon is
        // left as it is. taskIcon exists whenever bonusInfo is non-null, because bonusInfo is set
        // only by fetches started after inflation.
        if ("light".equals(theme)) {
            if (bonusInfo != null && TextUtils.isEmpty(bonusInfo.getTaskEntryIcon())) {
                taskIcon.setImageResource(com.taobao.windmill.biz.R.drawable.wml_pub_task_white);
            }
        } else {
            if (bonusInfo != null && TextUtils.isEmpty(bonusInfo.getTaskEntryIcon())) {
                taskIcon.setImageResource(com.taobao.windmill.biz.R.drawable.wml_pub_task_black);
            }
        }
    }

    /**
     * AsyncTask runs the request off the main thread and calls onPostExecute on the main thread,
     * so the listener can touch views.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchBonus(final String appId, final boolean isFromTaskCenter,
                            final ResultListener<BonusInfo> listener) {
        new AsyncTask<Void, Void, BonusInfo>() {
            @Override
            protected BonusInfo doInBackground(Void... params) {
                return loadBonusInfo(params);
            }

            @Override
            protected void onPostExecute(BonusInfo bonusInfo) {
                deliverResult(bonusInfo);
            }

            protected BonusInfo loadBonusInfo(Void... params) {
                BonusInfo bonusInfo = null;
                try {
                    com.taobao.windmill.bundle.network.request.bonus.BonusInfoParams bonusParams =
                        new com.taobao.windmill.bundle.network.request.bonus.BonusInfoParams(appId, isFromTaskCenter);
                    com.taobao.windmill.bundle.network.request.bonus.GetBonusInfoClient client =
                        new com.taobao.windmill.bundle.network.request.bonus.GetBonusInfoClient(bonusParams);
                    com.taobao.windmill.service.AppInfoProvider.Result result = client.execute();
                    // A null result, an unsuccessful result and a thrown exception all give null,
                    // which deliverResult turns into onError(null).
                    if (result != null && result.success) {
                        bonusInfo = (BonusInfo) result.data;
                    }
                } catch (Exception e) {
                    Log.e(PubBonusNavButton.TAG, "doInBackground: ", e);
                }
                return bonusInfo;
            }

            protected void deliverResult(BonusInfo bonusInfo) {
                // When a listener is given, exactly one callback fires per fetch: onResult for
                // non-null info, otherwise onError with a null response.
                if (listener != null && bonusInfo != null) {
                    listener.onResult(bonusInfo);
                } else if (listener != null) {
                    listener.onError(null);
                }
                super.onPostExecute(bonusInfo);
            }
        }.execute();
    }

    private void updateTaskButton(final AppInfoModel model, final BonusInfo bonusInfo) {
        // The icon is hidden when there is no bonus, or when the task list is null or empty and
        // there is no downgrade text; a downgrade text alone keeps it visible.
        if (this.bonusInfo == null
            || ((this.bonusInfo.getTaskList() == null || this.bonusInfo.getTaskList().isEmpty())
            && TextUtils.isEmpty(this.bonusInfo.getDowngradeText()))) {
            taskIcon.setVisibility(View.GONE);
        } else {
            // The tracking pair marks the frame as "index" for the pub area and as "subpage"
            // otherwise.
            com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackViewClick(host, taskIcon, "Page_MiniApp_Button-TaskNavButton", taskIcon.getId() + "",new Pair<String, String>("miniapp_object_type", frame.getFrameType() == FrameType.Type.PubArea ? "index" : "subpage"));
            taskIcon.setVisibility(View.VISIBLE);
            if ("light".equals(theme)) {
                if (this.bonusInfo != null && TextUtils.isEmpty(this.bonusInfo.getTaskEntryIcon())) {
                    taskIcon.setImageResource(com.taobao.windmill.biz.R.drawable.wml_pub_task_white);
                }
            } else {
                if (this.bonusInfo != null && TextUtils.isEmpty(this.bonusInfo.getTaskEntryIcon())) {
                    taskIcon.setImageResource(com.taobao.windmill.biz.R.drawable.wml_pub_task_black);
                }
            }
            updateTaskBadges();

            if (!TextUtils.isEmpty(this.bonusInfo.getTaskEntryIcon())) {
                com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(taskIcon, this.bonusInfo.getTaskEntryIcon(), null);
            }
            // Each update installs a new listener that replaces the earlier one and captures the
            // current model.
            taskIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the icon for 1000 ms drops rapid repeat taps, so at most one fetch
                    // starts per second from clicks.
                    taskIcon.setEnabled(false);
                    taskIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            taskIcon.setEnabled(true);
                        }
                    }, 1000);
                    com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackButtonClick(host, "TaskNavButton",new Pair<String, String>("miniapp_object_type", frame.getFrameType() == FrameType.Type.PubArea ? "index" : "subpage"));
                    // A subclass can return true from isBonusBusy to suppress the fetch; the click
                    // is still tracked.
                    if (!isBonusBusy()) {
                        fetchBonus(model.appInfo.appId, true, new ResultListener<BonusInfo>() {
                            @Override
                            public void onResult(BonusInfo bonusInfo) {
                                PubBonusNavButton.this.bonusInfo = bonusInfo;
                                onBonusUpdated(model, bonusInfo);
                                NavMenuButton actionButton =
                                    frame.getService(NavMenuButton.class);
                                if (actionButton != null) {
                                    actionButton.setBonusInfo(bonusInfo);
                                }
                                updateTaskBadges();
                            }

                            // On failure the stored bonus and the badges stay as they were, and
                            // only a short toast is shown.
                            @Override
                            public void onError(MtopResponse response) {
                                Toast.makeText(context, "数据先生开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    private void updateTaskBadges() {
        // A task whose status is not 2 counts as new; a task of type "follow" sets hasFollow.
        boolean hasNewTask = false;
        boolean hasFollow = false;

        if (bonusInfo != null && bonusInfo.getTaskList() != null) {
            for (TaskItem taskItem : bonusInfo.getTaskList()) {
                if (taskItem.getStatus() != 2) {
                    hasNewTask = true;
                }
                if (TextUtils.equals(taskItem.getTaskType(), "follow")) {
                    hasFollow = true;
                }
            }
            // If every task has status 2 but the list is non-empty and the user is not signed in,
            // the tasks still count as new.
            if (!hasNewTask) {
                com.taobao.windmill.service.AccountService aService = com.taobao.windmill.bundle.WindmillSdk.getInstance().getService(com.taobao.windmill.service.AccountService.class);
                if (!bonusInfo.getTaskList().isEmpty() && !aService.isSignedIn()) {
                    hasNewTask = true;
                }
            }
            // A downgrade text overrides the rest and hides both badges.
            if (!TextUtils.isEmpty(bonusInfo.getDowngradeText())) {
                hasNewTask = false;
            }
        }
        // Example: tasks with statuses 0 and 2, one of them of type follow, show the red dot; the
        // same tasks without a follow task play the gift animation instead.
        if (hasNewTask && hasFollow) {
            redDotIcon.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.GONE);
        } else if (hasNewTask && !hasFollow) {
            redDotIcon.setVisibility(View.GONE);
            giftIcon.setAlpha(0);
            giftIcon.setVisibility(View.VISIBLE);

            // Scale pulses through 0.6, 1.2, 0.8 and 1.0 over 700 ms while alpha fades in over 250
            // ms; the end listener pins alpha at 1.
            AnimatorSet enter = new AnimatorSet();
            ObjectAnimator x = ObjectAnimator.ofFloat(giftIcon, "scaleX", new float[] {0.6f, 1.2f, 0.8f, 1.0f});
            x.setDuration(700);
            ObjectAnimator y = ObjectAnimator.ofFloat(giftIcon, "scaleY", new float[] {0.6f, 1.2f, 0.8f, 1.0f});
            y.setDuration(700);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(giftIcon, "alpha", new float[] {0, 1});
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    giftIcon.setAlpha(1);
                }
            });
            alpha.setDuration(250);
            enter.play(alpha).with(x).with(y);
            enter.setInterpolator(new AccelerateDecelerateInterpolator());
            enter.start();
        } else {
            giftIcon.setVisibility(View.GONE);
            redDotIcon.setVisibility(View.GONE);
        }
    }

    public boolean hideFinishedFollowTask() {
        // Acts only when there is exactly one task, of type "follow" with status 2. It always
        // returns false, whether or not the icon was hidden.
        if (taskIcon != null && bonusInfo != null && bonusInfo.getTaskList() != null
            && !bonusInfo.getTaskList().isEmpty() && bonusInfo.getTaskList().size() == 1) {
            final TaskItem task = bonusInfo.getTaskList().get(0);
            if (TextUtils.equals(task.getTaskType(), "follow") && task.getStatus() == 2) {
                taskIcon.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Hook called after a click-triggered fetch succeeds, before the menu button and badges are
     * updated.
     */
    public void onBonusUpdated(AppInfoModel model, BonusInfo bonusInfo) {
    }

    /**
     * Hook; returning true skips the fetch on click.
     */
    public boolean isBonusBusy() {
        return false;
    }

    /**
     * Reads the map for "group_windmill_common". The feature is on only when enablePubBonusV1
     * parses as true under Boolean.parseBoolean, which ignores case, and a null or empty map or a
     * missing value gives false.
     */
    private boolean isBonusV1Enabled() {
        final com.taobao.windmill.service.r headerProvider =
                com.taobao.windmill.d.a(com.taobao.windmill.service.r.class);
        Map<String, String> headers =
                headerProvider.a("group_windmill_common");
        boolean enable = false;
        if (headers != null && !headers.isEmpty()) {
            final String enableValue = headers.get("enablePubBonusV1");
            enable = (enableValue != null) && Boolean.parseBoolean(enableValue);
        }
        return enable;
    }
}
