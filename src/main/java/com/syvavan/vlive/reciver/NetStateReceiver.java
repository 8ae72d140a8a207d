/*
 * On each broadcast, checks connectivity, reports the result to an optional NetStateListener, and
 * shows or hides a tip dialog. While the network is down, a TipDialog is built and shown at most
 * once per outage. dialogShown and dialog together stop repeats until a broadcast finds the
 * network up again and dismissNetworkDialog clears the flag.
 */
package com.syvavan.vlive.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;

import com.syvavan.vlive.errors.ErrorMessages;
import com.syvavan.vlive.view.TipDialog;

public class NetStateReceiver extends BroadcastReceiver {

	private TipDialog dialog = null;
	private boolean netAvailable = true;
	private int dialogShown = 0;
	private NetStateListener listener = null;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (null != ctx) {
			if (!isNetworkAvailable(ctx)) {
				Log.d("NetStateReceiver", "The network is not available.........");
				netAvailable = false;
				// The listener is called on every broadcast, even when the state has not changed
				// since the last one.
				if(this.listener!=null){
					this.listener.onNetStateChanged(netAvailable);
				}

				showNetworkDialog(ctx);
			} else {
				Log.d("NetStateReceiver", "The network is available.........");
				netAvailable = true;
				if(this.listener!=null){
					this.listener.onNetStateChanged(netAvailable);
				}

				dismissNetworkDialog();
			}
		}
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		// A missing ConnectivityManager and a missing active network both count as not connected.
		if (manager == null) {
			Log.d("NetStateReceiver", "isNetWorkAvailable  connec == null ");
		} else {
			NetworkInfo netInfo = manager.getActiveNetworkInfo();
			if (netInfo != null) {
				NetworkInfo.State state = netInfo.getState();
				Log.d("NetStateReceiver", "isNetWorkAvailable networkInfo--> " + netInfo.getType()
						+ ",, NetState-->" + state);
				isConnected = netInfo.isAvailable();
			}

		}

		return isConnected;
	}

	private void showNetworkDialog(Context ctx) {

		// dialogShown stays 1 after a key press dismisses the dialog, so the tip does not come
		// back until the network has been seen up and the flag cleared.
		if (!netAvailable && dialogShown == 0 && dialog == null) {
			dialog = new TipDialog.Builder(ctx)
					.setTip(ErrorMessages.getInstance().getMessage("3015")).build();
			dialog.show();
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Any key closes the tip; returning false lets the key event continue to its
					// usual handling.
					NetStateReceiver.this.dialog.dismiss();
					NetStateReceiver.this.dialog = null;
					return false;
				}
			});
			dialogShown = 1;
		}

	}

	private void dismissNetworkDialog() {
		dialogShown = 0;
		if (null != dialog) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	public void setListener(NetStateListener listener){
		this.listener = listener;
	}

	public interface NetStateListener{
		void onNetStateChanged(boolean netAvailable);
	}
}
