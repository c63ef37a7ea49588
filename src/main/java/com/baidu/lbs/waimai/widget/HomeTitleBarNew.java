/*
 * Draws a home-screen title bar whose buttons slide in from the left while a search box changes
 * width and its hint text and background fade in; hide plays the reverse. show and hide both
 * cancel every running animator first and then flip the expanded flag. As a result, repeated calls
 * in the same state do nothing, and a reversal partway through starts from a clean state. The
 * search box width moves between collapsedWidth, captured after the first layout, and
 * expandedWidth, which starts at 0. Taps on the five buttons pass through one debounced listener,
 * which forwards them to whichever handler was registered through the matching set…ClickListener
 * method.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class HomeTitleBarNew extends RelativeLayout {
	private ImageView classifyImage;
	private ImageView sortbyImage;
	private ImageView expressImage;
	private ImageView welfareImage;
	ViewGroup searchImgLayout;
	ViewGroup rootView;
	TextView searchText;
	private ViewGroup welfareLayout;
	private View titleBarBg;
	private View topPadding;

	public HomeTitleBarNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public HomeTitleBarNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public HomeTitleBarNew(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Inflates the bar, bottom-aligns its content and wires all five buttons to the shared click
	 * listener; the bar stays INVISIBLE until the first show.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.home_title_bar, this);
        setGravity(Gravity.BOTTOM);
		classifyImage = (ImageView) findViewById(R.id.home_title_classify);
		sortbyImage = (ImageView) findViewById(R.id.home_title_sortby);
		expressImage = (ImageView) findViewById(R.id.home_title_express);
		welfareImage = (ImageView) findViewById(R.id.home_title_welfare);
		welfareLayout = (ViewGroup) findViewById(R.id.welfare_layout);
		searchImgLayout = (ViewGroup) findViewById(R.id.search_img_layout);
		ViewTreeObserver vto = searchImgLayout.getViewTreeObserver();
		// Runs once after the first layout pass to record the search box's natural width as
		// collapsedWidth, then unregisters itself so later width changes made by the animations do
		// not overwrite it.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				collapsedWidth = searchImgLayout.getWidth();
				ViewTreeObserver vto = searchImgLayout.getViewTreeObserver();
				vto.removeOnGlobalLayoutListener(this);
			}
		});
		findViewById(R.id.left_layout);
		rootView = (ViewGroup) findViewById(R.id.root_view);
		searchText = (TextView) findViewById(R.id.home_title_search_text);
		titleBarBg = findViewById(R.id.home_title_bar_bg);
		topPadding = findViewById(R.id.home_title_bar_top_padding);
		setVisibility(View.INVISIBLE);
		classifyImage.setOnClickListener(commonClickListener);
		sortbyImage.setOnClickListener(commonClickListener);
		expressImage.setOnClickListener(commonClickListener);
		welfareImage.setOnClickListener(commonClickListener);
		searchImgLayout.setOnClickListener(commonClickListener);
	}

	/**
	 * Animators of the current show and hide runs, kept in fields so cancelAnimations can stop
	 * them.
	 */
	private Animator classifyAnim;
	private Animator sortbyAnim;
	private Animator welfareAnim;
	private ValueAnimator widthAnim;
	private ObjectAnimator searchAlphaIn;
	private ObjectAnimator bgAlphaIn;

	private Animator classifyOutAnim;
	private Animator sortbyOutAnim;
	private Animator welfareOutAnim;
	private ValueAnimator widthOutAnim;
	private ObjectAnimator searchAlphaOut;
	private ObjectAnimator bgAlphaOut;

	int expandedWidth = 0;
	int collapsedWidth = 0;

	/**
	 * True after show and false after hide; it makes each of those calls a no-op when the bar is
	 * already in that state.
	 */
	boolean expanded = false;

	public final void show() {
		cancelAnimations();
		if (!expanded) {
			expanded = true;
			setVisibility(View.VISIBLE);
			// Each button starts at translationX -(width + left), which puts its right edge on the
			// parent's left edge; for a 40px button at left 20 that is -60, so it slides 60px back
			// to rest. The delays and durations (200+300, 150+350, 50+450 ms) make the welfare
			// group start first and classify last, with all three ending at 500 ms.
			classifyAnim = android.animation.ObjectAnimator.ofFloat(classifyImage, "translationX",
					-classifyImage.getWidth() - classifyImage.getLeft(), 0);
			classifyAnim.setDuration(300);
			classifyAnim.setStartDelay(200);
			classifyAnim.setInterpolator(new OvershootInterpolator(1.1f));
			classifyAnim.start();
			sortbyAnim = android.animation.ObjectAnimator.ofFloat(sortbyImage, "translationX",
					-sortbyImage.getWidth() - sortbyImage.getLeft(), 0);
			sortbyAnim.setStartDelay(150);
			sortbyAnim.setInterpolator(new OvershootInterpolator(1.1f));
			sortbyAnim.setDuration(350);
			sortbyAnim.start();
			welfareAnim = android.animation.ObjectAnimator.ofFloat(welfareLayout, "translationX",
					-welfareLayout.getWidth() - welfareLayout.getLeft(), 0);
			welfareAnim.setDuration(450);
			welfareAnim.setStartDelay(50);
			welfareAnim.setInterpolator(new OvershootInterpolator(1.1f));
			welfareAnim.start();
			// The start offsets are applied at once because the animators only take over after
			// their delays; without this the buttons would sit at their resting spot until then.
			classifyImage.setTranslationX(-classifyImage.getWidth() - classifyImage.getLeft());
			sortbyImage.setTranslationX(-sortbyImage.getWidth() - sortbyImage.getLeft());
			welfareLayout.setTranslationX(-welfareLayout.getWidth() - welfareLayout.getLeft());
			// Each frame sets width = collapsed - (collapsed - expanded) * fraction; with
			// collapsed 300 and expanded 100, a fraction of 0.5 gives 200. The overshoot
			// interpolator lets the fraction pass 1 briefly, so when collapsed is the larger width
			// the box dips below expandedWidth before settling.
			widthAnim = ValueAnimator.ofFloat(0, 1);
			widthAnim.setStartDelay(50);
			widthAnim.setInterpolator(new OvershootInterpolator(1.1f));
			widthAnim.setDuration(350);
			widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float alpha = (Float) animation.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = searchImgLayout.getLayoutParams();
					layoutParams.width = (int) (collapsedWidth - (collapsedWidth - expandedWidth) * alpha);
					searchImgLayout.setLayoutParams(layoutParams);
				}
			});
			// The final width is written before the animator starts, and the box holds it until
			// the first frame after the 50 ms delay.
			ViewGroup.LayoutParams layoutParams = searchImgLayout.getLayoutParams();
			layoutParams.width = expandedWidth;
			searchImgLayout.setLayoutParams(layoutParams);
			widthAnim.start();
			searchText.setVisibility(View.VISIBLE);
			searchAlphaIn = ObjectAnimator.ofFloat(searchText, "alpha", 0f, 1f);
			searchAlphaIn.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					searchText.setVisibility(View.VISIBLE);
				}
			});
			searchAlphaIn.setDuration(250);
			searchAlphaIn.setStartDelay(50);
			searchAlphaIn.start();
			// The background fades in over 350 ms with no delay, alongside the other animations.
			bgAlphaIn = ObjectAnimator.ofFloat(titleBarBg, "alpha", 0f, 1f);
			bgAlphaIn.setDuration(350);
			bgAlphaIn.start();
		}
	}

	public final void hide() {
		cancelAnimations();
		if (expanded) {
			expanded = false;
			setVisibility(View.VISIBLE);
			// Buttons slide back to the same off-screen offsets used by show, with no delays and
			// durations of 150, 250 and 350 ms for classify, sortby and welfare.
			classifyOutAnim = ObjectAnimator.ofFloat(classifyImage, "translationX",
					0, -classifyImage.getWidth() - classifyImage.getLeft());
			classifyOutAnim.setDuration(150);
			classifyOutAnim.start();
			sortbyOutAnim = ObjectAnimator.ofFloat(sortbyImage, "translationX",
					0, -sortbyImage.getWidth() - sortbyImage.getLeft());
			sortbyOutAnim.setDuration(250);
			sortbyOutAnim.start();
			welfareOutAnim = ObjectAnimator.ofFloat(welfareLayout, "translationX",
					0, -welfareLayout.getWidth() - welfareLayout.getLeft());
			welfareOutAnim.setDuration(350);
			welfareOutAnim.start();
			// Translation is reset to 0 so that no button is drawn at an offset left by a
			// cancelled show before its out-animation's first frame.
			classifyImage.setTranslationX(0);
			sortbyImage.setTranslationX(0);
			welfareLayout.setTranslationX(0);
			// Uses the same width formula with the fraction running from 1 back to 0, ending at
			// collapsedWidth; no interpolator is set, so the default one applies and there is no
			// overshoot.
			widthOutAnim = ValueAnimator.ofFloat(1, 0);
			widthOutAnim.setDuration(350);
			widthOutAnim.setStartDelay(50);
			widthOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float alpha = (Float) animation.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = searchImgLayout.getLayoutParams();
					layoutParams.width = (int) (collapsedWidth - (collapsedWidth - expandedWidth) * alpha);
					searchImgLayout.setLayoutParams(layoutParams);
				}
			});
			ViewGroup.LayoutParams layoutParams = searchImgLayout.getLayoutParams();
			layoutParams.width = collapsedWidth;
			searchImgLayout.setLayoutParams(layoutParams);
			widthOutAnim.start();
			searchText.setVisibility(View.VISIBLE);
			// The hint is set to GONE only when its fade ends, so it stays drawn while it fades.
			searchAlphaOut = ObjectAnimator.ofFloat(searchText, "alpha", 1f, 0f);
			searchAlphaOut.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					searchText.setVisibility(View.GONE);
				}
			});
			searchAlphaOut.setDuration(250);
			searchAlphaOut.start();
			// The background fades from its current alpha rather than from 1, so a hide that
			// interrupts a fade-in continues from where it stopped instead of jumping.
			bgAlphaOut = ObjectAnimator.ofFloat(titleBarBg, "alpha", titleBarBg.getAlpha(), 0f);
			bgAlphaOut.setDuration(250);
			bgAlphaOut.setStartDelay(150);
			bgAlphaOut.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					setVisibility(View.VISIBLE);
				}
			});
			bgAlphaOut.start();
		}
	}

	/**
	 * Stops every animator either direction has created so far; the null checks cover animators
	 * that are not built until the first show or hide.
	 */
	private void cancelAnimations() {
		if (classifyOutAnim != null) {
			classifyOutAnim.cancel();
		}
		if (sortbyOutAnim != null) {
			sortbyOutAnim.cancel();
		}
		if (welfareOutAnim != null) {
			welfareOutAnim.cancel();
		}
		if (widthOutAnim != null) {
			widthOutAnim.cancel();
		}
		if (searchAlphaOut != null) {
			searchAlphaOut.cancel();
		}
		if (bgAlphaOut != null) {
			bgAlphaOut.cancel();
		}
		if (classifyAnim != null) {
			classifyAnim.cancel();
		}
		if (sortbyAnim != null) {
			sortbyAnim.cancel();
		}
		if (welfareAnim != null) {
			welfareAnim.cancel();
		}
		if (widthAnim != null) {
			widthAnim.cancel();
		}
		if (searchAlphaIn != null) {
			searchAlphaIn.cancel();
		}
		if (bgAlphaIn != null) {
			bgAlphaIn.cancel();
		}
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public void setClassfyClickListener(View.OnClickListener l) {
		classfyListener = l;
	}

	public void setSortbyClickListener(View.OnClickListener l) {
		sortbyListener = l;
	}

	public void setWelfareClickListener(View.OnClickListener l) {
		welfareListener = l;
	}

	public void setExpressClickListener(View.OnClickListener l) {
		expressListener = l;
	}

	public void setSearchClickListener(View.OnClickListener l) {
		searchListener = l;
	}

	public final void setClassfySelected(boolean selected) {
		if (selected) {
			classifyImage.setImageResource(R.drawable.home_title_bar_classify_pressed);
		} else {
			classifyImage.setImageResource(R.drawable.home_title_bar_classify);
		}
	}

	public final void setSortbySelected(boolean selected) {
		if (selected) {
			sortbyImage.setImageResource(R.drawable.shop_list_title_rank_select);
		} else {
			sortbyImage.setImageResource(R.drawable.shop_list_title_rank);
		}
	}

	public final void setWelfareSelected(boolean selected) {
		if (selected) {
			welfareImage.setImageResource(R.drawable.shop_list_title_welfare_select);
		} else {
			welfareImage.setImageResource(R.drawable.shop_list_title_welfare);
		}
	}

	/**
	 * Flips the express button between its two images and returns the new selected state, for
	 * example true after toggling from unselected.
	 */
	public final boolean toggleExpressSelected() {
		if (expressImage.isSelected()) {
			setExpressSelected(false);
		} else {
			setExpressSelected(true);
		}
		return expressImage.isSelected();
	}

	/**
	 * The selected flag is set alongside the image because toggleExpressSelected reads that flag
	 * to pick the next state.
	 */
	public final void setExpressSelected(boolean selected) {
		if (selected) {
			expressImage.setImageResource(R.drawable.home_title_bar_express_selected);
			expressImage.setSelected(true);
		} else {
			expressImage.setImageResource(R.drawable.home_title_bar_express);
			expressImage.setSelected(false);
		}
	}


	OnClickListener classfyListener;
	OnClickListener sortbyListener;
	OnClickListener welfareListener;
	OnClickListener expressListener;
	OnClickListener searchListener;
	/**
	 * Time of the last forwarded click, used by commonClickListener to drop rapid repeats.
	 */
	long timeStamp;

	private View.OnClickListener commonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks within 500 ms of the last forwarded one are dropped across all five buttons:
			// taps at 1000 and 1300 ms forward only the first, while a tap at 1600 ms passes
			// because the gap is measured from 1000. Only forwarded clicks update timeStamp, and
			// since it starts at 0 the first click always passes.
			if (System.currentTimeMillis() - timeStamp < 500) {
				return;
			}
			timeStamp = System.currentTimeMillis();
			// Dispatches by view id; when no handler is registered the click does nothing, but it
			// still counts for the debounce.
			switch (v.getId()) {
				case R.id.home_title_classify:
					if(classfyListener != null) {
						classfyListener.onClick(v);
					}
					break;
				case R.id.home_title_sortby:
					if(sortbyListener != null) {
						sortbyListener.onClick(v);
					}
					break;
				case R.id.home_title_welfare:
					if(welfareListener != null) {
						welfareListener.onClick(v);
					}
					break;
				case R.id.home_title_express:
					if(expressListener != null) {
						expressListener.onClick(v);
					}
					break;
				case R.id.search_img_layout:
					if(searchListener != null) {
						searchListener.onClick(v);
					}
					break;
			}
		}
	};

	/**
	 * Shows exactly one of the express and welfare images; only the image visibility changes, and
	 * welfareLayout, which the slide animations move, is left as it is.
	 */
	public void setIsInBdExpMode(boolean isInBdExpMode) {

		if (isInBdExpMode) {
			expressImage.setVisibility(View.VISIBLE);
			welfareImage.setVisibility(View.GONE);
		} else {
			expressImage.setVisibility(View.GONE);
			welfareImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns the padding view above the bar's contents; this class never changes that view.
	 */
	public final View getTopPadding() {
		return topPadding;
	}
}
