/*
 * Turns an array of share type codes into an ordered list of share channels and renders each as an
 * icon-topped TextView for an AdapterView. Channels come out in enum declaration order, filtered
 * by visibility and type code. Those whose app is reported missing by the constructor flags get an
 * "uninstall" icon and are moved after the installed ones. The install flags must be set before
 * buildChannelList runs, which is why the constructor assigns them first. getView inflates a fresh
 * view each call and plays a fade-and-scale entrance animation on it.
 */
package me.ele.star.share;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShareChannelAdapter extends BaseAdapter {
    /**
     * Overwritten by every getView call, so it holds the channel rendered last, not a selected
     * one; the tapped channel is recovered from the view's tag.
     */
    public AllStarSharePopupWindow.CHANNELNAME currentChannel;
    /**
     * Declaration order of the enum fixes the display order, regardless of the order of codes in
     * shareTypes.
     */
    public AllStarSharePopupWindow.CHANNELNAME[] allChannels = AllStarSharePopupWindow.CHANNELNAME
            .values();
    public ArrayList<AllStarSharePopupWindow.CHANNELNAME> visibleChannels;
    public int[] shareTypes = null;
    public Context context;

    public boolean wechatInstalled;
    public boolean weiboInstalled;
    public boolean qqInstalled;
    public boolean qzoneInstalled;
    public boolean dingtalkInstalled;

    public ShareChannelAdapter(Context context, boolean wechatInstalled, boolean weiboInstalled, boolean qqInstalled
            , boolean qzoneInstalled, boolean dingtalkInstalled, int[] shareTypes) {
        this.context = context;
        this.wechatInstalled = wechatInstalled;
        this.weiboInstalled = weiboInstalled;
        this.qqInstalled = qqInstalled;
        this.qzoneInstalled = qzoneInstalled;
        this.dingtalkInstalled = dingtalkInstalled;
        visibleChannels = buildChannelList(shareTypes);
    }

    @Override
    public int getCount() {
        return visibleChannels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position, so callers must read the channel from the view
        // tag set in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resources resources = context.getApplicationContext().getResources();
        currentChannel = visibleChannels.get(position);
        // convertView is ignored and a new view is inflated on each call, so the entrance
        // animation replays whenever a row is rebuilt.
        TextView textView = (TextView) View.inflate(context, R.layout.share_btn_item, null);
        convertView = textView;
        textView.setText(currentChannel.name());
        textView.setTag(currentChannel);
        Drawable imageDrawable = resources.getDrawable(currentChannel.getImage());
        // setCompoundDrawables needs explicit bounds, hence the 48dp square set here before
        // attaching the icon above the text.
        imageDrawable.setBounds(0, 0, CommonUtils.dipToPx(context, 48), CommonUtils.dipToPx(context, 48));
        textView.setCompoundDrawables(null, imageDrawable, null, null);
        animateIn(convertView);
        return convertView;
    }

    private void animateIn(View convertView) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(convertView, "alpha", 0f, 1f);
        // Scale goes 0.8 to 1.08 and back to 1 for a small overshoot, running together with the
        // fade over 500 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(convertView, "scaleX", 0.8f, 1.08f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(convertView, "scaleY", 0.8f, 1.08f, 1f);
        set.setDuration(500);
        set.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
        set.start();
    }

    /**
     * 根据分享的渠道类型构建渠道集合
     */
    private ArrayList<AllStarSharePopupWindow.CHANNELNAME> buildChannelList(int[] shareTypes) {
        this.shareTypes = shareTypes;
        ArrayList<AllStarSharePopupWindow.CHANNELNAME> currentChannels = new ArrayList<>();
        for (AllStarSharePopupWindow.CHANNELNAME channel : allChannels) {
            for (int shareType : shareTypes) {
                // Type codes are one-based while channel indices are zero-based, so code 1 matches
                // index 0. A code repeated in shareTypes adds its channel once per repeat. A null
                // shareTypes array throws NullPointerException here, in the constructor.
                if (channel.isVisible() && (shareType - 1) == channel.getIndex()) {
                    currentChannels.add(channel);
                }
            }
        }
        // Removals go to this copy so the loop over currentChannels keeps stable indices while
        // channels are being moved.
        ArrayList<AllStarSharePopupWindow.CHANNELNAME> currentChannels2 = (ArrayList<AllStarSharePopupWindow
                .CHANNELNAME>) currentChannels.clone();
        ArrayList<AllStarSharePopupWindow.CHANNELNAME> removeChannels = new ArrayList<>();
        for (int index = 0; index < currentChannels.size(); index++) {
            AllStarSharePopupWindow.CHANNELNAME popChannel = currentChannels.get(index);
            if (!wechatInstalled) {
                if (popChannel.equals(AllStarSharePopupWindow.CHANNELNAME.微信好友)) {
                    // setImage is called on the enum constant itself, which is shared by every
                    // user of that constant, not on a per-adapter copy.
                    popChannel.setImage(R.drawable.share_weixin_uninstall);
                    removeChannels.add(popChannel);
                    currentChannels2.remove(popChannel);
                } else if (popChannel.equals(AllStarSharePopupWindow.CHANNELNAME.微信朋友圈)) {
                    popChannel.setImage(R.drawable.share_moment_uninstall);
                    removeChannels.add(popChannel);
                    currentChannels2.remove(popChannel);
                }
            }
            if (!weiboInstalled && popChannel.equals(AllStarSharePopupWindow.CHANNELNAME.微博)) {
                popChannel.setImage(R.drawable.share_weibo_uninstall);
                removeChannels.add(popChannel);
                currentChannels2.remove(popChannel);
            }
            if (!qqInstalled && popChannel.equals(AllStarSharePopupWindow.CHANNELNAME.QQ好友)) {
                popChannel.setImage(R.drawable.share_qq_uninstall);
                removeChannels.add(popChannel);
                currentChannels2.remove(popChannel);
            }

            // QQ空间 is only treated as missing when both the QZone and the QQ flags are false.
            if (!qzoneInstalled && !qqInstalled && popChannel.equals(AllStarSharePopupWindow.CHANNELNAME.QQ空间)) {
                popChannel.setImage(R.drawable.share_qqzone_uninstall);
                removeChannels.add(popChannel);
                currentChannels2.remove(popChannel);
            }

            if (!dingtalkInstalled && popChannel.equals(AllStarSharePopupWindow.CHANNELNAME.钉钉)) {
                popChannel.setImage(R.drawable.share_dingtalk_uninstall);
                removeChannels.add(popChannel);
                currentChannels2.remove(popChannel);
            }
        }
        // Missing-app channels are appended in the order found, so a list [A, B, C] with only B
        // missing becomes [A, C, B].
        currentChannels2.addAll(removeChannels);
        return currentChannels2;
    }
}
