/*
 * Inflates a two-button share panel into this relative layout, creates a WeChat API handle through
 * the Tencent SDK factory and registers the app id with it. It then attaches listener objects that
 * each receive this layout: one for touches on the whole panel and one for each button.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareLayout extends RelativeLayout {
	/**
	 * 微信分享按钮回调接口
	 */
	public interface ShareListener {
		boolean onTimelineShare();

		boolean onFriendsShare();

	}

	private TextView timelineButton;
	private TextView friendsButton;
	private IWXAPI wxApi;
	private Context context;

	public WXShareLayout(Context context) {
		super(context);

		init(context);
	}

	public WXShareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public WXShareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Every constructor calls this after the superclass constructor, so each instance builds its
	 * own API handle and its own inflated children.
	 */
	private void init(Context context) {
		this.context = context;
		wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Inflating with this view as root attaches the share layout's children here; the
		// findViewById calls below depend on this having run first.
		inflate(getContext(), R.layout.weixin_share, this);
		setOnTouchListener(new ShareLayoutTouchListener(this));

		timelineButton = (TextView) findViewById(R.id.wx_share_timeline_btn);
		friendsButton = (TextView) findViewById(R.id.wx_share_friends_btn);

		timelineButton.setOnClickListener(new ShareLayoutClickListener(this));
		friendsButton.setOnClickListener(new ShareLayoutCloseListener(this));
	}

}
