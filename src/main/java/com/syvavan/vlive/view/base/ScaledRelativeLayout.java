package com.syvavan.vlive.view.base;

import android.content.Context;
import android.widget.RelativeLayout;

import com.syvavan.vlive.util.ScreenUtil;

public abstract class ScaledRelativeLayout extends RelativeLayout {

	/**
	 * Kept for getColor.
	 */
	protected Context context = null;

	public ScaledRelativeLayout(Context context) {
		super(context);
		this.context = context;
		// Focusable in both key and touch modes so the layout can take focus.
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		// Lets subclasses draw in onDraw, which a ViewGroup skips by default.
		this.setWillNotDraw(false);
	}

	/**
	 * 初始化方法<br/>
	 */
	protected abstract void init(Context context);

	/**
	 * 换算宽度<br/>
	 */
	protected int scaleWidth(int paramInt) {
		return ScreenUtil.getInstance().scaleWidth(paramInt);
	}

	/**
	 * 换算高度<br/>
	 */
	protected int scaleHeight(int paramInt) {
		return ScreenUtil.getInstance().scaleHeight(paramInt);
	}

	/**
	 * 字体转换<br/>
	 */
	protected int scaleTextSize(int paramInt) {
		return ScreenUtil.getInstance().scaleTextSize(paramInt);
	}

	/**
	 * 获取颜色<br/>
	 */
	protected int getColor(int id) {
		return context.getResources().getColor(id);
	}

	public void setIn(boolean value) {
		this.in = value;
	}

	private boolean in = false;

}
