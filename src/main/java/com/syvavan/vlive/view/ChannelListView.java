/*
 * Builds a horizontal channel strip: a left arrow, a fixed-width column of channel rows framed by
 * up and down arrows, and a right arrow, all sized through the scaling helpers. The caller hands
 * over the list with setChannelData and the playing channel with setPlayingChannel, then calls
 * setCurrentChannel, which fills a window of at most nine rows around the chosen index through
 * setChannelItem and bindChannelItem. selectPrevChannel and selectNextChannel then move one
 * channel at a time, either shifting the highlighted row or rebinding the whole window so the
 * current channel stays on the middle row. Each row shows its channel's program at programTime or
 * a playback label, and the playing channel's row is marked.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.Channel;
import com.syvavan.vlive.data.channel.ChannelCategory;
import com.syvavan.vlive.data.channel.ProgramEntry;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.ScreenUtil;
import com.syvavan.vlive.view.base.ScaledLinearLayout;

import java.util.List;

/**
 * 频道列表
 */
public class ChannelListView extends ScaledLinearLayout { 
    /**
     * Read once in init; both side arrows use half of it in their top margin so they sit near the
     * vertical middle.
     */
    private int screenHeight;
    private TextView placeholderView = null;

    private LinearLayout channelContainer = null;
    private LinearLayout.LayoutParams listParams;

    /**
     * Number of rows currently built: 9 at first, the channel count when there are nine or fewer
     * channels, and -1 while the empty-list placeholder is shown; row loops use it as their bound.
     */
    public int visibleCount = 9;
    /**
     * Row views in top-to-bottom order; replaced by a new array whenever the row count has to
     * change.
     */
    private ChannelItemView[] channelItems = null;
    private List<Channel> channelList = null;
    
    private FocusListener focusListener = null;

    /**
     * Index into channelList of the highlighted channel.
     */
    public int currentChannelIndex = 0;
    /**
     * Index into channelItems of the highlighted row; that row shows channel currentChannelIndex.
     */
    public int currentViewIndex = 0;

    /**
     * Time handed to findProgramAt for every row; set by setCurrentChannel.
     */
    private long programTime;
    private int channelCount = 0;
    /**
     * Compared with 200 in bindChannelItem, together with playingChannelId, to choose the playback
     * label.
     */
    private int playState = 100;
    private String playingChannelId = "";
    private ImageView rightArrow = null;
    private ImageView leftArrow = null;
    private Channel playingChannel = null;
    /**
     * Scaled row height, kept so that rows rebuilt in setChannelItem match the rows made in
     * addChannelList.
     */
    private int itemHeight = 0;
    private int savedIndex = 0;

    public interface FocusListener { }

    public ChannelListView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(R.color.program_bg_70);
        // Must be read before the arrows are added, since their margins depend on it.
        screenHeight = ScreenUtil.getInstance().getScreenHeight();
        setOrientation(HORIZONTAL);

        // The three calls append children left to right, so their order is the on-screen order.
        addLeftArrow(context, this);
        addChannelList(context, this);
        addRightArrow(context, this);
    }

    private void addRightArrow(Context context, ViewGroup holder) {
        rightArrow = new ImageView(context);
        rightArrow.setId(20004);
        rightArrow.setBackgroundResource(R.drawable.cs_right_arrow);
        // The right arrow starts visible and the left one hidden; setDivde swaps them.
        rightArrow.setVisibility(VISIBLE);
        LayoutParams params = new LayoutParams(
                scaleWidth(20),
                scaleHeight(22));
        // Top margin is half the screen height plus scaleHeight(11) minus scaleHeight(23), which
        // puts the 22-high arrow near the vertical middle.
        params.setMargins(scaleWidth(22),
                screenHeight / 2 + scaleHeight(11) - scaleHeight(23), 0, 0);
        rightArrow.setLayoutParams(params);
        holder.addView(rightArrow);
    }

    private void addLeftArrow(Context context, ViewGroup holder) {
        leftArrow = new ImageView(context);
        leftArrow.setBackgroundResource(R.drawable.cs_left_arrow);
        leftArrow.setVisibility(GONE);
        LayoutParams params = new LayoutParams(
                scaleWidth(20),
                scaleHeight(22));
        params.setMargins(scaleWidth(7),
                screenHeight / 2 + scaleHeight(11) - scaleHeight(23),
                scaleWidth(7), 0);
        leftArrow.setLayoutParams(params);
        holder.addView(leftArrow);
        leftArrow.setId(20002);
    }

    /**
     * 添加频道
     * 
     * @param context
     * @param holder
     */
    private void addChannelList(Context context, ViewGroup holder) {
        // The 262-wide column holds a 1-wide left divider, a 260-wide RelativeLayout with the up
        // arrow, the rows and the down arrow, and a 1-wide right divider: 1 + 260 + 1 = 262.
        LinearLayout channelLayout = new LinearLayout(context);
        int programChannelWidth = ScreenUtil.getInstance().scaleWidth(262);
        channelLayout.setLayoutParams(new LayoutParams(programChannelWidth,
                LayoutParams.MATCH_PARENT));
        channelLayout.setOrientation(HORIZONTAL);
        holder.addView(channelLayout);
        channelLayout.setId(20003);

        TextView shadow = new TextView(context);
        int shadowWidth = scaleWidth(1);
        shadow.setLayoutParams(new LayoutParams(shadowWidth,
                LayoutParams.MATCH_PARENT));
        shadow.setBackgroundColor(0x33ffffff);
        channelLayout.addView(shadow);

        RelativeLayout listHolder = new RelativeLayout(context);
        int channelListWidth = ScreenUtil.getInstance().scaleWidth(260);
        listHolder.setLayoutParams(new RelativeLayout.LayoutParams(
                channelListWidth, LayoutParams.MATCH_PARENT));
        channelLayout.addView(listHolder);
        listHolder.setId(20005);

        // top arrow
        addTopArrow(context, listHolder);

        // channel list
        channelContainer = new LinearLayout(context);

        itemHeight = scaleHeight(70);
        listParams = new LinearLayout.LayoutParams(
                programChannelWidth, LayoutParams.MATCH_PARENT);
        // Top padding keeps the first row clear of the top arrow, which sits 17 scaled units down
        // and is 14 high.
        channelContainer.setPadding(0, scaleHeight(45), 0, 0);
        channelContainer.setLayoutParams(listParams);
        channelContainer.setOrientation(LinearLayout.VERTICAL);
        // Nine rows are created up front; setChannelItem rebuilds them when the channel count
        // calls for a different number.
        channelItems = new ChannelItemView[9];
        // One LayoutParams instance is shared by every row: full width and the fixed itemHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, itemHeight);
        for (int i = 0; i < 9; i++) {
            channelItems[i] = new ChannelItemView(context);
            channelItems[i].setGravity(Gravity.CENTER_VERTICAL);
            channelItems[i].setLayoutParams(params);
            channelContainer.addView(channelItems[i]);
        }
        listHolder.addView(channelContainer);

        // bottom arrow
        addBottomArrow(context, listHolder);

        TextView rightShadow = new TextView(context);
        int rightShadowWidth = scaleWidth(1);
        rightShadow.setLayoutParams(new LayoutParams(rightShadowWidth,
                LayoutParams.MATCH_PARENT));
        rightShadow.setBackgroundColor(0x33ffffff);
        channelLayout.addView(rightShadow);
    }

    private void addBottomArrow(Context context, ViewGroup holder) {
        LinearLayout bottomArrow = new LinearLayout(context);
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomArrow.setLayoutParams(params);
        // Added after the rows, so the RelativeLayout draws it over them; it is pinned to the
        // holder's bottom with a 17-unit gap.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = scaleHeight(17);
        holder.addView(bottomArrow);
        bottomArrow.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView arrow = new ImageView(context);
        arrow.setLayoutParams(new LinearLayout.LayoutParams(scaleWidth(26),
                scaleHeight(14)));
        arrow.setImageResource(R.drawable.arrow_down);
        bottomArrow.addView(arrow);
    }

    private void addTopArrow(Context context, ViewGroup holder) {
        LinearLayout topArrow = new LinearLayout(context);
        RelativeLayout.LayoutParams params = null;
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        topArrow.setLayoutParams(params);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = scaleHeight(17);
        holder.addView(topArrow);
        topArrow.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView arrow = new ImageView(context);
        arrow.setLayoutParams(new LinearLayout.LayoutParams(scaleWidth(26),
                scaleHeight(14)));
        arrow.setImageResource(R.drawable.cs_up_arrow);
        topArrow.addView(arrow);
    }

    /**
     * 设置频道条目的选中状态
     * 
     * @param index
     *            需要设置的频道条目在频道列表中的索引位置
     * @param isFocus
     */
    public void setItemSelected(int index, boolean isFocus) {
        // index is a row position in channelItems, not a channel index, and must lie inside the
        // array. Selection and marquee are switched together, so the selected row scrolls its text
        // and a deselected one stops.
        Logger.debug("ChannelListView --setSelected-->index->"+index+",,isFocus-->"+isFocus);
        channelItems[index].setSelected(isFocus);
        channelItems[index].setMarquee(isFocus);
    }

    /**
     * 设置频道条目的焦点状态
     * 
     * @param index
     * @param isFocus
     */
    public void setItemFocus(int index, boolean isFocus) {
        // Changes only the row's focus look; selection and marquee stay as they are.
        Logger.debug("ChannelListView --setChangeFocus-->index->"+index+",,isFocus->"+isFocus);
        channelItems[index].setIsFocus(isFocus);
    }

    /**
     * 设置频道数据
     * 
     * @param channelList
     *            频道数据信息
     * @param channelCates
     *            分类数据信息
     */
    public void setChannelData(List<Channel> channelList, List<ChannelCategory> channelCates, int categoryIndex) {
        // Keeps only the list reference, and nothing is redrawn until setCurrentChannel. The list
        // must be non-null here because its size is logged.
        this.channelList = channelList;
        Logger.info("ChannelListView --channelItemList size-->"+this.channelList.size());
    }

    /**
     * 显示频道列表，并设置索引
     * 
     * @param position
     */
    public void setCurrentChannel(int position, long time, boolean isListening) {
        // A null or empty list replaces all rows with one placeholder text and sets visibleCount
        // to -1. Row loops then do nothing, and setChannelItem rebuilds real rows once data
        // arrives.
        if (channelList == null || channelList.size() == 0) { // 如果无数据
            visibleCount = -1;
            channelContainer.removeAllViews();
            TextView tv = new TextView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, 1.0f);
            params.setMargins(scaleWidth(25), 0, 0, 0);
            tv.setText("暂无节目单");
            tv.setTextColor(getColor(R.color.white));
            tv.setTextSize(scaleTextSize(20));
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            channelContainer.addView(tv);
        } else {
            this.currentChannelIndex = position;
            channelCount = channelList.size();
            // Clears the focus look on the previously highlighted row before currentViewIndex is
            // reset, since the old value is the only record of that row. The bounds check skips
            // this when the row array has shrunk.
            if (currentViewIndex != -1 && channelItems.length > 0
                    && currentViewIndex < channelItems.length)
                channelItems[currentViewIndex].handleFocusEvent(false);
            currentViewIndex = 0;
            this.programTime = time;
            setChannelItem(isListening);
        }
    }

    /**
     * Chooses which slice of channelList the rows show and which row holds the current channel,
     * then marks playing rows. With nine or fewer channels the rows show the whole list from index
     * 0; with more, a nine-row window is centered on currentChannelIndex and clamped to the start
     * or end of the list.
     */
    private void setChannelItem(boolean isListening) {
        if (channelCount <= 9) { // 如果频道列表个数不超过显示个数
            // Rows are rebuilt only when the count must change: fewer than nine channels, or a
            // previous smaller or placeholder layout (visibleCount below 9). Exactly nine channels
            // over nine existing rows reuses them.
            if (channelCount < 9 || visibleCount < 9) { // 如果显示的频道列表备份与频道列表总数不一致
                visibleCount = channelCount;
                channelContainer.removeAllViews();
                channelItems = new ChannelItemView[visibleCount];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, itemHeight);
                for (int i = 0; i < visibleCount; i++) {
                    channelItems[i] = new ChannelItemView(context);
                    channelItems[i].setGravity(Gravity.CENTER_VERTICAL);
                    channelItems[i].setLayoutParams(params);
                    channelContainer.addView(channelItems[i]);
                }
            }
            for (int i = 0; i < visibleCount; i++) {
                bindChannelItem(channelList.get(i), channelItems[i]);
            }
            // The window starts at channel 0, so row and channel indices coincide.
            currentViewIndex = currentChannelIndex;
        } else {
            // Coming back from fewer rows or from the placeholder, the full nine rows are rebuilt.
            if (visibleCount < 9) { 
                visibleCount = 9;
                channelContainer.removeAllViews();
                channelItems = new ChannelItemView[visibleCount];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, itemHeight);
                for (int i = 0; i < visibleCount; i++) {
                    channelItems[i] = new ChannelItemView(context);
                    channelItems[i].setGravity(Gravity.CENTER_VERTICAL);
                    channelItems[i].setLayoutParams(params);
                    channelContainer.addView(channelItems[i]);
                }
            }         
            // Near the start (indices 0 to 4) the window stays at channel 0, and the row equals
            // the channel index.
            if (currentChannelIndex <= visibleCount / 2) { 
                for (int i = 0; i < visibleCount; i++) {
                    bindChannelItem(channelList.get(i), channelItems[i]);
                }
                currentViewIndex = currentChannelIndex;
            } else if (currentChannelIndex > visibleCount / 2
                    && currentChannelIndex < channelCount - visibleCount / 2) {
                // Middle case: the current channel sits on row 4 with four channels on each side;
                // with 20 channels, index 10 shows channels 6 to 14. The strict upper bound
                // matters, because at index 16 of 20 this would start at 12 and read channel 20,
                // past the end.
                int firstShow = currentChannelIndex - visibleCount / 2;
                for (int i = 0; i < visibleCount; i++) {
                    bindChannelItem(channelList.get(firstShow), channelItems[i]);
                    firstShow++;
                }
                currentViewIndex = visibleCount / 2;
            } else {
                // End case: the window is the last nine channels. For 20 channels and index 17,
                // firstShow is 11 and the row is 9 + 17 - 20 = 6, which shows channel 11 + 6 = 17.
                int firstShow = channelCount - visibleCount;
                for (int i = 0; i < visibleCount; i++) {
                    bindChannelItem(channelList.get(firstShow), channelItems[i]);
                    firstShow++;
                }
                currentViewIndex = visibleCount + currentChannelIndex
                        - channelCount;
            }
        }
        // Marks every row whose channel key matches the playing channel and clears the rest, since
        // rows may be reused from an earlier binding.
        for (int i = 0; i < visibleCount; i++) {
            if (playingChannel != null && playingChannel.getChannelKey().equals(
                    channelItems[i].getCid())){
                channelItems[i].setPlaying(true);
            }else{
                channelItems[i].setPlaying(false);
            }
        }
        
        // Unless listening, the current row is also shown as playing. An index outside the row
        // array, such as a position beyond a short list, is caught and logged rather than thrown.
        if(!isListening && channelItems.length>0 && currentViewIndex != -1){
            try {
                channelItems[currentViewIndex].setPlaying(true);
            } catch (Exception e) {
                Logger.error("ChannelListView-->setChannelItem-->"+e.toString());
            }
        }
    }

    /**
     * Returns null when the channel has no programs; otherwise returns the entry chosen by
     * findProgramIndex.
     */
    private ProgramEntry findProgramAt(Channel channel, long time) {
        List<ProgramEntry> programs = channel.getPrograms();
        int index = findProgramIndex(channel, time);
        return index >= 0 ? programs.get(index) : null;
    }

    /**
     * Returns the last program that started at or before time: it stops at the first later start
     * and steps back one, so the result holds when programs are ordered by start time. With starts
     * 100, 200 and 300, time 250 gives 1, time 400 gives 2, and time 50 still gives 0 because the
     * first start is never tested. A null or empty list gives -1.
     */
    private int findProgramIndex(Channel channel, long time) {
        List<ProgramEntry> programs = channel.getPrograms();
        if (programs != null && programs.size() > 0) {
            for (int i = 1; i < programs.size(); i++) {
                if (time < programs.get(i).getStartTime())
                    return i - 1;
            }
            return programs.size() - 1;
        }
        return -1;
    }

    /**
     * 焦点监听
     * 
     * @param focus
     */
    public void setFocusListener(FocusListener focus) {
        this.focusListener = focus;
    }

    /**
     * 跳转到前一频道
     */
    public void selectPrevChannel() {
        Logger.info("setPreChannel--->currentChannelViewIndex-->"
                + currentViewIndex + " ,,currentChannelIndex-->"
                + currentChannelIndex);
        // Does nothing at the first channel. Otherwise it follows setChannelItem's three windows,
        // so the row-to-channel mapping matches what a fresh setChannelItem would give.
        if (currentChannelIndex > 0) {
            currentChannelIndex--;
            // All channels fit, so only the highlight moves.
            if (channelCount <= visibleCount) {
                if (currentViewIndex > 0) {
                    setItemSelected(currentViewIndex, false);
                    setItemSelected(--currentViewIndex, true);
                }
            } else {
                // Still in the top window, so the highlight moves up.
                if (currentChannelIndex < visibleCount / 2) {
                    if (currentViewIndex > 0) {
                        setItemSelected(currentViewIndex, false);
                        setItemSelected(--currentViewIndex, true);
                    }
                } else if (currentChannelIndex >= visibleCount / 2
                        && currentChannelIndex < channelCount - visibleCount / 2 - 1) {
                    // Middle window: rebind from currentChannelIndex - 4 and keep the highlight on
                    // row 4. The upper bound is one lower than in selectNextChannel because at
                    // index count - 5 the end window already has that channel on row 4; for 20
                    // channels the window is 11 to 19 and row 4 is channel 15, so moving the
                    // highlight is enough.
                    int firstShow = currentChannelIndex - visibleCount / 2;
                    for (int i = 0; i < visibleCount; i++) {
                        bindChannelItem(channelList.get(firstShow),
                                channelItems[i]);
                        // Rebinding changes which channel each row shows, so the playing mark and
                        // selection are reset on every row before the middle row is selected.
                        if (playingChannel != null && playingChannel.getChannelKey().equals(
                                channelItems[i].getCid())) {
                            channelItems[i].setPlaying(true);
                            channelItems[i].setSelected(false);
                        }else{
                            channelItems[i].setPlaying(false);
                            channelItems[i].setSelected(false);
                        }
                        firstShow++;
                    }
                    setItemSelected(visibleCount / 2, true);
                } else {
                    // End window: the list does not scroll, and only the highlight moves up.
                    if (currentViewIndex > 0) {
                        setItemSelected(currentViewIndex, false);
                        setItemSelected(--currentViewIndex, true);
                    }
                }
            }
        }    
        Logger.info("setPreChannel--->currentChannelViewIndex-->22");
    }

    /**
     * 选择后一频道
     */
    public void selectNextChannel() {
        Logger.info("setNextChannel--->currentChannelViewIndex-->"
                + currentViewIndex + " ,,,currentChannelIndex-->"
                + currentChannelIndex);
        // Does nothing at the last channel; otherwise the same three windows as setChannelItem
        // decide whether the highlight moves or the window scrolls.
        if (currentChannelIndex < channelCount - 1) {
            currentChannelIndex++;
            if (channelCount <= visibleCount) {
                if (currentViewIndex < visibleCount - 1) {
                    setItemSelected(currentViewIndex, false);
                    setItemSelected(++currentViewIndex, true);
                }
            } else {
                // Top window, indices up to 4, so the highlight moves down.
                if (currentChannelIndex <= visibleCount / 2) {
                    if (currentViewIndex < visibleCount - 1) {
                        setItemSelected(currentViewIndex, false);
                        setItemSelected(++currentViewIndex, true);
                    }
                } else if (currentChannelIndex > visibleCount / 2
                        && currentChannelIndex < channelCount - visibleCount
                                / 2) {
                    // Middle window: with 20 channels, moving to index 5 rebinds the rows to
                    // channels 1 to 9 with channel 5 on row 4. At index 16 the else branch takes
                    // over, because the end window 11 to 19 is already showing.
                    int firstShow = currentChannelIndex - visibleCount / 2;
                    for (int i = 0; i < visibleCount; i++) {
                        bindChannelItem(channelList.get(firstShow),
                                channelItems[i]);
                        if (playingChannel != null && playingChannel.getChannelKey().equals(
                                channelItems[i].getCid())) {
                            channelItems[i].setPlaying(true);
                            channelItems[i].setSelected(false);
                        }else{
                            channelItems[i].setPlaying(false);
                            channelItems[i].setSelected(false);
                        }
                        firstShow++;
                    }
                    setItemSelected(visibleCount / 2, true);
                } else {
                    // End window: only the highlight moves down.
                    if (currentViewIndex < visibleCount - 1) {
                        setItemSelected(currentViewIndex, false);
                        setItemSelected(++currentViewIndex, true);
                    }
                }
            }

        }
        Logger.info("setNextChannel--->currentChannelViewIndex-->33");
    }

    /**
     * 播放状态的更改
     * 
     * @param state
     */
    public void setPlayState(int state) {
        // Read by bindChannelItem at the next binding; rows already bound keep their labels.
        this.playState = state;
    }

    /**
     * 回放频道的id
     * 
     * @param playingViewChannleId
     */
    public void setPlayingChannelId(String playingViewChannleId) {
        // Also read only at the next binding.
        this.playingChannelId = playingViewChannleId;
    }

    private void bindChannelItem(Channel channel, ChannelItemView v) {
        ProgramEntry program = this.findProgramAt(channel, programTime);
        // Label priority: the playback label when playState is 200 and this channel's key equals
        // playingChannelId, then the title of the program at programTime if it is non-empty, else
        // the none_program string.
        String programName = context.getResources().getString(R.string.none_program);
        if (playState == 200
                && playingChannelId.equals(channel.getChannelKey())) {
            programName = "节目回看";
        } else if (program != null) {
            if (!TextUtils.isEmpty(program.getTitle())) {
                programName = program.getTitle();
            }
        }
        v.bindChannel(channel.getChannelName(), channel.getSequence(),
                programName, channel.getChannelKey());
    }

    /**
     * set marquee when user keeps focus on channel list view
     * 
     * @param enabled
     */
    public void setMarqueeEnabled(boolean enabled) {
        // Bounded by visibleCount, so nothing happens while the placeholder is shown (-1). The
        // playing row is skipped and keeps the state set elsewhere.
        int count = visibleCount;
        for (int i = 0; i < count; i++) {
            if (!isPlayingItem(i)) {
                channelItems[i].handleFocusEvent(enabled);
            }
        }
    }

    /**
     * Returns false for a null playing channel, a missing row array or an out-of-range index, so
     * any index may be passed in.
     */
    private boolean isPlayingItem(int index) {
        if(playingChannel!=null && channelItems!=null && 
                index<channelItems.length && index>-1){
            return playingChannel.getChannelKey().equals(channelItems[index].getCid()); 
        }else{
            return false;
        }
    }

    /**
     * show or hide left/right arrows
     * 
     * @param divide
     */
    public void setDivde(boolean divide) {
        // One side arrow is visible at a time: the left one when divide is true, the right one
        // otherwise.
        if (divide) {
            rightArrow.setVisibility(GONE);
            leftArrow.setVisibility(VISIBLE);
        } else {
            rightArrow.setVisibility(VISIBLE);
            leftArrow.setVisibility(GONE);
        }
	}

    /**
     * 设置正在播放的数据对象
     * 
     * @param channel
     */
    public void setPlayingChannel(Channel channel) {
        this.playingChannel = channel;
    }
	
	public boolean isAtStart(int skip) {
		// True only when skip is 0 and the current index is at or before the first channel.
		return skip == 0 ? (currentChannelIndex <= 0) : false;
	}
	
	public boolean isAtEnd(int skip) {
		Logger.info("isEnd::" + (currentChannelIndex >= channelCount) + ",cur=" + currentChannelIndex + ",size=" + channelCount);
		// True only when skip equals channelCount - 1 and the current index has reached the last
		// channel; the log line compares the index with the count itself.
		return skip == (channelCount - 1) ? (currentChannelIndex >= (channelCount - 1)) : false;
	}
}
