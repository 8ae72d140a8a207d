/*
 * Shows a date as a larger name line over a smaller subtitle line, both always-scrolling text
 * views, and recolors the two together. setPlaying and setSelected each overwrite both colors, so
 * whichever is called last decides what is shown.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.syvavan.vlive.R;
import com.syvavan.vlive.view.base.AlwaysMarqueeTextView;
import com.syvavan.vlive.view.base.ScaledLinearLayout;

public class DateItemView  extends ScaledLinearLayout {
    private AlwaysMarqueeTextView nameText = null;
    private AlwaysMarqueeTextView subtitleText = null;
    private boolean playing = false;

    public DateItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Wrap-content height by default; DateListView replaces these params with its own weighted
        // ones.
        int itemViewHeight = LayoutParams.WRAP_CONTENT;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                itemViewHeight));
        nameText = new AlwaysMarqueeTextView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameText.setTextSize(scaleTextSize(30));
        nameText.setTextColor(getColor(R.color.deep_text));
        nameText.setLayoutParams(params);
        addView(nameText);

        subtitleText = new AlwaysMarqueeTextView(context);
        subtitleText.setTextSize(scaleTextSize(20));
        subtitleText.setTextColor(getColor(R.color.deep_text));
        // Same params object as nameText, so both lines fill the width and wrap their height.
        subtitleText.setLayoutParams(params);
        addView(subtitleText);
    }

    public void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        if (isPlaying) {
            nameText.setTextColor(getColor(R.color.blue_text));
            subtitleText.setTextColor(getColor(R.color.blue_text));
        } else {
            nameText.setTextColor(getColor(R.color.deep_text));
            subtitleText.setTextColor(getColor(R.color.deep_text));
        }
    }

    @Override
    public void setSelected(boolean isFocus) {
        if (isFocus) {
            nameText.setTextColor(getColor(R.color.light_white));
            subtitleText.setTextColor(getColor(R.color.light_white));
        } else {
            nameText.setTextColor(getColor(R.color.dark_text));
            subtitleText.setTextColor(getColor(R.color.dark_text));
        }
    }
}
