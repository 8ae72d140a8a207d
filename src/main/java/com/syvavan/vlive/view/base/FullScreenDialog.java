/*
 * Builds a full-screen, non-cancelable dialog from the exit layout: FullScreenDialogBuilder
 * collects button texts and listeners, and create() inflates the layout, writes an ID and version
 * label, and wires the down, OK and close buttons. The dialog doubles as the focus listener of
 * those buttons, zooming a focused view to 1.1 and returning buttons to 1.0. show() stretches the
 * window to the whole screen once it is shown. The builder's getters return the ad image and down
 * button only after create() has run.
 */
package com.syvavan.vlive.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavan.tv.prefs.LogUtil;
import com.syvavan.vlive.R;
import com.syvavan.vlive.base.AppConfig;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.PreferenceStore;

/**
 * 全尺寸的dialog
 *
 */

public class FullScreenDialog extends Dialog implements View.OnFocusChangeListener {
	public FullScreenDialog(Context context, int themeResId) {
		super(context, themeResId);
		// create() constructs the dialog before wiring buttons, so it is set by then.
		focusListener = this;
	}

	/**
	 * 获取焦点时放大
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		LogUtil.info("dev-----customUpdate onFocusChange" + hasFocus);
		// Gaining focus zooms any view over 200 ms; losing it resets only Buttons, and create()
		// registers this listener only on Buttons.
		if (hasFocus) {
			ViewCompat.animate(v).setDuration(200).scaleX(1.1f).scaleY(1.1f).start();
		} else {
			if (v instanceof Button) {
				ViewCompat.animate(v).setDuration(200).scaleX(1.0f).scaleY(1.0f).start();
			}
		}
	}

	/**
	 * 展示diaog
	 */
	@Override
	public void show() {
		super.show();

		// Once the window exists, its size is widened to match the screen and the decor padding
		// cleared so the layout reaches every edge.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		this.getWindow().getDecorView()
				.setPadding(0, 0, 0, 0);
		this.getWindow().setAttributes(params);
	}

	/**
	 * The constructor points this at the dialog itself; create() passes it to each button that
	 * should zoom on focus.
	 */
	private View.OnFocusChangeListener focusListener;

	public static class FullScreenDialogBuilder {
		private int type = 0;
		private Context context;
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		private android.content.DialogInterface.OnClickListener positiveListener;
		private android.content.DialogInterface.OnClickListener negativeListener;
		private Button okButton;
		private View.OnClickListener downClickListener;
		private Button downButton;
		private ImageView adImage;

		public FullScreenDialogBuilder(Context context) {
			this.context = context;
		}

		public FullScreenDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public FullScreenDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Null until create() runs, then the ad image of the most recently built dialog, ready for
		 * a caller to load an image into.
		 */
		public ImageView getAdImage() {
			return adImage;
		}

		public Button getDownButton() {
			return downButton;
		}

		/**
		 * Set the positive button text and it's listener
		 *
		 * @param text
		 */
		public FullScreenDialogBuilder setPositiveButton(String text,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 *
		 * @param text
		 */
		public FullScreenDialogBuilder setNegativeButton(String text,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * create() always gives the down button its own click handler; that handler logs and then
		 * forwards to this listener when it is not null.
		 */
		public FullScreenDialogBuilder setDownClickListener(View.OnClickListener listener) {

			this.downClickListener = listener;

			return this;
		}

		public FullScreenDialog create() {
			final FullScreenDialog dialog = new FullScreenDialog(context,
					R.style.MyDialog);

			FrameLayout layout = (FrameLayout) FrameLayout.inflate(context,
					R.layout.exit, null);
			adImage = (ImageView) layout.findViewById(R.id.id_bg_ad_img);

			Button closeButton = (Button) layout.findViewById(R.id.id_cal);
			closeButton.requestFocus();
			LinearLayout buttonRow = (LinearLayout) layout.findViewById(R.id.id_ll_1);

			TextView cidTV = (TextView) layout.findViewById(R.id.id_code);
			// Reads like "CID:<partner>  APPID:<channel>  VERSION: <app>-<lib>", where the stored
			// lib_version falls back to "0" when absent.
			cidTV.setText("CID:" + AppConfig.getInstance().getPartnerId() + "  APPID:"
					+ AppConfig.getInstance().getChannelId() + "  VERSION: "
					+ AppConfig.getInstance().getAppVersion() + "-"
					+ PreferenceStore.getInstance().getString("lib_version", "0"));
			downButton = (Button) layout.findViewById(R.id.id_down_btn);
			downButton.setFocusable(true);
			downButton.requestFocus();
			downButton.setOnFocusChangeListener(dialog.focusListener);
			okButton = (Button) layout.findViewById(R.id.id_ok);

			buttonRow.setVisibility(View.VISIBLE);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			downButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.info("more btn click");
					if (downClickListener != null) {
						downClickListener.onClick(v);
					}

				}
			});
			// A null or empty positive text leaves the OK button with the layout's own text and no
			// handlers; a text without a listener sets the text and the zoom but no click action.
			if (!TextUtils.isEmpty(positiveText)) {
				okButton.setText(positiveText);
				okButton.setOnFocusChangeListener(dialog.focusListener);
				if (positiveListener != null) {
					okButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			}

			if (!TextUtils.isEmpty(negativeText)) {
				closeButton.setText(negativeText);
				closeButton.setOnFocusChangeListener(dialog.focusListener);
				if (negativeListener != null) {
					closeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}
			dialog.setContentView(layout);
			// The back key cannot dismiss it, so it closes only through code such as a button
			// listener calling dismiss.
			dialog.setCancelable(false);
			return dialog;
		}
	}
}
