/*
 * A title bar with a back button, a title and a right-hand image. initView inflates the layout and
 * keeps the three views, the setters forward to those views, and getRightImageView exposes the
 * image view for further changes.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.baidu.atme.AtmeResources;

/**
 * 
 * 标题栏. 支持带一个右上角的图标
 * 
 */
public class WhiteTitleBarWithRightImg extends RelativeLayout {

	private TextView titleView;
	private ImageButton backButton;
	private ImageView rightImageView;

	public WhiteTitleBarWithRightImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WhiteTitleBarWithRightImg(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this as the root attaches the children, so the lookups below find them.
		inflate(context,
				AtmeResources.Layout.atme_view_actionbar_with_right_img, this);
		// 绑定UI
		titleView = (TextView) findViewById(AtmeResources.Id.title);
		backButton = (ImageButton) findViewById(AtmeResources.Id.back);
		rightImageView = (ImageView) findViewById(AtmeResources.Id.right);
	}

	/**
	 * 设置标题栏.
	 * @param title
	 * 
	 *            标题名称
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setRightImg(int resid) {
		rightImageView.setImageResource(resid);
	}

	public ImageView getRightImageView() {
		return rightImageView;
	}

	/**
	 * A view holds one click listener, so each call replaces the previous right-image listener.
	 */
	public void setRightListener(View.OnClickListener l) {
		rightImageView.setOnClickListener(l);
	}

	/**
	 * This also replaces any listener set earlier on the back button.
	 */
	public void setLeftListener(View.OnClickListener l) {
		backButton.setOnClickListener(l);
	}

}
