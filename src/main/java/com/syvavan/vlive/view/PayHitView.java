/*
 * Shows an overlay with a remaining-time notice for a paid product. Only the three-argument
 * constructor inflates the pay_hit layout into this view and binds hitText. showRemainingTime
 * therefore needs a view built that way. hide uses INVISIBLE, so the view keeps its place in the
 * layout, and focus changes are only logged.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

class PayHitView extends RelativeLayout implements View.OnFocusChangeListener {

	private Context context;
	private PlayerView player;
	TextView hitText;

	private void bindViews() {
		hitText = (TextView) findViewById(R.id.hit_tv);

	}
	public PayHitView(Context context, AttributeSet attrs, PlayerView player) {
		super(context, attrs);
		this.context = context;
		this.player = player;
		LayoutInflater.from(this.context).inflate(R.layout.pay_hit, this);
		bindViews();
	}

	public PayHitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
	public void showRemainingTime(String productName,long hours,int seconds){
		// For example, "VIP", 2 and 30 give "您剩余的VIP还有2小时结束   30S".
		hitText.setText("您剩余的"+productName+"还有"+hours+"小时结束   "+seconds+"S");
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.info("PayHitView onFocusChange" + hasFocus);
	}
}
