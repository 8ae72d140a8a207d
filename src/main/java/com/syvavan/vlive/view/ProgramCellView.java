/*
 * Draws one row of the program guide: a wrap-content inner layout holding a playing icon that
 * starts hidden, and a single-line title placed to the right of that layout. setProgramData fills
 * the title text and keeps the entry so getProgramItem can return it, while setPlaying, setIsFocus
 * and setSelected switch the icon, background and text color. The icon's layout params are kept in
 * a field and changed in place, so the gap between icon and title follows whether the icon is
 * shown.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.ProgramEntry;
import com.syvavan.vlive.view.base.AlwaysMarqueeTextView;
import com.syvavan.vlive.view.base.ScaledRelativeLayout;

/**
 * 节目信息View
 */
public class ProgramCellView extends ScaledRelativeLayout {

    private AlwaysMarqueeTextView titleView = null;
    private ImageView playingIcon = null;
    private RelativeLayout container = null;
    private boolean isLive = false;
    private boolean hasReminder = false;
    private boolean hasRecord = false;
    /**
     * Kept so setPlaying and setSelected can change the icon's right margin later; it is the same
     * object attached to the icon, so edits apply on the next layout pass.
     */
    private RelativeLayout.LayoutParams iconParams;
    private boolean playing = false;
    private ProgramEntry programItem = null;

    public ProgramCellView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        this.setPadding(scaleWidth(15), 0, scaleWidth(15), 0);
        this.setGravity(Gravity.CENTER);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(layout);
        // The title's RIGHT_OF rule below refers to this id, so both values must stay equal.
        layout.setId(0x4E21);
        playingIcon = new ImageView(context);
        iconParams = new RelativeLayout.LayoutParams(scaleWidth(12),
                scaleHeight(15));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        playingIcon.setLayoutParams(iconParams);
        playingIcon.setVisibility(GONE);
        playingIcon.setImageResource(R.drawable.loading);
        layout.addView(playingIcon);
        playingIcon.setId(0x4E22);
        // Set after the params are attached, which still works because the object is shared; the
        // margin starts at its playing value although the icon is GONE, until setPlaying or
        // setSelected resets it.
        iconParams.rightMargin = scaleWidth(15);
        titleView = new AlwaysMarqueeTextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setTextSize(scaleTextSize(26));
        titleView.setTextColor(0x99ffffff);
        titleView.setLayoutParams(layoutParams);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The title is added to this cell as a sibling of the inner layout, not inside it, so the
        // RIGHT_OF rule can position it against that layout.
        addView(titleView);
        // Added after setLayoutParams; it still applies because the rule is written into the
        // params object the title already holds.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0x4E21);
    }

    /**
     * The time goes before the title with one space, e.g. time "20:30" and title "News" show
     * "20:30 News"; the entry is kept for getProgramItem, which ProgramView uses to decide whether
     * this row is the playing one.
     */
    public void setProgramData(String title, String time, boolean isLive,
                               boolean hasReminder, boolean hasRecord, ProgramEntry programItem) {
        // 设置标题
        titleView.setText(time + " " + title);
        this.isLive = isLive;
        this.hasReminder = hasReminder;
        this.hasRecord = hasRecord;
        this.programItem = programItem;
    }

    /**
     * A zero margin while hidden lets the title sit flush against the collapsed inner layout; the
     * 15-unit margin separates it from the visible icon.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing == true) {
            playingIcon.setVisibility(VISIBLE);
            iconParams.rightMargin = scaleWidth(15);
        } else {
            playingIcon.setVisibility(GONE);
            iconParams.rightMargin = 0;
        }
    }

    /**
     * 设置标题是否跑马灯
     *
     * @param isMarquee
     */
    public void setMarquee(boolean isMarquee) {
        // A repeat limit of -1 makes the marquee scroll without end; horizontal scrolling is
        // turned on so the text can run past the view's width.
        if (isMarquee) {
            titleView.setEllipsize(TruncateAt.MARQUEE);
            titleView.setHorizontallyScrolling(true);
            titleView.setMarqueeRepeatLimit(-1);
        } else {
            titleView.setEllipsize(TruncateAt.END);
        }
    }

    /**
     * 设置Item是聚焦状态
     *
     * @param isFocus
     */
    public void setIsFocus(boolean isFocus) {
        // Focus shows as the program_focus background plus white text; resource 0 removes the
        // background and the color goes back to the one set in init.
        if (isFocus) {
            this.setBackgroundResource(R.drawable.program_focus);
            titleView.setTextColor(getColor((R.color.white)));
        } else {
            this.setBackgroundResource(0x0);
            titleView.setTextColor(0x99ffffff);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Same background and color switch as setIsFocus; the icon handling is identical in both
        // branches and follows the stored playing flag, so a selection change never alters the
        // icon.
        if (isSelected) {
            this.setBackgroundResource(R.drawable.program_focus);
            titleView.setTextColor(getColor((R.color.white)));
            if (playing == true) {
                playingIcon.setVisibility(VISIBLE);
                iconParams.rightMargin = scaleWidth(15);
            } else {
                playingIcon.setVisibility(GONE);
                iconParams.rightMargin = 0;
            }
        } else {
            this.setBackgroundResource(0x0);
            titleView.setTextColor(0x99ffffff);
            if (playing == true) {
                playingIcon.setVisibility(VISIBLE);
                iconParams.rightMargin = scaleWidth(15);
            } else {
                playingIcon.setVisibility(GONE);
                iconParams.rightMargin = 0;
            }
        }
    }

    /**
     * Always restores end truncation, whatever the argument.
     */
    public void resetEllipsize(boolean isMarquee) {
        titleView.setEllipsize(TruncateAt.END);
    }

    public ProgramEntry getProgramItem() {
        return programItem;
    }
}
