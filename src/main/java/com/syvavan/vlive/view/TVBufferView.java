/*
 * Builds a vertical buffering indicator: a translucent square holding an indeterminate spinner,
 * with a hint label below it. All three constructors run initView, so the view is fully built
 * whether it is created in code or inflated from XML. showHint makes the label visible with the
 * given text, and setHintInfo removes it from the layout.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.ScreenUtil;

public class TVBufferView extends LinearLayout {

	private ProgressBar progressBar = null;

	private TextView titleTextView = null;
	private TextView hintTextView = null;

	public TVBufferView(Context context) {
		super(context);
		initView(context);
	}

	public TVBufferView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TVBufferView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);

		//简介区域
		LinearLayout linearLayout = new LinearLayout(context);
		// The box is 90 × 90 scaled units, and its gravity centers the spinner inside it.
		linearLayout.setLayoutParams(
				new LayoutParams(
						ScreenUtil.getInstance().scaleWidth(90),
						ScreenUtil.getInstance().scaleHeight(90)
				));
		linearLayout.setBackgroundResource(R.drawable.buffer_bg);
		// Alpha 100 on the 0–255 scale leaves the box background about 39% opaque.
		linearLayout.getBackground().setAlpha(100);
		linearLayout.setId(1001);
		linearLayout.setGravity(Gravity.CENTER);
		addView(linearLayout);

		//保证几个部分不会重复加载
		if(progressBar != null)return;

		// A LinearInterpolator keeps the indeterminate rotation at a constant speed.
		progressBar = new ProgressBar(getContext());
		progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progress_wait));
		progressBar.setIndeterminate(true);
		progressBar.setInterpolator(new LinearInterpolator());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ScreenUtil.getInstance().scaleWidth(52),
				ScreenUtil.getInstance().scaleHeight(52)
		);
		progressBar.setLayoutParams(layoutParams);
		linearLayout.addView(progressBar);

		hintTextView = new TextView(getContext());
		hintTextView.setId(1002);
		hintTextView.setTextSize(ScreenUtil.getInstance().scaleTextSize(26));
		LayoutParams hintTextLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		// 15 scaled units of space separate the hint from the spinner box above it.
		hintTextLayoutParams.topMargin = ScreenUtil.getInstance().scaleHeight(15);
		hintTextView.setLayoutParams(hintTextLayoutParams);
		addView(hintTextView);
	}
	/**
	 * Requires initView to have created hintTextView. The label shows hint, and info is not read.
	 */
	public void showHint(String hint, String info) {
		hintTextView.setVisibility(VISIBLE);
		hintTextView.setText(hint);
	}

	public void setHintInfo(String info) {
		// GONE also frees the label's layout space, unlike INVISIBLE.
		hintTextView.setVisibility(GONE);
	}
}
