/*
 * Builds a vertical, centered layout that holds one scrolling text label. It starts on a
 * semi-transparent background color resource, and text sizes come from the base layout's scale
 * helpers. setData fills the label and getText reads it back trimmed. setSelected and setIsFocus
 * both switch between a focus drawable with white text and no background, and they differ only in
 * the unfocused text color.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.syvavan.vlive.R;
import com.syvavan.vlive.view.base.AlwaysMarqueeTextView;
import com.syvavan.vlive.view.base.ScaledLinearLayout;

public class MarqueeItemView extends ScaledLinearLayout {
	private AlwaysMarqueeTextView marqueeText = null;

	public MarqueeItemView(Context context) {
		super(context);
		init(context);
		setBackgroundColor(getColor(R.color.program_bg_80));
	}


	@Override
	protected void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		marqueeText = new AlwaysMarqueeTextView(context);
		marqueeText.setGravity(Gravity.CENTER);
		// The label starts in marquee mode. setMarquee can later switch it to an end ellipsis.
		marqueeText.setMarquee(true);
		marqueeText.setLayoutParams(titleParams);
		marqueeText.setTextSize(scaleTextSize(28));
		marqueeText.setTextColor(0x99FFFFFF);
		addView(marqueeText);
	}

	public void setData(String name) {
		marqueeText.setText(name);

	}

	/**
	 * Either value clears the background color to transparent and resets the text to translucent
	 * white.
	 */
	public void setPlaying(boolean playing) {
		if (playing) {
			setBackgroundColor(0);
		} else {
			setBackgroundColor(0);
		}
		marqueeText.setTextColor(0x99FFFFFF);

	}

	public void setMarquee(boolean b) {
		if (b) {
			marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			marqueeText.setHorizontallyScrolling(true);
			// A limit of -1 repeats the marquee without end.
			marqueeText.setMarqueeRepeatLimit(-1);
		} else {
			marqueeText.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	@Override
	public void setSelected(boolean isSelected) {
		if (isSelected) {
			setBackgroundResource(R.drawable.sort_focus);
			marqueeText.setTextColor(getColor(R.color.white));
		} else {
			setBackgroundResource(0);
			marqueeText.setTextColor(0x99FFFFFF);
		}
	}

	public void setIsFocus(boolean isFocus) {
		if (isFocus) {
			setBackgroundResource(R.drawable.sort_focus);
			marqueeText.setTextColor(getColor(R.color.white));
		} else {
			setBackgroundResource(0);
			marqueeText.setTextColor(getColor(R.color.color_channel_sort_text));
		}
	}

	/**
	 * Leading and trailing whitespace is removed, so " News " comes back as "News".
	 */
	public String getText() {
		return this.marqueeText.getText().toString().trim();
	}

	public void handleFocusEvent(boolean isFocus) {
	}
}
