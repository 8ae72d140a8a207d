/*
 * A single-line TextView that ends long text with an ellipsis until setMarquee(true) switches it
 * to a marquee that repeats without end; isFocused always answers true, since TextView only runs a
 * marquee on a focused view, so scrolling does not wait for real focus.
 */
package com.syvavan.vlive.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动的TextView<br/>
 */
@SuppressLint("AppCompatCustomView")
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		init(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context mContext) {
		setSingleLine(true);
		setMarquee(false);
	}

	/**
	 * 是否开启跑马灯 true开启 false不开启<br/>
	 */
	public void setMarquee(boolean flag) {
		if (flag) {
			setHorizontallyScrolling(true);
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// -1 repeats the marquee forever.
			setMarqueeRepeatLimit(-1);
		} else {
			setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
