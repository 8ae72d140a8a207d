/*
 * Error panel that inflates the error_info layout and writes the message into its error-code text
 * view. setTipInfo sets that text, logs it and makes the panel visible, and hide takes the panel
 * out of layout. The scaling helpers delegate to the ScreenUtil singleton.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.ScreenUtil;

public class ErrorView extends LinearLayout {

	private Context context = null;
	private TextView infoView = null;
	private TextView errorCodeView;

	public ErrorView(Context context) {
		super(context);
		initViews(context);
	}
	private void initViews(Context context) {

		// Stored first because getColor reads it, and initViews calls getColor further down.
		this.context = context;
		LinearLayout root = (LinearLayout) LinearLayout.inflate(context, R.layout.error_info, null);
		// setTipInfo writes to this view, so the inflated layout must contain id_error_code.
		errorCodeView = (TextView) root.findViewById(R.id.id_error_code);
		addView(root);
		LinearLayout tipLayout = new LinearLayout(context);
		tipLayout.setOrientation(HORIZONTAL);
		tipLayout.setLayoutParams(new LayoutParams(scaleWidth(440), scaleHeight(90)));
		tipLayout.setGravity(Gravity.CENTER_VERTICAL);
		tipLayout.setBackgroundResource(R.drawable.login_trans_bg);

		ImageView logo = new ImageView(context);
		LayoutParams iconP = new LayoutParams(scaleWidth(30), scaleHeight(30));
		logo.setLayoutParams(iconP);
		logo.setBackgroundResource(R.drawable.warn);
		// Margins are set on iconP after it is attached to logo; it is the same object, so they
		// still apply.
		iconP.leftMargin = scaleWidth(30);
		iconP.rightMargin = scaleWidth(14);
		tipLayout.addView(logo);
		
		infoView = new TextView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		infoView.setLayoutParams(params);
		params.rightMargin = scaleWidth(30);
		infoView.setTextSize(scaleTextSize(23));
		infoView.setGravity(Gravity.CENTER_VERTICAL);
		infoView.setTextColor(getColor(R.color.white));
	}

	public void setTipInfo(String info) {
		Logger.error("ErrorView --info-->"+info);
		errorCodeView.setText(info);
		setVisibility(VISIBLE);
	}

	protected int getColor(int resId) {
		return context.getResources().getColor(resId);
	}

	private int scaleWidth(int px) {
		return ScreenUtil.getInstance().scaleWidth(px);
	}

	private int scaleHeight(int px) {
		return ScreenUtil.getInstance().scaleHeight(px);
	}

	private int scaleTextSize(int dip){
		return ScreenUtil.getInstance().scaleTextSize(dip);
	}
	
	public void hide(){
		setVisibility(GONE);
	}
}
