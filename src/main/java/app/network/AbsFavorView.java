/*
 * Drives the follow button in a mini app's navigation bar. createView inflates the layout, and
 * bindViews (run from onAttach) finds the children, wires the click toggle and starts a state
 * check. checkFavorState asks the server, sets the shared favored flag and redraws through
 * showFavored or showUnfavored. It then posts checkRunnable, which counts this app's entries in
 * preferences and either posts popupRunnable to show a guide popup or reveals the gift icon. A
 * click sends an add request on a background AsyncTask or a remove request, and the callbacks
 * animate the new state and update favored. onDetach cancels the pending runnables, and both
 * onDetach and onHide dismiss the popup.
 */
package app.network;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.frame.FrameBase;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.PrefsUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.network.request.bonus.BonusInfo;
import com.taobao.windmill.bundle.network.request.bonus.TaskItem;
import com.taobao.windmill.bundle.network.request.favor.CheckFavorModel;
import com.taobao.windmill.service.AccountService;
import com.taobao.windmill.service.AppInfoProvider;
import com.taobao.windmill.service.HeaderProvider;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Calls must come in order: createView before bindViews. bindViews, the view updates in setStyle
 * and every show method read favorView or the children that bindViews looks up.
 */
public class AbsFavorView extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem implements com.taobao.windmill.bundle.container.widget.navbar.FavorAction {

  private static final String TAG = "AbsFavorView";
  /**
   * Page service lookup. It fetches the title view for playFavorAnimation and the bonus button
   * that showFavored tells to hide its finished follow task.
   */
  private FrameBase container;
  protected AppHost pageContext;
  protected View favorView;
  private View favorButton;
  private ImageView logoView;
  private TextView favorText;
  /**
   * first is the favored border and second the unfavored one. setStyle sets both.
   */
  private Pair<Integer, Integer> borderRes;
  /**
   * Reversed from borderRes: first is the unfavored text color and second the favored one.
   */
  private Pair<Integer, Integer> textColorRes;
  protected int iconRes;
  private View backView;
  private com.taobao.windmill.bundle.network.request.favor.RemoveFavorRequest cancelRequest = null;
  /**
   * Built from the app id on the first click or state check, then reused for the check, add and
   * remove requests.
   */
  private com.taobao.windmill.bundle.network.request.favor.FavorParams favorRequest = null;
  /**
   * Shared state read by both runnables, setStyle and the click handler. It is set only from a
   * request result, never in an onError path.
   */
  protected boolean favored = false;
  private ImageView giftIcon;
  /**
   * Tips passed to the popup. setBonusInfo sets them from the follow task, and checkFavorState
   * merges server text into them.
   */
  protected CheckFavorModel.IsFavoriteTip isFavoriteTip;
  protected CheckFavorModel.AddFavoriteTip addFavoriteTip;
  protected BonusInfo bonusInfo;
  /**
   * The last guide popup built by popupRunnable, kept so onDetach and onHide can dismiss it.
   */
  private FavorTipPopupWindow popupWindow;

  /**
   * Posted after each state check. It decides whether this entry shows the follow guide or the
   * gift icon.
   */
  private Runnable checkRunnable = new Runnable() {
    @Override
    public void run() {
      // Allowed guide showings per app, default 1. A missing or non-numeric header value makes
      // parseInt throw, which is ignored, so 1 is kept.
      int times = 1;

      HeaderProvider headerProvider = WindmillContext.getInstance().getService(HeaderProvider.class);
      if (headerProvider != null) {
        Map<String, String> headers = headerProvider.getHeaders("group_windmill_common");
        if (headers != null) {
          try {
            times = Integer.parseInt(headers.get("favorGuideShowTimes"));
          } catch (Exception ignored) {
          }
        }
      }

      // The entry count is stored per app id. Example with times 1: the first check reads 0,
      // stores 1 and, if not favored, shows the guide 2000 ms later. A later check reads 1, which
      // is not below 1, so only the gift icon can appear.
      int enterTimes = PrefsUtils.getInt(favorView.getContext(), "pubArea_enter_times" + pageContext.getAppId(), 0);
      if (enterTimes < times) {
        // The count grows even when already favored, so entries while followed still use up guide
        // showings.
        if (favored) {
          PrefsUtils.putInt(favorView.getContext(), "pubArea_enter_times" + pageContext.getAppId(), enterTimes + 1);
        } else {
          PrefsUtils.putInt(favorView.getContext(), "pubArea_enter_times" + pageContext.getAppId(), enterTimes + 1);
          favorView.postDelayed(popupRunnable, 2000);
        }
      } else {
        // Once the guide limit is reached the gift icon stands in for the popup. It shows only
        // while a follow task is open and the app is not favored.
        if (hasFollowTask()) {
          if (giftIcon != null && !favored) {
            giftIcon.setVisibility(View.VISIBLE);
          }
        }
      }
    }
  };

  /**
   * Builds a new guide popup each time. bindViews must have run first, because the popup anchors
   * to backView and its dismiss listener touches giftIcon.
   */
  private Runnable popupRunnable = new Runnable() {
    @Override
    public void run() {
      popupWindow = new FavorTipPopupWindow(favorView.getContext(), pageContext.getAppInfo().appInfo.appLogo, pageContext.getAppInfo().appInfo.appName, FavorTipPopupWindow.TYPE_FAVOR_GUIDE);
      // In task mode, dismissing the popup reveals the gift icon unless the user followed in the
      // meantime.
      if (hasFollowTask()) {
        popupWindow.setTaskMode(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            if (!favored) {
              giftIcon.setVisibility(View.VISIBLE);
            }
          }
        });
      } else {
        popupWindow.setTaskMode(false);
      }
      popupWindow.show(backView, isFavoriteTip);
    }
  };
  /**
   * Context from the last createView. playFavorAnimation uses it to build the title view, and the
   * two success toasts use it.
   */
  private Context context;

  /**
   * constructor
   *
   * @param container frameBase, using page getService to get some key class
   * @param pageContext params
   */
  public AbsFavorView(FrameBase container, AppHost pageContext) {
    this.container = container;
    this.pageContext = pageContext;
  }

  @Override
  public View createView(Context context) {
    this.context = context;
    // Inflated only once; later calls return the same instance with its existing layout params.
    if (favorView == null) {
      favorView = View.inflate(context, R.layout.wml_attention_pub, null);
      // 48 dp tall with a 6 dp left margin; the width wraps the content.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              CommonUtils.dipToPx(context, 48));
      params.setMargins(CommonUtils.dipToPx(context, 6), 0, 0, 0);
      favorView.setLayoutParams(params);
      // An empty style selects the dark resources. The children are not bound yet, so only the
      // resource fields are set here.
      setStyle("");
    }
    return favorView;
  }

  /**
   * binds the child views of the navbar item and sets up the favor toggle
   */
  public void bindViews() {
    // logoView doubles as the bound flag. A second onAttach therefore neither rebinds the click
    // listener nor starts another state check.
    if (logoView == null) {
      logoView = favorView.findViewById(R.id.attentionLogo);
      favorText = favorView.findViewById(R.id.attentionTxt);
      favorButton = favorView.findViewById(R.id.attentionBnt);
      backView = favorView.findViewById(R.id.favorBackView);
      giftIcon = favorView.findViewById(R.id.favorGiftIcon);
      favorView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //make sure appId is not empty.
          if (!TextUtils.isEmpty(pageContext.getAppId())) {

            // Same lazy params as in checkFavorState, so a click before the check finishes still
            // has them.
            if (favorRequest == null) {
              favorRequest = new com.taobao.windmill.bundle.network.request.favor.FavorParams(pageContext.getAppId());
            }

            // Disables clicks for 1000 ms to damp rapid repeats. A request already sent still
            // completes and updates the view.
            favorView.setEnabled(false);
            favorView.postDelayed(new Runnable() {
              @Override
              public void run() {
                favorView.setEnabled(true);
              }
            }, 1000);
            // favored holds the last confirmed state, so the click sends the opposite request.
            if (favored) {
              WmlReportUtils.trackButtonClick(pageContext, "CancelCollect", new Pair<>("miniapp_object_type", "index"));
              cancelRequest = new com.taobao.windmill.bundle.network.request.favor.RemoveFavorRequest(favorRequest, new ResultListener<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                  // Only true animates to unfavored. false redraws the favored look without
                  // animation, restores the flag and shows the failure hint.
                  if (result) {
                    showUnfavored(true);
                    favored = false;
                  } else {
                    showFavored(false);
                    favored = true;
                    showHint(R.string.wml_unfavor_fail_hint);
                  }
                }

                @Override
                public void onError(MtopResponse response) {
                  // Errors only show a hint; the view and favored stay as they were.
                  showHint(R.string.wml_unfavor_fail_hint);
                }
              });
              cancelRequest.send2();
            } else {
              WmlReportUtils.trackButtonClick(pageContext, "Collect", new Pair<>("miniapp_object_type", "index"));
              // favorAsync reports true, false, or null when the add request failed.
              // Boolean.TRUE.equals sends both null and false to the else branch.
              favorAsync(favorRequest, new ResultListener<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                  if (Boolean.TRUE.equals(result)) {
                    showFavored(true);
                    favored = true;
                  } else {
                    showUnfavored(false);
                    favored = false;
                    showHint(R.string.wml_favor_fail_hint);
                  }
                }

                @Override
                public void onError(MtopResponse response) {
                  showHint(R.string.wml_favor_fail_hint);
                }
              });
            }
          }
        }
      });

      // When signed in, the server is asked first, and its callback posts checkRunnable after 500
      // ms. Otherwise the query is skipped and the guide check runs after 2000 ms with favored
      // still false.
      AccountService accountService = WindmillContext.getInstance().getService(AccountService.class);
      if (accountService != null && accountService.isSignedIn()) {
        checkFavorState();
      } else {
        scheduleCheck();
      }
    }
  }

  @Override
  public void onAttach() {
    // Reapplies the stored style now that the children exist. The setStyle call in createView ran
    // before binding and could not touch them.
    bindViews();
    setStyle(style);
  }

  /**
   * The annotation silences the lint warning that the anonymous task holds this view. execute runs
   * the add request off the main thread and delivers the result on the main thread.
   */
  @SuppressLint("StaticFieldLeak")
  private void favorAsync(final com.taobao.windmill.bundle.network.request.favor.FavorParams favorRequest, final ResultListener<Boolean> listener) {
    AsyncTask<Void, Integer, Integer> asyncTask = new AsyncTask<Void, Integer, Integer>() {

      @Override
      protected Integer doInBackground(Void... params) {
        return queryFavor(params);
      }

      @Override
      protected void onPostExecute(Integer result) {
        handleResult(result);
      }

      // 2: favored, 1: not favored, 0: request failed
      protected Integer queryFavor(Void... params) {
        try {
          com.taobao.windmill.bundle.network.request.favor.AddFavorDirectRequest addFavorRequest = new com.taobao.windmill.bundle.network.request.favor.AddFavorDirectRequest(favorRequest);
          // Runs synchronously inside doInBackground.
          AppInfoProvider.Result result = addFavorRequest.execute();
          if (result != null && result.success) {
            // Success data maps to 2 for true or 1 for false. Null or non-Boolean data throws,
            // lands in the catch and gives 0, the same as an unsuccessful or missing result.
            return ((Boolean) result.data) ? 2 : 1;
          } else {
            return 0;
          }
        } catch (Exception e) {
          Log.e(TAG, "doInBackground: ", e);
          return 0;
        }
      }

      protected void handleResult(Integer result) {
        // 2 maps to true, 1 to false and 0 to null. With a null listener nothing is reported.
        if (listener != null && result == 2) {
          listener.onResult(true);
        } else if (listener != null && result == 1) {
          listener.onResult(false);
        } else if (listener != null) {
          listener.onResult(null);
        }
        super.onPostExecute(result);
      }
    };
    asyncTask.execute();
  }

  private String style;

  @Override
  public void setStyle(String style) {
    this.style = style;
    // Any value other than "light", including null or empty, selects the dark resources.
    if ("light".equals(style)) {
      borderRes = new Pair<>(R.drawable.wml_favor_border_light, R.drawable.wml_unfavor_border_light);
      iconRes = R.drawable.wml_pub_favor_light;
      textColorRes = new Pair<>(R.color.wml_favor_text_color_light, R.color.wml_favor_text_color_light_favored);
    } else {
      borderRes = new Pair<>(R.drawable.wml_favor_border_dark, R.drawable.wml_unfavor_border_dark);
      iconRes = R.drawable.wml_pub_favor_dark;
      textColorRes = new Pair<>(R.color.wml_favor_text_color_dark, R.color.wml_favor_text_color_dark_favored);
    }
    // Before bindViews only the resource fields change; onAttach redraws with them later.
    if (logoView != null) {
      if (favored) {
        backView.setBackgroundResource(borderRes.first);
      } else {
        backView.setBackgroundResource(borderRes.second);
      }
      logoView.setImageResource(iconRes);

      if (favored) {
        favorText.setTextColor(favorView.getResources().getColor(textColorRes.second));
      } else {
        favorText.setTextColor(favorView.getResources().getColor(textColorRes.first));
      }
    }
  }

  /**
   * pay attention success animation
   */
  public void playFavorAnimation() {
    // Plays only while not yet favored, so it is a no-op once following is confirmed.
    if (!favored) {
      AnimatorSet attentionBntAnimatorSet = new AnimatorSet();
      ObjectAnimator attentionBntXUp = ObjectAnimator.ofFloat(favorView, "scaleX", 1f, 1.38f);
      attentionBntXUp.setDuration(150);
      ObjectAnimator attentionBntYUp = ObjectAnimator.ofFloat(favorView, "scaleY", 1f, 1.38f);
      attentionBntYUp.setDuration(150);
      ObjectAnimator attentionBntXDown = ObjectAnimator.ofFloat(favorView, "scaleX", 1.38f, 1f);
      attentionBntXDown.setDuration(150);
      ObjectAnimator attentionBntYDown = ObjectAnimator.ofFloat(favorView, "scaleY", 1.38f, 1f);
      attentionBntYDown.setDuration(150);
      ObjectAnimator attentionBntXDownForTwice = ObjectAnimator.ofFloat(favorView, "scaleX", 1f, 1.05f);
      attentionBntXDownForTwice.setDuration(100);
      ObjectAnimator attentionBntYDownForTwice = ObjectAnimator.ofFloat(favorView, "scaleY", 1f, 1.05f);
      attentionBntYDownForTwice.setDuration(100);
      ObjectAnimator attentionBntXUpForTwice = ObjectAnimator.ofFloat(favorView, "scaleX", 1.05f, 1f);
      attentionBntXUpForTwice.setDuration(100);
      ObjectAnimator attentionBntYUpForTwice = ObjectAnimator.ofFloat(favorView, "scaleY", 1.05f, 1f);
      attentionBntYUpForTwice.setDuration(100);

      //titleView scale animation
      favorView.setPivotX(favorView.getWidth() / 100);
      // Scales the title view in step with this view. When the page has no title service,
      // titleView stays null.
      PubTitleView titleFrame = container.getService(PubTitleView.class);
      View titleView = null;
      if (titleFrame != null) {
        titleView = titleFrame.createView(context);
      }
      ObjectAnimator titleViewXUp = ObjectAnimator.ofFloat(titleView, "scaleX", 1f, 1.38f);
      titleViewXUp.setDuration(150);
      ObjectAnimator titleViewYUp = ObjectAnimator.ofFloat(titleView, "scaleY", 1f, 1.38f);
      titleViewYUp.setDuration(150);
      ObjectAnimator titleViewXDown = ObjectAnimator.ofFloat(titleView, "scaleX", 1.38f, 1f);
      titleViewXDown.setDuration(150);
      ObjectAnimator titleViewYDown = ObjectAnimator.ofFloat(titleView, "scaleY", 1.38f, 1f);
      titleViewYDown.setDuration(150);
      ObjectAnimator titleViewXDownForTwice = ObjectAnimator.ofFloat(titleView, "scaleX", 1f, 1.05f);
      titleViewXDownForTwice.setDuration(100);
      ObjectAnimator titleViewYDownForTwice = ObjectAnimator.ofFloat(titleView, "scaleY", 1f, 1.05f);
      titleViewYDownForTwice.setDuration(100);
      ObjectAnimator titleViewXUpForTwice = ObjectAnimator.ofFloat(titleView, "scaleX", 1.05f, 1f);
      titleViewXUpForTwice.setDuration(100);
      ObjectAnimator titleViewYUpForTwice = ObjectAnimator.ofFloat(titleView, "scaleY", 1.05f, 1f);
      titleViewYUpForTwice.setDuration(100);
      if (titleView != null) {
        // Puts the pivot near the right edge: width 200 gives 200 - 2 = 198.
        titleView.setPivotX(titleView.getWidth() - titleView.getWidth() / 100);
      }

      attentionBntAnimatorSet.play(attentionBntXUp);
      attentionBntAnimatorSet.play(attentionBntYUp);
      attentionBntAnimatorSet.play(titleViewXUp);
      attentionBntAnimatorSet.play(titleViewYUp);
      // after(300) adds a 300 ms delay from the start of the set, and after(XUp) waits for the 150
      // ms grow, so the shrink begins at 300 ms. Timeline: grow to 1.38 over 0 to 150 ms, hold,
      // shrink from 300 to 450 ms, rise to 1.05 by 550 ms, settle to 1 at 650 ms.
      attentionBntAnimatorSet.play(attentionBntXDown).after(300).after(attentionBntXUp);
      attentionBntAnimatorSet.play(attentionBntYDown).after(300).after(attentionBntYUp);
      attentionBntAnimatorSet.play(titleViewXDown).after(300).after(titleViewXUp);
      attentionBntAnimatorSet.play(titleViewYDown).after(300).after(titleViewYUp);
      attentionBntAnimatorSet.play(attentionBntXDownForTwice).after(attentionBntXDown);
      attentionBntAnimatorSet.play(attentionBntYDownForTwice).after(attentionBntYDown);
      attentionBntAnimatorSet.play(titleViewXDownForTwice).after(titleViewXDown);
      attentionBntAnimatorSet.play(titleViewYDownForTwice).after(titleViewYDown);
      attentionBntAnimatorSet.play(attentionBntXUpForTwice).after(attentionBntXDownForTwice);
      attentionBntAnimatorSet.play(attentionBntYUpForTwice).after(attentionBntYDownForTwice);
      attentionBntAnimatorSet.play(titleViewXUpForTwice).after(titleViewXDownForTwice);
      attentionBntAnimatorSet.play(titleViewYUpForTwice).after(titleViewYDownForTwice);

      // An interpolator set on the AnimatorSet is applied to every child animator.
      attentionBntAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      attentionBntAnimatorSet.start();
    }
  }

  /**
   * The non-animated path restores state from the server or reverts a failed unfavor. Only this
   * path tells the bonus button to hide its finished follow task.
   */
  protected void showFavored(boolean needAnim) {
    if (!needAnim) {
      backView.setBackgroundResource(borderRes.first);
      logoView.setVisibility(View.GONE);
      favorText.setText(R.string.wml_favored);
      if (textColorRes != null) {
        favorText.setTextColor(favorView.getResources().getColor(textColorRes.second));
      }
      // Once favored, the gift icon is hidden whatever the tasks are.
      giftIcon.setVisibility(View.GONE);
      PubBonusNavButton bonusNavButton = container.getService(PubBonusNavButton.class);
      if (bonusNavButton != null) {
        bonusNavButton.hideFinishedFollowTask();
      }
    } else {
      // Animated path: the button fades to 0 and shrinks to 0.6 over 200 ms. Its end listener then
      // swaps in the favored content and pops the button back.
      AnimatorSet attentionBntAnimatorSet = new AnimatorSet();
      ObjectAnimator togetherAttentionBnt = ObjectAnimator.ofFloat(favorButton, "alpha", 1, 0);
      togetherAttentionBnt.setDuration(200);
      ObjectAnimator scaleXAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleX", 1, 0.6f);
      scaleXAttentionBntDisappear.setDuration(200);
      ObjectAnimator scaleYAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleY", 1, 0.6f);
      scaleYAttentionBntDisappear.setDuration(200);

      attentionBntAnimatorSet.play(togetherAttentionBnt);
      attentionBntAnimatorSet.play(scaleXAttentionBntDisappear);
      attentionBntAnimatorSet.play(scaleYAttentionBntDisappear);
      attentionBntAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      attentionBntAnimatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // The content changes while the button is invisible, so the swap itself cannot be seen.
          backView.setBackgroundResource(borderRes.first);
          logoView.setVisibility(View.GONE);
          favorText.setText(R.string.wml_favored);
          if (textColorRes != null) {
            favorText.setTextColor(favorView.getResources().getColor(textColorRes.second));
          }
          giftIcon.setVisibility(View.GONE);

          AnimatorSet attentionBntAnimatorSet = new AnimatorSet();
          ObjectAnimator togetherAttentionBnt = ObjectAnimator.ofFloat(favorButton, "alpha", 0, 1);
          togetherAttentionBnt.setDuration(100);
          ObjectAnimator scaleXAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleX", 0.6f, 1.2f);
          scaleXAttentionBntDisappear.setDuration(100);
          ObjectAnimator scaleYAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleY", 0.6f, 1.2f);
          scaleYAttentionBntDisappear.setDuration(100);
          ObjectAnimator scaleXAttentionBntDisappear2 = ObjectAnimator.ofFloat(favorButton, "scaleX", 1.2f, 1.02f);
          scaleXAttentionBntDisappear2.setDuration(100);
          ObjectAnimator scaleYAttentionBntDisappear2 = ObjectAnimator.ofFloat(favorButton, "scaleY", 1.2f, 1.02f);
          scaleYAttentionBntDisappear2.setDuration(100);
          ObjectAnimator scaleXAttentionBntDisappear3 = ObjectAnimator.ofFloat(favorButton, "scaleX", 1.02f, 1.04f);
          scaleXAttentionBntDisappear3.setDuration(100);
          ObjectAnimator scaleYAttentionBntDisappear3 = ObjectAnimator.ofFloat(favorButton, "scaleY", 1.02f, 1.04f);
          scaleYAttentionBntDisappear3.setDuration(100);
          ObjectAnimator scaleXAttentionBntDisappear4 = ObjectAnimator.ofFloat(favorButton, "scaleX", 1.04f, 1);
          scaleXAttentionBntDisappear4.setDuration(100);
          ObjectAnimator scaleYAttentionBntDisappear4 = ObjectAnimator.ofFloat(favorButton, "scaleY", 1.04f, 1);
          scaleYAttentionBntDisappear4.setDuration(100);

          attentionBntAnimatorSet.play(togetherAttentionBnt);
          attentionBntAnimatorSet.play(scaleXAttentionBntDisappear);
          attentionBntAnimatorSet.play(scaleYAttentionBntDisappear);
          // Pop-in: 0.6 to 1.2 together with the fade-in, then to 1.02, 1.04 and 1, each step 100
          // ms, 400 ms in all.
          attentionBntAnimatorSet.play(scaleXAttentionBntDisappear2).after(scaleXAttentionBntDisappear);
          attentionBntAnimatorSet.play(scaleYAttentionBntDisappear2).after(scaleYAttentionBntDisappear);
          attentionBntAnimatorSet.play(scaleXAttentionBntDisappear3).after(scaleXAttentionBntDisappear2);
          attentionBntAnimatorSet.play(scaleYAttentionBntDisappear3).after(scaleYAttentionBntDisappear2);
          attentionBntAnimatorSet.play(scaleXAttentionBntDisappear4).after(scaleXAttentionBntDisappear3);
          attentionBntAnimatorSet.play(scaleYAttentionBntDisappear4).after(scaleYAttentionBntDisappear3);

          attentionBntAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
          attentionBntAnimatorSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      attentionBntAnimatorSet.start();

      // The background runs in parallel with the button. Its alpha dips to 0.5 over 200 ms and
      // recovers in 100 ms. Its scale drops to 0.8 over 200 ms, then follows the same 400 ms
      // bounce, ending at about 600 ms.
      AnimatorSet backViewAnimatorSet = new AnimatorSet();
      ObjectAnimator togetherBackView = ObjectAnimator.ofFloat(backView, "alpha", 1, 0.5f);
      togetherBackView.setDuration(200);
      ObjectAnimator togetherBackViewAfter = ObjectAnimator.ofFloat(backView, "alpha", 0.5f, 1);
      togetherBackViewAfter.setDuration(100);
      ObjectAnimator scaleXBackViewDisappear = ObjectAnimator.ofFloat(backView, "scaleX", 1, 0.8f);
      scaleXBackViewDisappear.setDuration(200);
      ObjectAnimator scaleYBackViewDisappear = ObjectAnimator.ofFloat(backView, "scaleY", 1, 0.8f);
      scaleYBackViewDisappear.setDuration(200);

      ObjectAnimator scaleXBackView = ObjectAnimator.ofFloat(backView, "scaleX", 0.8f, 1.2f);
      scaleXBackView.setDuration(100);
      ObjectAnimator scaleYBackView = ObjectAnimator.ofFloat(backView, "scaleY", 0.8f, 1.2f);
      scaleYBackView.setDuration(100);
      ObjectAnimator scaleXBackView2 = ObjectAnimator.ofFloat(backView, "scaleX", 1.2f, 1.02f);
      scaleXBackView2.setDuration(100);
      ObjectAnimator scaleYBackView2 = ObjectAnimator.ofFloat(backView, "scaleY", 1.2f, 1.02f);
      scaleYBackView2.setDuration(100);
      ObjectAnimator scaleXBackView3 = ObjectAnimator.ofFloat(backView, "scaleX", 1.02f, 1.04f);
      scaleXBackView3.setDuration(100);
      ObjectAnimator scaleYBackView3 = ObjectAnimator.ofFloat(backView, "scaleY", 1.02f, 1.04f);
      scaleYBackView3.setDuration(100);
      ObjectAnimator scaleXBackView4 = ObjectAnimator.ofFloat(backView, "scaleX", 1.04f, 1);
      scaleXBackView4.setDuration(100);
      ObjectAnimator scaleYBackView4 = ObjectAnimator.ofFloat(backView, "scaleY", 1.04f, 1);
      scaleYBackView4.setDuration(100);

      backViewAnimatorSet.play(togetherBackView);
      backViewAnimatorSet.play(togetherBackViewAfter).after(togetherBackView);
      backViewAnimatorSet.play(scaleXBackViewDisappear);
      backViewAnimatorSet.play(scaleYBackViewDisappear);

      backViewAnimatorSet.play(scaleXBackView).after(scaleXBackViewDisappear);
      backViewAnimatorSet.play(scaleYBackView).after(scaleYBackViewDisappear);
      backViewAnimatorSet.play(scaleXBackView2).after(scaleXBackView);
      backViewAnimatorSet.play(scaleYBackView2).after(scaleYBackView);
      backViewAnimatorSet.play(scaleXBackView3).after(scaleXBackView2);
      backViewAnimatorSet.play(scaleYBackView3).after(scaleYBackView2);
      backViewAnimatorSet.play(scaleXBackView4).after(scaleXBackView3);
      backViewAnimatorSet.play(scaleYBackView4).after(scaleYBackView3);

      backViewAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      // The success toast fires when this background set ends, at about the same time the button's
      // second set finishes.
      backViewAnimatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          showFavorSuccess();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      backViewAnimatorSet.start();
    }
  }

  /**
   * The non-animated path serves server checks and failed favors. The animated path serves a
   * confirmed unfavor click.
   */
  protected void showUnfavored(boolean needAnim) {
    if (!needAnim) {

      // Recomputes the guide limit the same way checkRunnable does. With a follow task, the gift
      // icon shows once this app's entry count has reached the limit.
      if (hasFollowTask()) {

        int times = 1;

        HeaderProvider headerProvider = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (headerProvider != null) {
          Map<String, String> headers = headerProvider.getHeaders("group_windmill_common");
          if (headers != null) {
            try {
              times = Integer.parseInt(headers.get("favorGuideShowTimes"));
            } catch (Exception ignored) {
            }
          }
        }

        int enterTimes = PrefsUtils.getInt(favorView.getContext(), "pubArea_enter_times" + pageContext.getAppId(), 0);
        if (enterTimes >= times) {
          // Callers set favored only after this call returns, so this reads the state from before
          // the change.
          if (!favored) {
            giftIcon.setVisibility(View.VISIBLE);
          }
        }
      }

      // Unfavored look: the second border, the logo visible and the first text color.
      backView.setBackgroundResource(borderRes.second);
      logoView.setVisibility(View.VISIBLE);
      favorText.setText(R.string.wml_favor);
      if (textColorRes != null) {
        favorText.setTextColor(favorView.getResources().getColor(textColorRes.first));
      }

    } else {
      // A faster exit than showFavored: a 100 ms fade and shrink before the content swap, then a
      // plain 200 ms fade and scale back to 1 with no bounce.
      AnimatorSet attentionBntAnimatorSet = new AnimatorSet();
      ObjectAnimator togetherAttentionBnt = ObjectAnimator.ofFloat(favorButton, "alpha", 1, 0);
      togetherAttentionBnt.setDuration(100);
      ObjectAnimator scaleXAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleX", 1, 0.6f);
      scaleXAttentionBntDisappear.setDuration(100);
      ObjectAnimator scaleYAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleY", 1, 0.6f);
      scaleYAttentionBntDisappear.setDuration(100);

      attentionBntAnimatorSet.play(togetherAttentionBnt);
      attentionBntAnimatorSet.play(scaleXAttentionBntDisappear);
      attentionBntAnimatorSet.play(scaleYAttentionBntDisappear);
      attentionBntAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      attentionBntAnimatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          backView.setBackgroundResource(borderRes.second);
          logoView.setVisibility(View.VISIBLE);
          favorText.setText(R.string.wml_favor);
          if (textColorRes != null) {
            favorText.setTextColor(favorView.getResources().getColor(textColorRes.first));
          }

          AnimatorSet attentionBntAnimatorSet = new AnimatorSet();
          ObjectAnimator togetherAttentionBnt = ObjectAnimator.ofFloat(favorButton, "alpha", 0, 1);
          togetherAttentionBnt.setDuration(200);
          ObjectAnimator scaleXAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleX", 0.6f, 1f);
          scaleXAttentionBntDisappear.setDuration(200);
          ObjectAnimator scaleYAttentionBntDisappear = ObjectAnimator.ofFloat(favorButton, "scaleY", 0.6f, 1f);
          scaleYAttentionBntDisappear.setDuration(200);

          attentionBntAnimatorSet.play(togetherAttentionBnt);
          attentionBntAnimatorSet.play(scaleXAttentionBntDisappear);
          attentionBntAnimatorSet.play(scaleYAttentionBntDisappear);

          attentionBntAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
          attentionBntAnimatorSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      attentionBntAnimatorSet.start();

      // The background dips to 0.5 alpha and 0.8 scale over 150 ms and recovers in 100 ms, so the
      // unfavor toast shows at about 250 ms.
      AnimatorSet backViewAnimatorSet = new AnimatorSet();
      ObjectAnimator togetherBackView = ObjectAnimator.ofFloat(backView, "alpha", 1, 0.5f);
      togetherBackView.setDuration(150);
      ObjectAnimator togetherBackViewAfter = ObjectAnimator.ofFloat(backView, "alpha", 0.5f, 1);
      togetherBackViewAfter.setDuration(100);
      ObjectAnimator scaleXBackViewDisappear = ObjectAnimator.ofFloat(backView, "scaleX", 1, 0.8f);
      scaleXBackViewDisappear.setDuration(150);
      ObjectAnimator scaleYBackViewDisappear = ObjectAnimator.ofFloat(backView, "scaleY", 1, 0.8f);
      scaleYBackViewDisappear.setDuration(150);

      ObjectAnimator scaleXBackView = ObjectAnimator.ofFloat(backView, "scaleX", 0.8f, 1f);
      scaleXBackView.setDuration(100);
      ObjectAnimator scaleYBackView = ObjectAnimator.ofFloat(backView, "scaleY", 0.8f, 1f);
      scaleYBackView.setDuration(100);

      backViewAnimatorSet.play(togetherBackView);
      backViewAnimatorSet.play(togetherBackViewAfter).after(togetherBackView);
      backViewAnimatorSet.play(scaleXBackViewDisappear);
      backViewAnimatorSet.play(scaleYBackViewDisappear);

      backViewAnimatorSet.play(scaleXBackView).after(scaleXBackViewDisappear);
      backViewAnimatorSet.play(scaleYBackView).after(scaleYBackViewDisappear);

      backViewAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      backViewAnimatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          showUnfavorSuccess();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      backViewAnimatorSet.start();

      // Records that the user cancelled a follow. It is written only on the animated path, right
      // after the animations start rather than when they end.
      PrefsUtils.putBoolean(favorView.getContext(), "pubArea_favor_cancel", true);
    }

  }

  /**
   * check is this miniapp has been favored by user
   */
  public void checkFavorState() {
    // An empty app id skips the query, so there is no redraw and checkRunnable is never posted
    // from here.
    if (!TextUtils.isEmpty(pageContext.getAppId())) {
      if (favorRequest == null) {
        favorRequest = new com.taobao.windmill.bundle.network.request.favor.FavorParams(pageContext.getAppId());
      }
      com.taobao.windmill.bundle.network.request.favor.CheckFavorRequest checkFavorRequest = new com.taobao.windmill.bundle.network.request.favor.CheckFavorRequest(
          favorRequest, new ResultListener<CheckFavorModel>() {
        @Override
        public void onResult(CheckFavorModel checkFavorModel) {

          // Merges the server tips into tips that setBonusInfo may have built. Only guideTip,
          // title and subTitle are copied, so taskTip and rewardText from the follow task survive.
          if (checkFavorModel.getIsFavTip() != null) {
            if (isFavoriteTip != null) {
              isFavoriteTip.guideTip = checkFavorModel.getIsFavTip().guideTip;
            } else {
              isFavoriteTip = checkFavorModel.getIsFavTip();
            }
          }
          if (checkFavorModel.getAddFavoriteTip() != null) {
            if (addFavoriteTip != null) {
              addFavoriteTip.title = checkFavorModel.getAddFavoriteTip().title;
              addFavoriteTip.subTitle = checkFavorModel.getAddFavoriteTip().subTitle;
            } else {
              addFavoriteTip = checkFavorModel.getAddFavoriteTip();
            }
          }

          // Both outcomes post checkRunnable after 500 ms, so the guide and gift logic runs with
          // the fresh favored value.
          if (checkFavorModel.result) {
            showFavored(false);
            favored = true;
            favorView.postDelayed(checkRunnable, 500);
          } else {
            showUnfavored(false);
            favored = false;
            favorView.postDelayed(checkRunnable, 500);
          }
        }

        @Override
        public void onError(MtopResponse response) {
          // On error the view shows unfavored, but favored keeps its previous value.
          showUnfavored(false);
          favorView.postDelayed(checkRunnable, 500);
        }
      });
      checkFavorRequest.send3();
    }
  }

  protected void showHint(@StringRes int resId) {
    showToast(favorView.getContext().getResources().getString(resId));
  }

  private void showToast(String s) {
    // Places the toast just below the navigation parent. The y offset is the parent's global
    // bottom minus the top inset of the window frame: bottom 200 px with inset 60 px gives 140.
    Rect rect = new Rect();
    if (favorView.getParent() instanceof ViewGroup) {
      ViewGroup vp = (ViewGroup) favorView.getParent();
      vp.getGlobalVisibleRect(rect);
    }

    Rect outRect = new Rect();
    // Without an Activity context outRect stays empty, so the inset is 0 and the offset is the
    // parent's bottom alone.
    if (favorView.getContext() instanceof Activity) {
      ((Activity) favorView.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
    }
    int statusBarHeight = outRect.top;

    Toast toast = Toast.makeText(favorView.getContext(), s, Toast.LENGTH_SHORT);
    Point point = new Point();
    WindowManager wm = (WindowManager) toast.getView()
        .getContext()
        .getApplicationContext()
        .getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getSize(point);
    toast.getView().setBackgroundResource(R.drawable.wml_view_pub_favor_toast);
    // Recolors the message text. If the toast view has no standard message view, the failure is
    // logged and the toast still shows with its custom background.
    try {
      TextView v = toast.getView().findViewById(android.R.id.message);
      v.setTextColor(Color.WHITE);
    } catch (Exception e) {
      Log.e(TAG, "toast: ", e);
    }
    toast.setGravity(Gravity.TOP, 0, rect.bottom - statusBarHeight);
    toast.show();
  }

  @Override
  public void onDetach() {
    // Drops any queued guide check or popup so neither runs after detaching.
    favorView.removeCallbacks(checkRunnable);
    favorView.removeCallbacks(popupRunnable);
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  public void scheduleCheck() {
    // Used when signed out: runs the guide check 2000 ms later with no server query and favored
    // unchanged.
    favorView.postDelayed(checkRunnable, 2000);
  }

  public void setBonusInfo(BonusInfo bonusInfo) {
    // Stores the info for hasFollowTask, then rebuilds both tips from the first follow task in the
    // list.
    this.bonusInfo = bonusInfo;

    if (bonusInfo != null && bonusInfo.getTaskList() != null && !bonusInfo.getTaskList().isEmpty() && bonusInfo.getTaskList().size() > 0) {
      for(TaskItem taskItem:bonusInfo.getTaskList()) {
        if (taskItem != null) {
          if (TextUtils.equals(taskItem.getTaskType(), "follow")) {
            // New tip objects replace any merged server text. A later checkFavorState fills in
            // guideTip, title and subTitle again without touching these fields.
            isFavoriteTip = new CheckFavorModel.IsFavoriteTip();
            isFavoriteTip.taskTip = taskItem.getTaskTip();
            addFavoriteTip = new CheckFavorModel.AddFavoriteTip();
            addFavoriteTip.rewardText = taskItem.getSuccessTaskTip();
            break;
          }
        }
      }
    }
  }

  /**
   * True when any follow task has status 0 or 1. A null or empty list, or follow tasks with only
   * other statuses, give false.
   */
  public boolean hasFollowTask() {
    if (bonusInfo != null && bonusInfo.getTaskList() != null && !bonusInfo.getTaskList().isEmpty()) {
      for(TaskItem taskItem:bonusInfo.getTaskList()) {
        if (taskItem != null) {
          if (TextUtils.equals(taskItem.getTaskType(), "follow")) {
            if (taskItem.getStatus() == 0 || taskItem.getStatus() == 1) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Called when the favor background animation ends; it uses the context saved by createView.
   */
  public void showFavorSuccess() {
    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
  }

  /**
   * Called when the unfavor background animation ends; it uses the context saved by createView.
   */
  public void showUnfavorSuccess() {
    Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onHide() {
    super.onHide();
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
    // Clears the popup class's static shown flag when the page hides. The flag is static, so the
    // reset covers every instance.
    FavorTipPopupWindow.favorGuideShown = false;
  }
}
