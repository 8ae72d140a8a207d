/*
 * A loading bar built in code: a bar area centred at the bottom and lifted 150 scaled pixels holds
 * a 350-wide track image with a 106 by 4 slide image over it, both centred vertically. start()
 * runs a combined animation on the slide that moves it 400 px right while fading it from full to
 * 0.1 opacity every 3 s, looping until stop() cancels it.
 */
package com.syvavan.vlive.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.ScreenUtil;

/**
 * 进度条
 */
public class LunchProgressBar extends RelativeLayout {

	private ImageView slideImage = null;
	private ImageView scheduleImage = null;
	private TranslateAnimation translateAnimation = null;
	private AlphaAnimation alphaAnimation = null;
	private AnimationSet animationSet = null;

	public LunchProgressBar(Context context) {
		super(context);
		init(context);
	}

	public LunchProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		RelativeLayout barLayout = new RelativeLayout(context);

		LayoutParams barLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				ScreenUtil.getInstance().scaleHeight(34));
		barLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		barLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		barLayout.setLayoutParams(barLayoutParams);
		// Set after setLayoutParams, but on the same params object, so the margin still applies at
		// the next layout.
		barLayoutParams.bottomMargin = ScreenUtil.getInstance().scaleHeight(150);
		addView(barLayout);

		// false lets each child animation keep its own linear interpolator.
		animationSet = new AnimationSet(false);

		// The 400 px shift is in raw pixels, not passed through ScreenUtil like the sizes below.
		translateAnimation = new TranslateAnimation(0.0F, 400.0F, 0.0F, 0.0F);
		translateAnimation.setDuration(3000L);
		// A count of -1 repeats without end; both children share duration and count so they stay
		// in step.
		translateAnimation.setRepeatCount(-1);
		translateAnimation.setFillAfter(false);
		translateAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation = new AlphaAnimation(1.0F, 0.1F);
		alphaAnimation.setDuration(3000L);
		alphaAnimation.setRepeatCount(-1);
		alphaAnimation.setFillAfter(false);
		alphaAnimation.setInterpolator(new LinearInterpolator());

		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);

		LayoutParams scheduleImageParams = new LayoutParams(
				ScreenUtil.getInstance().scaleWidth(350), LayoutParams.WRAP_CONTENT);
		scheduleImageParams.addRule(CENTER_VERTICAL);
		scheduleImage = new ImageView(context);
		scheduleImage.setLayoutParams(scheduleImageParams);
		scheduleImage
				.setImageResource(R.drawable.cs_uicore_lunchprogressbar_schedule);
		scheduleImage.setScaleType(ImageView.ScaleType.FIT_XY);
		barLayout.addView(scheduleImage);
		LayoutParams slideImageParams = new LayoutParams(
				ScreenUtil.getInstance().scaleWidth(106), ScreenUtil.getInstance().scaleHeight(4));
		slideImage = new ImageView(context);
		slideImage.setLayoutParams(slideImageParams);
		slideImage.setImageResource(R.drawable.cs_uicore_lunchprogressbar_slide);
		// Rule added after setLayoutParams on the same object, so it still takes effect.
		slideImageParams.addRule(CENTER_VERTICAL);
		barLayout.addView(slideImage);
	}

	public void start() {
		// Calling it again restarts the set from its beginning.
		slideImage.startAnimation(animationSet);
	}

	public void stop() {
		animationSet.cancel();
	}
}
