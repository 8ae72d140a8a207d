/*
 * Full-screen, non-cancelable dialog that shows a message in an ErrorView. Builder collects the
 * message, and build wraps a new ErrorView in a RelativeLayout, hands it the text and returns the
 * dialog; show then stretches the window over the whole screen.
 */
package com.syvavan.vlive.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

public class TipDialog extends Dialog{
    public TipDialog(Context context, int theme) {
        super(context,theme);
    }
    
    public static class Builder{
        private Context context;
        private String tip;
        public Builder(Context context) {
            this.context = context;
        }
        
        public Builder setTip(String msg){
            this.tip = msg;
            return this;
        }
        
        public TipDialog build(){
            // Uses the MyDialog theme; if setTip was never called, tip is still null when it is
            // passed on.
            TipDialog dialog = new TipDialog(context, R.style.MyDialog);
            RelativeLayout view = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            ErrorView errorView = new ErrorView(context);
            view.addView(errorView);
            Logger.info("tip:"+tip);
            errorView.setTipInfo(tip);
            dialog.setContentView(view);
            // Not cancelable, so the back key does not close it and the caller has to dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
    
    
    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show so they apply to the window now showing. With
        // the decor padding cleared, the content spans the full screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }
}
