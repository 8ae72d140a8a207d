/*
 * Builds one channel-list row in code: a playing icon on the left, a number label and a
 * single-line channel name, all sized through the base layout's scale helpers. Callers fill the
 * row with bindChannel and then change its look with setPlaying, setSelected, setIsFocus and
 * handleFocusEvent. These share the playing flag and switch between a focus drawable with the
 * channel text color and no background with a translucent white name. The bound id is kept only so
 * getCid can return it.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.view.base.AlwaysMarqueeTextView;
import com.syvavan.vlive.view.base.ScaledRelativeLayout;

public class ChannelItemView extends ScaledRelativeLayout {

    private AlwaysMarqueeTextView nameText = null;
    private boolean playing = false;
    private ImageView playingIcon;
    private TextView numberView;

    /**
     * Channel id from the last bindChannel call, or null until one is made.
     */
    private String cid = null;

    public ChannelItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(itemLayoutParams);
        playingIcon = new ImageView(context);
        LayoutParams playLayoutParams = new LayoutParams(scaleWidth(25), scaleHeight(29));

        playingIcon.setLayoutParams(playLayoutParams);
        // The margin and rule are set after setLayoutParams, but they still take effect at the
        // next layout because the view keeps this same params object.
        playLayoutParams.leftMargin = scaleWidth(25);
        playingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        playLayoutParams.addRule(CENTER_VERTICAL);
        // This id lets the name label anchor itself RIGHT_OF the icon further down.
        playingIcon.setId(20007);
        addView(playingIcon);
        // INVISIBLE rather than GONE, so the icon keeps its place in the layout while hidden.
        playingIcon.setVisibility(INVISIBLE);

        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(
                scaleWidth(42),
                scaleHeight(21));
        numberParams.leftMargin = 61;
        numberParams.topMargin = 24;
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setLayoutParams(numberParams);
        this.addView(numberView);

        nameText = new AlwaysMarqueeTextView(context);
        nameText.setId(20001);
        LayoutParams textLayoutParams = new LayoutParams(scaleWidth(151), scaleHeight(50));
        textLayoutParams.rightMargin = scaleWidth(12);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextSize(scaleTextSize(26));
        // 0x99FFFFFF is white at 153/255 alpha, about 60%. This is the resting name color that the
        // other state methods restore.
        nameText.setTextColor(0x99FFFFFF);
        nameText.setLayoutParams(textLayoutParams);
        nameText.setSingleLine(true);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, 20007);

        this.addView(nameText );
    }

    /**
     * Shows the number and name and stores cid for getCid. The sort argument is not read.
     */
    public void bindChannel(final String name, final String number, final String sort, final String cid) {
        numberView.setText(number);
        nameText.setText(name);
        this.cid = cid;
    }

    /**
     * Stores the flag that setSelected later checks. A false value also clears the background. In
     * both cases the name goes back to the resting color.
     */
    public void setPlaying(boolean isPlaying) {
        Logger.debug("ChannelItemView setPlaying-isPlaying->" + isPlaying);
        this.playing = isPlaying;
        if (isPlaying) {
            playingIcon.setVisibility(View.VISIBLE);
        } else {
            playingIcon.setVisibility(INVISIBLE);
            setBackgroundResource(0);
        }
        nameText.setTextColor(0x99FFFFFF);
    }

    public void setMarquee(boolean b) {
        if (b) {
            nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            nameText.setHorizontallyScrolling(true);
            // A limit of -1 repeats the marquee without end.
            nameText.setMarqueeRepeatLimit(-1);
        } else {
            nameText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * In both branches the icon follows the stored playing flag, not isSelected. Only the
     * background and name color depend on the argument.
     */
    @Override
    public void setSelected(boolean isSelected) {
        Logger.debug("ChannelItemView setSelected-tempPlaying->" + playing + "  ====isSelected-->" + isSelected);
        if (isSelected) {
            setBackgroundResource(R.drawable.my_channle_focus);
            nameText.setTextColor(getColor(R.color.color_channel_text));
            if (playing) {
                playingIcon.setVisibility(View.VISIBLE);
            } else {
                playingIcon.setVisibility(INVISIBLE);
            }
        } else {
            nameText.setTextColor(0x99FFFFFF);
            if (playing) {
                playingIcon.setVisibility(View.VISIBLE);
            } else {
                playingIcon.setVisibility(INVISIBLE);
            }
            setBackgroundResource(0);
        }
    }

    /**
     * When focus is lost, a separate color resource is used instead of the translucent white, and
     * the icon is left as it is.
     */
    public void setIsFocus(boolean isFocus) {
        if (isFocus) {
            setBackgroundResource(R.drawable.my_channle_focus);
            nameText.setTextColor(getColor(R.color.color_channel_text));
        } else {
            setBackgroundResource(0);
            nameText.setTextColor(getColor(R.color.color_FFE64A));
        }
    }

    /**
     * Always resets the ellipsis to END, which stops any marquee started by setMarquee. Losing
     * focus also clears the background and name color.
     */
    public void handleFocusEvent(boolean isFocus) {
        Logger.debug("ChannelItemView focusEvent-isFocus->" + isFocus);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        if (!isFocus) {
            setBackgroundResource(0);
            nameText.setTextColor(0x99FFFFFF);
        }
    }

    public String getCid() {
        return cid;
    }
}
