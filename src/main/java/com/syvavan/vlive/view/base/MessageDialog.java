/*
 * A dialog with one static showing flag kept in step with show, dismiss and cancel, built entirely
 * in code by MessageDialogBuilder. build(type) picks between two layouts: type 1 gives a 580 by
 * 411 dialog whose message area holds an image view over the text and two selector-styled buttons,
 * and any other type gives a 400 by 273 dialog with a message background and a weighted negative
 * button. Either button is hidden when its text is empty, and a negative button without a listener
 * simply dismisses the dialog.
 */
package com.syvavan.vlive.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.ScreenUtil;

public class MessageDialog extends Dialog {
	/**
	 * One flag for all instances: the latest show() sets it and any dismiss() or cancel() clears
	 * it.
	 */
	public static boolean showing = false;

	public MessageDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void show() {
		super.show();
		showing = true;
	}

	@Override
	public void cancel() {
		super.cancel();
		showing = false;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		showing = false;
	}

	/**
	 * build() passes the type-1 image view here so it stays with the dialog.
	 */
	public void setImage(ImageView img) {
		this.image = img;
	}

	/**
	 * build() passes the negative button here for every type.
	 */
	public void setButton(Button btn) {
		this.button = btn;

	}

	private ImageView image = null;
	private Button button = null;

	public static class MessageDialogBuilder {
		private Context context;
		private String message;
		private String positiveText;
		private String negativeText;
		private android.content.DialogInterface.OnClickListener positiveListener;
		private android.content.DialogInterface.OnClickListener negativeListener;
		private android.view.View.OnFocusChangeListener positiveFocusListener;
		private android.view.View.OnFocusChangeListener negativeFocusListener;
		private boolean cancelable = true;

		public MessageDialogBuilder(Context context) {
			this.context = context;
		}

		public MessageDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置确认按钮的文字和事件<br/>
		 * 
		 * @param positiveText
		 *            按钮的文字
		 * @param listener
		 *            OnClick事件
		 */
		public MessageDialogBuilder setPositiveButton(String positiveText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮的文字和事件<br/>
		 * 
		 * @param negativeText
		 *            按钮的文字
		 * @param listener
		 *            OnClick事件
		 */
		public MessageDialogBuilder setNegativeButton(String negativeText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * All sizes go through ScreenUtil; only type 1 is checked, so every other value builds the
		 * compact layout.
		 */
		public MessageDialog build(final int type) {
			final MessageDialog dialog = new MessageDialog(context,
					R.style.alertDialog);

			LinearLayout contentLayout = new LinearLayout(context);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams dialogParam = null;
			if (type == 1) {
				dialogParam = new LinearLayout.LayoutParams(scaleWidth(580), scaleHeight(411));

			} else {
				dialogParam = new LinearLayout.LayoutParams(scaleWidth(400), scaleHeight(273));

			}

			contentLayout.setLayoutParams(dialogParam);
			RelativeLayout messageLayout = new RelativeLayout(context);

			RelativeLayout.LayoutParams messageLayoutParam = null;
			// The type-1 message area is 320 tall with no background, matching the image; the
			// compact one is 140 tall and gets the message background.
			if (type == 1) {
				messageLayoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, scaleHeight(320));
			} else {
				messageLayoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, scaleHeight(140));
				messageLayout.setBackgroundResource(R.drawable.dialog_msg_bg);
			}
			messageLayout.setLayoutParams(messageLayoutParam);
			messageLayout.setGravity(Gravity.CENTER);
			contentLayout.addView(messageLayout);
			TextView messageText = new TextView(context);
			RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
					scaleWidth(241), scaleHeight(64));
			messageText.setLayoutParams(textParam);
			// Rule added after setLayoutParams on the same object, so it still applies.
			textParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			messageText.setTextSize(scaleTextSize(24));
			messageText.setTextColor(getColor(R.color.white));
			messageText.setText(message);
			messageText.setGravity(Gravity.CENTER);
			messageLayout.addView(messageText);
			// An empty or null message hides only the text; the message area keeps its height.
			if (TextUtils.isEmpty(message)) {
				messageText.setVisibility(View.GONE);
			}
			// Added after the text, so it is drawn on top of it, filling the whole 580 by 320
			// area.
			if (type == 1) {
				ImageView image = new ImageView(context);
				RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
						scaleWidth(580), scaleHeight(320));
				image.setLayoutParams(imageParam);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				messageLayout.addView(image);
				dialog.setImage(image);
			}

			LinearLayout buttonLayout = new LinearLayout(context);

			LinearLayout.LayoutParams layoutParam = null;
			// Both rows are 67 tall; the top margin is 25 under the taller type-1 message area and
			// 67 in the compact layout.
			if (type == 1) {
				layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						scaleHeight(67));
				layoutParam.topMargin = scaleHeight(25);
			} else {
				layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						scaleHeight(67));
				layoutParam.topMargin = scaleHeight(67);
			}

			buttonLayout.setLayoutParams(layoutParam);

			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			contentLayout.addView(buttonLayout);
			final Button positiveButton = new Button(context);
			LinearLayout.LayoutParams positiveParams = null;
			// Type 1 puts a 47-wide gap between the two 267-wide buttons; the compact positive
			// button is also 267 wide but has no gap.
			if (type == 1) {
				positiveParams = new LinearLayout.LayoutParams(scaleWidth(267), LinearLayout.LayoutParams.MATCH_PARENT);
				positiveParams.rightMargin = scaleWidth(47);
				positiveButton.setTextSize(scaleTextSize(26));
				positiveButton.setTextColor(getColor(R.color.white));
				positiveButton.setBackgroundResource(R.drawable.exit_button_selector);
			} else {
				positiveParams = new LinearLayout.LayoutParams(scaleWidth(267),
						LinearLayout.LayoutParams.MATCH_PARENT);
				positiveButton.setBackgroundColor(getColor(R.color.exit_button_focus));
				positiveButton.setTextSize(scaleTextSize(26));
				positiveButton.setTextColor(getColor(R.color.color_333333));
			}
			positiveButton.setLayoutParams(positiveParams);
			buttonLayout.addView(positiveButton);
			// Empty text hides the button with GONE, so it takes no room in the row.
			if (!TextUtils.isEmpty(positiveText)) {
				positiveButton.setText(positiveText);
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener receives the dialog built here, not the clicked view.
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}

				if (positiveFocusListener != null) {
					positiveButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							positiveFocusListener.onFocusChange(positiveButton, hasFocus);

						}
					});

				}

			} else {
				positiveButton.setVisibility(View.GONE);
			}

			final Button negativeButton = new Button(context);
			LinearLayout.LayoutParams negativeParams = null;
			if (type == 1) {
				negativeParams = new LinearLayout.LayoutParams(scaleWidth(267), LinearLayout.LayoutParams.MATCH_PARENT);
				negativeButton.setTextSize(scaleTextSize(26));
				negativeButton.setBackgroundResource(R.drawable.exit_button_selector);
			} else {
				// Width 0 with weight 1 gives the negative button whatever the row leaves: in a
				// 400-wide dialog beside the 267-wide positive button about 133 scaled pixels, or
				// the full width when the positive button is hidden.
				negativeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				negativeButton.setBackgroundColor(Color.parseColor("#e64C4BD6"));
				negativeButton.setTextSize(scaleTextSize(20));
			}
			negativeButton.setTextColor(getColor(R.color.white));
			negativeButton.setLayoutParams(negativeParams);
			buttonLayout.addView(negativeButton);
			dialog.setButton(negativeButton);
			if (!TextUtils.isEmpty(negativeText)) {
				negativeButton.setText(negativeText);
				// With a listener the click is passed on with BUTTON_NEGATIVE; without one the
				// click just dismisses the dialog.
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});

					if (negativeFocusListener != null) {
						negativeButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								negativeFocusListener.onFocusChange(negativeButton, hasFocus);

							}
						});
					}

				} else {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			dialog.setContentView(contentLayout);
			// cancelable is true here, so the back key can close the dialog.
			dialog.setCancelable(cancelable);
			return dialog;
		}

		/**
		 * Scales against the screen through the ScreenUtil singleton, as do the two helpers below.
		 */
		protected int scaleWidth(int value) {
			return ScreenUtil.getInstance().scaleWidth(value);
		}

		protected int scaleHeight(int value) {
			return ScreenUtil.getInstance().scaleHeight(value);
		}

		protected int scaleTextSize(int size) {
			return ScreenUtil.getInstance().scaleTextSize(size);
		}

		/**
		 * Reads the colour from the builder's context, not the dialog's.
		 */
		protected int getColor(int id) {
			return context.getResources().getColor(id);
		}
	}

}
