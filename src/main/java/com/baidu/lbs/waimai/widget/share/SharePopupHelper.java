/*
 * Builds and runs the share dialog for one activity. create sets up the dialog and its close
 * paths. show or showWithText stores the content, then showChannels decides each channel's
 * visibility, fills the grid and shows the dialog. A tap goes to share, which does one of three
 * things: lets ShareManager's interceptor take the channel, copies text for 复制链接, or sends an
 * ACTION_SEND intent through the system chooser and finishes the activity. The dismiss listener
 * reads ShareManager's channel id, so the id must be set before dismiss for a pick to keep the
 * activity from being finished by the listener.
 */
package com.baidu.lbs.waimai.widget.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.UniversalShareBean;
import com.baidu.lbs.waimai.model.UniversalShareBean.UniversalShareItem;
import com.baidu.lbs.waimai.widget.share.AllStarSharePopupWindow.CHANNELNAME;
import com.baidu.lbs.waimai.widget.share.AllStarSharePopupWindow.ChannelFilter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The share panel of AllStarSharePopupActivity: a grid of the channels that the bean fills and the
 * filter lets through. A pick is stored as ShareManager's channel id; the link is copied to the
 * clipboard, the other channels hand the content to the system's share sheet. Closing the panel
 * without a pick finishes the activity.
 */
public class SharePopupHelper {

    private final Activity activity;
    private final SharePopupDialog dialog;
    private UniversalShareBean shareBean;
    private String shareText;

    /**
     * Back press and a tap on rl_share both end in dismiss, so every close path goes through the
     * dismiss listener below.
     */
    private SharePopupHelper(final Activity activity) {
        this.activity = activity;
        dialog = new SharePopupDialog(activity, R.style.AllShareFullScreenDialog);
        dialog.setContentView(R.layout.share_popup_window);
        dialog.setOnSharePopupBackPressedListener(new SharePopupDialog.BackPressedListener() {
            @Override
            public void onSharePopupBackPressed() {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The id is -1 only when share stored no pick. A pick sets the id before
                // dismissing, so this listener leaves the activity alone in that case.
                if (ShareManager.getInstance().getChannelId() == -1) {
                    activity.finish();
                }
            }
        });
    }

    public static SharePopupHelper create(Activity activity) {
        return new SharePopupHelper(activity);
    }

    public void show(UniversalShareBean bean, ChannelFilter filter) {
        // A null bean shows nothing and leaves the dialog and the activity untouched.
        if (bean == null) {
            return;
        }
        shareBean = bean;
        showChannels(filter);
    }

    public void showWithText(String text, UniversalShareBean bean, ChannelFilter filter) {
        shareText = text;
        // A null bean is replaced by a new empty UniversalShareBean so itemOf has a bean to query.
        // Because shareText is set, content never hides a channel here.
        shareBean = bean != null ? bean : new UniversalShareBean();
        showChannels(filter);
    }

    public void release() {
        // Dismisses only while showing. With no channel picked, this also finishes the activity
        // through the dismiss listener.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showChannels(ChannelFilter filter) {
        final List<CHANNELNAME> channels = new ArrayList<>();
        for (CHANNELNAME channel : CHANNELNAME.values()) {
            // With shareText set, every channel counts as having content; otherwise the bean must
            // hold that channel's item. Example: a bean with only a Weibo item, no text and no
            // filter gives a grid holding just 微博.
            boolean shown = shareText != null || itemOf(channel) != null;
            // The visibility flag lives on the enum constant, so it is shared process-wide and is
            // overwritten on each showChannels.
            channel.setVisible(shown && allows(filter, channel));
            if (channel.isVisible()) {
                channels.add(channel);
            }
        }
        GridView grid = (GridView) dialog.findViewById(R.id.grid_share_container);
        grid.setAdapter(new ArrayAdapter<CHANNELNAME>(activity, R.layout.share_btn_item, channels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when one is given. The root of share_btn_item must be a
                // TextView for this cast to work.
                TextView view = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(R.layout.share_btn_item, parent, false));
                CHANNELNAME channel = getItem(position);
                // The label is the enum constant's own name, with its icon drawn above the text.
                view.setText(channel.name());
                view.setCompoundDrawablesWithIntrinsicBounds(0, channel.getImage(), 0, 0);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // channels is the same list given to the adapter, so a grid position maps to the
                // same channel.
                share(channels.get(position));
            }
        });
        dialog.show();
    }

    private void share(CHANNELNAME channel) {
        // When the interceptor claims the channel, no id is stored, so this dismiss also finishes
        // the activity.
        if (AllStarSharePopupWindow.intercepts(ShareManager.getInstance().getClickInterceptor(), channel.getIndex())) {
            // the caller handles this channel itself; closing with no channel picked ends the panel
            dialog.dismiss();
            return;
        }
        // Stored before any dismiss below, so the dismiss listener sees a pick and does not finish
        // the activity.
        ShareManager.getInstance().setChannelId(channel.getIndex());
        AllStarSharePopupWindow.ActionListener listener = ShareManager.getInstance().getResultListener();
        if (listener != null) {
            listener.onChannelClick(channel.getIndex());
        }
        UniversalShareItem item = itemOf(channel);
        // A missing item or link becomes "", so the copy branch writes an empty string at worst.
        String link = item != null && item.link != null ? item.link : "";
        if (channel == CHANNELNAME.复制链接) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Given text takes priority over the link; the link is trimmed, the text is not.
            clipboard.setText(shareText != null ? shareText : link.trim());
            dialog.dismiss();
            // The copy path leaves the activity running; only the chooser path below calls finish.
            EventBus.getDefault().post(new MessageEvent("clipboard", MessageEvent.Type.SHARE_RESP_OK));
            return;
        }
        StringBuilder text = new StringBuilder();
        if (shareText != null) {
            text.append(shareText);
        } else if (item != null) {
            // Empty parts add no blank lines. Example: title "A", empty desc and link "L" give
            // "A\nL".
            for (String part : new String[]{item.title, item.desc, item.link}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (item != null && item.title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, item.title);
        }
        // The id is already set, so this dismiss does not finish the activity; finish is called
        // explicitly after the chooser starts.
        dialog.dismiss();
        activity.startActivity(Intent.createChooser(send, channel.name()));
        activity.finish();
    }

    private UniversalShareItem itemOf(CHANNELNAME channel) {
        switch (channel) {
            case 微信朋友圈:
                return shareBean.getWXTimelineItem();
            case 微信好友:
                return shareBean.getWXSessionItem();
            case QQ空间:
                return shareBean.getQQZoneItem();
            case QQ好友:
                return shareBean.getQQSessionItem();
            case 微博:
                return shareBean.getWeiboItem();
            default:
                // Every constant not listed above, 复制链接 included, reads the text-copy item.
                return shareBean.getTextCopyItem();
        }
    }

    private static boolean allows(ChannelFilter filter, CHANNELNAME channel) {
        // With no filter, every channel passes and only the content check applies.
        if (filter == null) {
            return true;
        }
        switch (channel) {
            case 微信朋友圈:
                return filter.showMoment();
            case 微信好友:
                return filter.showWeixin();
            case QQ空间:
                return filter.showQqZone();
            case QQ好友:
                return filter.showQq();
            case 微博:
                return filter.showWeibo();
            default:
                return filter.showCopyLink();
        }
    }
}
