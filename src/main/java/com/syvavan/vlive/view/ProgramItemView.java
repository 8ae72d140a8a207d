/*
 * Row that inflates program_channel_item_view into itself and shows highlighting by swapping its
 * background. setData writes the bean's text into the inflated id_textView, and setIsFocus and
 * setSelected both switch between the focus drawable and no background.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

public class ProgramItemView extends LinearLayout {
    private TextView titleView;

    public ProgramItemView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        setGravity(Gravity.CENTER);
        LinearLayout l = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.program_channel_item_view, null);
        addView(l);
    }


    public void setData(LiveInfo.DataBean.SecondchildBean.ThirdchildBean channle) {
        Logger.info("ProgramItemType2View -------->"+channle);
        // Looked up on every call; if the layout has no such view, the text is skipped instead of
        // failing.
        titleView = (TextView) findViewById(R.id.id_textView);
        if (titleView != null) {
            titleView.setText(channle.getText());
        }
    }

    public void setIsFocus(boolean isFoucs) {
        if (isFoucs) {
            setBackgroundResource(R.drawable.program_channel_focus);
        } else {
            // Resource 0 removes the background.
            setBackgroundResource(0);
        }
    }

    @Override
    public void setSelected(boolean isFocus) {
        // Calls super so the view's selected state follows the highlight, which setIsFocus does
        // not do.
        super.setSelected(isFocus);
        if (isFocus) {
            setBackgroundResource(R.drawable.program_channel_focus);
        } else {
            setBackgroundResource(0);
        }
    }
}
