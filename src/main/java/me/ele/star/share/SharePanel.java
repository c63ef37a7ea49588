/*
 * Builds and shows a full-screen share dialog whose grid lists share channels, and sends a tapped
 * channel to one of five helper objects. A caller gets an instance from create, then calls show or
 * showText. Both load content into the helpers and then call setupShareView, which sizes the grid,
 * settles the channel list and attaches listeners before dialog.show(). A tap runs the optional
 * ShareLayoutBtnCallback first, records the chosen channel in the ShareStore singleton, then calls
 * the matching helper. The dismiss listener reads that same ShareStore index to decide whether to
 * finish the host activity.
 */
package me.ele.star.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.UniversalShareBean;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SharePanel {
    public ShareDialog dialog;
    public Activity activity;
    // gridview
    public GridView gridView;
    // grid adapter
    public ShareChannelAdapter adapter;
    /**
     * Hooks that run before a channel's default share. It is null when none was passed, and then
     * the default share runs for each installed channel.
     */
    public ShareLayoutBtnCallback callback;

    /**
     * 微信分享
     */
    public WxShareHelper wechatShare;

    /**
     * 微博分享
     */
    public WeiboShareHelper weiboShare;

    /**
     * qq相关分享
     */
    public QqShare qqShare;
    /**
     * 剪切板分享
     */
    public ClipboardShare clipboardShare;

    /**
     * 点击后关闭分享面板的区域
     */
    public RelativeLayout shareLayout;
    /**
     * 钉钉
     */
    public DingShare dingTalkShare;

    /**
     * Returns a new panel on every call; nothing is cached, so each caller gets its own dialog and
     * helpers.
     */
    public static synchronized SharePanel create(Activity activity) {
        return new SharePanel(activity);
    }

    /**
     * Builds the dialog and all five helpers up front so that setupShareView and the click
     * listener can query install state directly. The activity passed in is the one finished when
     * the panel closes.
     */
    private SharePanel(Activity activity) {
        this.activity = activity;
        dialog = new ShareDialog(activity,
                R.style.AllShareFullScreenDialog);
        dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        dialog.setContentView(R.layout.share_popup_window);
        // The back key starts the grid's exit animation and then at once dismisses the dialog and
        // finishes the activity, without waiting for the animation to end.
        dialog.setListener(new ShareDialog.Listener() {
            @Override
            public void onBackPressed() {
                hideGridView();
                dismissAndFinish();
            }
        });
        // These lookups depend on setContentView above; made before it, they would find no views
        // in the dialog.
        gridView = (GridView) dialog.findViewById(R.id.grid_share_container);
        wechatShare = new WxShareHelper(activity);
        weiboShare = new WeiboShareHelper(activity);
        qqShare = new QqShare(activity);
        clipboardShare = new ClipboardShare(activity);
        dingTalkShare = new DingShare(activity);
        shareLayout = (RelativeLayout) dialog.findViewById(R.id.rl_share);
    }

    /**
     * Called by show and showText just before dialog.show(). Channels are 1-based codes that
     * markVisibleChannels matches against CHANNELNAME indexes.
     */
    private void setupShareView(int[] channels) {

        WindowManager.LayoutParams layoutParams = this.dialog.getWindow().getAttributes();
        layoutParams.width = CommonUtils.getScreenWidth(this.activity);

        this.dialog.getWindow().setAttributes(layoutParams);

        this.dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        // Finishes the host activity only while ShareStore's index is still -1, that is, when the
        // dialog closes before recordChannel has stored a choice. After a recorded pick, this
        // listener leaves the activity alone.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                int shareIndex = ShareStore.getInstance().getIndex();
                if (activity != null && shareIndex == -1) {
                    activity.finish();
                }
            }
        });

        // A null or empty list falls back to the saved channel setting, and a saved value of
        // exactly {-1} becomes the default {1, 2, 8}. showText always passes an empty array, so it
        // always takes this path.
        if (channels == null || channels.length == 0) {
            channels = AppSettings.getShareChannel(activity);
            if (channels.length == 1 && channels[0] == -1) {
                channels = new int[]{1, 2, 8};
            }
        }
        // When spell info is shown, code 7 is appended so the 发起拼单 tile appears; for example, {1,
        // 2, 8} becomes {1, 2, 8, 7}.
        if (ShareStore.getInstance().isShowSpellInfo()) {
            int[] channels2 = new int[channels.length + 1];
            System.arraycopy(channels, 0, channels2, 0, channels.length);
            channels2[channels.length] = 7;
            channels = channels2;
        }

        // The column count follows the final length. Zero to two channels use 2 columns, with no
        // background and 60dp padding on each side, exactly four use 4 columns, and three or five
        // and more use 3. The example above, of length 4, gives a 4-column grid.
        if (channels.length <= 2) {
            gridView.setNumColumns(2);
            gridView.setBackground(null);
            gridView.setPadding(dpToPx(activity, 60), 0, dpToPx(activity, 60), 0);
        } else if (channels.length == 4) {
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(3);
        }

        // Sets the visible flag on the shared enum constants for these codes; nothing in this
        // class sets those flags back to false.
        markVisibleChannels(channels);
        adapter = new ShareChannelAdapter(activity,
                wechatShare.getApi().isWXAppInstalled(),
                weiboShare.isSupported(),
                qqShare.isQqInstalled(), qqShare.isQzoneInstalled(),
                dingTalkShare.isDingInstalled(), channels);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        onShown();

        // A tap on the area around the grid closes the panel the same way as the back key.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideGridView();
                dismissAndFinish();
            }
        });
    }

    public void onShown() {
    }

    public void handleWeiboIntent(Intent intent) {
        weiboShare.handleIntent(intent);
    }

    /**
     * Only starts the exit animation; both callers dismiss the dialog themselves right after.
     */
    public void hideGridView() {
        animateGridGone(gridView);
    }

    /*
     * 普通渐入动画
     */
    private void animateAlphaIn(final View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.all_share_alpha_visible));
    }

    /*
     * 底部进入动画
     */
    private void animateBottomOut(final View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.all_share_cancel_bottom_in));
    }

    /*
     * 普通底部渐出动画
     */
    private void animateGridGone(final View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.all_share_gridview_gone));
    }

    /*
     * 下移并渐隐的动画
     */
    private void animateDismiss(final View view) {
        // Moves the view 60 pixels down while fading it from opaque to clear, both as one 100 ms
        // set.
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", 0f, 60f);
        ObjectAnimator animAlp = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.play(animY).with(animAlp);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Codes are 1-based against CHANNELNAME indexes, so code 3 marks the constant whose getIndex()
     * is 2. A code with no matching constant is ignored, and the inner break stops at the first
     * match.
     */
    private void markVisibleChannels(int[] channels) {
        if (channels == null || channels.length == 0) return;
        for (int i : channels) {
            for (AllStarSharePopupWindow.CHANNELNAME channel : AllStarSharePopupWindow.CHANNELNAME.values()) {
                if (i == channel.getIndex() + 1) {
                    channel.setVisible(true);
                    break;
                }
            }
        }
    }

    private boolean containsChannel(int channel, int[] channels) {
        // Linear search; a null or empty list contains nothing.
        if (channels == null || channels.length == 0) return false;
        for (int c : channels) {
            if (c == channel) return true;
        }
        return false;
    }

    private void recordChannel(int index) {
        // A stored index tells the dismiss listener that a choice was made, since that listener
        // finishes the activity only while the index is -1.
        ShareStore.getInstance().setIndex(index);
    }


    /**
     * 点击分享按钮触发的事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The channel comes from the clicked view's tag, not from position, so every grid
            // item's view must carry a CHANNELNAME tag.
            AllStarSharePopupWindow.CHANNELNAME channelname = (AllStarSharePopupWindow.CHANNELNAME) view.getTag();
            boolean stopDefaultAction = false;
            // onEachBtnClick runs on every tap. A true result skips the default share in the 微博,
            // 微信好友, 微信朋友圈, QQ好友 and QQ空间 cases, while 复制链接, 发起拼单 and 钉钉 ignore it.
            if (callback != null)
                stopDefaultAction = callback.onEachBtnClick();
            switch (channelname) {
                // These five cases follow one pattern. With a callback, the channel's own hook
                // runs, and a true result means the hook handled the share. Without one, the
                // default share runs, and the channel is recorded only when it does. This case
                // dismisses and finishes even when nothing was shared.
                case 微博:
                    if (weiboShare.isSupported()) {
                        if (callback != null && !stopDefaultAction) {
                            if (!callback.onShareWeiboClick()) {
                                recordChannel(channelname.getIndex());
                                weiboShare.copyLink();
                            }
                        } else if (!stopDefaultAction) {
                            recordChannel(channelname.getIndex());
                            weiboShare.copyLink();
                        }
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        new CustomToast(activity, "").show();
                    }
                    break;
                case 微信好友:
                    // The two 微信 cases neither dismiss the dialog nor finish the activity, so the
                    // panel stays open after sharing.
                    if (wechatShare.getApi().isWXAppInstalled()) {
                        if (callback != null && !stopDefaultAction) {
                            if (!callback.onShareFriendClick()) {
                                recordChannel(channelname.getIndex());
                                wechatShare.copyLink();
                            }
                        } else if (!stopDefaultAction) {
                            recordChannel(channelname.getIndex());
                            wechatShare.copyLink();
                        }
                    } else {
                        new CustomToast(activity, "").show();
                    }
                    break;
                case 微信朋友圈:
                    if (wechatShare.getApi().isWXAppInstalled()) {
                        // The timeline share goes through wechatShare.onCleanup(), not copyLink().
                        if (callback != null && !stopDefaultAction) {
                            if (!callback.onShareTimeLineClick()) {
                                recordChannel(channelname.getIndex());
                                wechatShare.onCleanup();
                            }

                        } else if (!stopDefaultAction) {
                            recordChannel(channelname.getIndex());
                            wechatShare.onCleanup();
                        }
                    } else {
                        new CustomToast(activity, "").show();
                    }
                    break;
                case QQ好友:
                    if (qqShare.isQqInstalled()) {
                        if (callback != null && !stopDefaultAction) {
                            if (!callback.onShareQQFriendClick()) {
                                recordChannel(channelname.getIndex());
                                qqShare.copyLink();
                            }
                        } else if (!stopDefaultAction) {
                            recordChannel(channelname.getIndex());
                            qqShare.copyLink();
                        }
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        new CustomToast(activity, "").show();
                    }
                    break;
                case QQ空间:
                    if (qqShare.isQzoneInstalled()) {
                        if (callback != null && !stopDefaultAction) {
                            if (!callback.onShareQQZoneClick()) {
                                recordChannel(channelname.getIndex());
                                qqShare.onCleanup();
                            }
                        } else if (!stopDefaultAction) {
                            recordChannel(channelname.getIndex());
                            qqShare.onCleanup();
                        }
                        dialog.dismiss();
                        activity.finish();
                    } else if (qqShare.isQqInstalled()) {
                        if (callback != null && !stopDefaultAction) {
                            if (!callback.onShareQQZoneClick()) {
                                recordChannel(channelname.getIndex());
                                qqShare.copyLink();
                            }
                        } else if (!stopDefaultAction) {
                            recordChannel(channelname.getIndex());
                            qqShare.copyLink();
                        }
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        new CustomToast(activity, "").show();
                    }
                    break;
                case 复制链接:
                    // This case has no install check and no callback: every tap copies, records,
                    // reports and closes the panel.
                    recordChannel(channelname.getIndex());
                    clipboardShare.copyLink();
                    new CustomToast(activity, "复制链接成功").show();
                    StatReporter2.sendStatistic("allpg.sharebtn.copy", "click");
                    dialog.dismiss();
                    activity.finish();
                    break;
                case 发起拼单:
                    // Acts only when spell info is shown and records no channel.
                    openPinTogether();
                    StatReporter2.sendStatistic("allpg.sharebtn.pindan", "click");
                    break;
                case 钉钉:
                    // An installed app without API support shows a toast instead of sharing.
                    // Either way the panel closes, but only a supported share is recorded.
                    if (dingTalkShare.isDingInstalled()) {
                        if (dingTalkShare.isDingApiSupported()) {
                            recordChannel(channelname.getIndex());
                            dingTalkShare.copyLink();
                        } else {
                            new CustomToast(activity, "无法分享到钉钉").show();
                        }
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        new CustomToast(activity, "").show();
                    }
                    break;
            }
        }
    };


    /**
     * Shares a local image: text is passed as the image path to the wechat and ding helpers, and
     * only the weibo item is read from bean, so bean must be non-null here. The empty channel
     * array makes setupShareView use the saved channel setting.
     */
    public void showText(String text, UniversalShareBean bean, ShareLayoutBtnCallback cb) {
        callback = cb;

        UniversalShareBean.UniversalShareItem weiboItem = bean.getWeiboItem();
        if (weiboItem != null) {
            weiboShare.setShareContent(weiboItem.imgUrl, weiboItem.desc, weiboItem.title, weiboItem.link, weiboItem.bigImgUrl);
        }
        wechatShare.setLocalImagePath(text);

        dingTalkShare.setImagePath(text);

        setupShareView(new int[]{});
        dialog.show();
    }


    /**
     * 展示分享组件
     *
     * @param bean 数据源
     * @param cb   弹窗每个item按钮点击前的回调
     */
    public void show(UniversalShareBean bean, ShareLayoutBtnCallback cb) {
        // A null bean returns before any setup, so the dialog is not shown.
        if (null == bean) {
            return;
        }
        callback = cb;
        // Each item is optional; a missing item leaves that helper's earlier content in place on
        // this panel.
        UniversalShareBean.UniversalShareItem wxSessionItem = bean.getWXSessionItem();
        if (wxSessionItem != null) {
            wechatShare.setImageShareData(wxSessionItem.imgUrl, wxSessionItem.desc, wxSessionItem.title, wxSessionItem.link, wxSessionItem.bigImgUrl, wxSessionItem.wxBean);
        }
        UniversalShareBean.UniversalShareItem wxTimelineItem = bean.getWXTimelineItem();
        if (wxTimelineItem != null) {
            wechatShare.setWebpageData(wxTimelineItem.imgUrl, wxTimelineItem.desc, wxTimelineItem.title, wxTimelineItem.link, wxTimelineItem.bigImgUrl, wxTimelineItem.wxBean);
        }
        UniversalShareBean.UniversalShareItem weiboItem = bean.getWeiboItem();
        if (weiboItem != null) {
            weiboShare.setShareContent(weiboItem.imgUrl, weiboItem.desc, weiboItem.title, weiboItem.link, weiboItem.bigImgUrl);
        }
        UniversalShareBean.UniversalShareItem qqSessionItem = bean.getQQSessionItem();
        if (qqSessionItem != null) {
            qqShare.setShareContentWithImage(qqSessionItem.imgUrl, qqSessionItem.desc, qqSessionItem.title, qqSessionItem.link, qqSessionItem.bigImgUrl);
        }
        UniversalShareBean.UniversalShareItem QQZoneItem = bean.getQQZoneItem();
        if (QQZoneItem != null) {
            qqShare.setShareContent(QQZoneItem.imgUrl, QQZoneItem.desc, QQZoneItem.title, QQZoneItem.link);
        }
        UniversalShareBean.UniversalShareItem textCopyItem = bean.getTextCopyItem();
        if (textCopyItem != null) {
            // The clipboard helper needs only the link, which its copyLink trims and copies.
            clipboardShare.setContent(null, null, null, textCopyItem.link);
        }
        UniversalShareBean.UniversalShareItem dingTalkItem = bean.getDingTalkItem();
        if (dingTalkItem != null) {
            dingTalkShare.shareWebpage(dingTalkItem.imgUrl, dingTalkItem.desc, dingTalkItem.title, dingTalkItem.link);
        }

        // Channels come from the bean; a null or empty list falls back to the saved setting.
        setupShareView(bean.getShareChannels());
        dialog.show();
    }

    private void openPinTogether() {
        // 如果有拼单信息,打开拼单界面
        if (ShareStore.getInstance().isShowSpellInfo()) {
            RouteBuilder.create("shopmenu").setContext(activity).setActionName("shopspell").build().call();
            StatReporter2.sendStatistic("shopmenupg.pinisharebtnc", "click");

            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void setCallback(ShareLayoutBtnCallback cb) {
        this.callback = cb;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isWechatAvailable() {
        return wechatShare.isWeChatInstalled();
    }

    /**
     * Shared by the back key and the tap around the grid.
     */
    private void dismissAndFinish() {
        dismiss();
        activity.finish();
    }

    /**
     * 从dp转化成px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 60dp at density 1.33 gives
        // 79.8, then 80.3, stored as 80.
        return (int) (dpValue * scale + 0.5f);
    }
}
