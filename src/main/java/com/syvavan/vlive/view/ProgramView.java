/*
 * Shows a side panel that is either a program guide for one channel or a list of channels, tracked
 * by type (0 and 1). In program mode, setProgramList supplies entries, setPlayInfo records what is
 * playing, and setCurrentProgramIndex fills up to nine rows, centering a window on the current
 * program when there are more. movePrevious and moveNext shift the focus row by row near the ends
 * and rebind the window while the focus stays on the middle row. In channel mode, setData builds
 * one item view per entry and the move methods walk currentChannelIndex, which getData reads.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.Channel;
import com.syvavan.vlive.data.channel.ProgramEntry;
import com.syvavan.vlive.util.DateUtils;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.ScreenUtil;
import com.syvavan.vlive.view.base.ScaledLinearLayout;

import java.util.List;

/**
 * 节目列表View
 */
public class ProgramView extends ScaledLinearLayout {

    /**
     * Fired by movePrevious and moveNext before the program index changes, and only when a move
     * actually happens; channel moves do not fire it.
     */
    public interface ProgramViewCallback {
        void onSelected();
    }

    private LinearLayout listContainer = null;//列表容器
    /**
     * Number of rows currently built; set to -1 for the empty-list message so the next fill
     * rebuilds rows, and to programCount or 9 by setProgramItem.
     */
    private int visibleCount = 9;// 如果全部节目小于9 那么就全部显示
    private ProgramCellView[] rowViews = null;// 节目Item
    private ProgramItemView[] channelViews = null;// 频道Item
    private List<ProgramEntry> programs = null;// 节目列表
    private ProgramViewCallback callback = null;
    /**
     * Index into programs of the focused entry.
     */
    public int currentProgramIndex = 0;// 当前节目索引
    /**
     * Row in rowViews that shows the focused entry, from 0 to visibleCount - 1.
     */
    public int currentViewIndex = 0;// 当前位置索引
    public int currentChannelIndex = 0;//当前频道索引
    /**
     * Reference time for marking programs live and for the reminder flag in bindProgram.
     */
    private long currentTime = 0;// 当前时间
    private int programCount = 0;// 节目数
    private int cacheSize;

    private Channel channel = null;// 频道
    private Channel playingChannel = null;// 当前播放的频道
    /**
     * isPlayingProgram compares entries by reference against programs.get(playingIndex).
     */
    private int playingIndex = 0;// 当前播放的索引
    private int rowHeight = 0;// RowHeight
    private LinearLayout.LayoutParams rowParams;
    /**
     * Set true once rows, the empty message or the channel list are built; setLoaded lets the
     * owner clear it.
     */
    private boolean loaded = false;// 是否已加载
    private long playTime = 0;// 播放时间戳
    private int type = 0;//当前列表状态(0为节目列表,1为频道列表)
    //频道列表容器
    private LinearLayout channelContainer;
    List<LiveInfo.DataBean.SecondchildBean.ThirdchildBean> channelList;

    public int getType() {
        return type;
    }

    public ProgramView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        cacheSize = ScreenUtil.getInstance().getCacheSize();
        // 设置背景
        setBackgroundColor(getResources().getColor(R.color.program_bg_70));
        // The channel list starts hidden; setData fills and shows it while hiding the program
        // rows.
        channelContainer = (LinearLayout) LinearLayout.inflate(context, R.layout.program_channel_view, null);
        addView(channelContainer);
        channelContainer.setVisibility(GONE);
        buildRows(context, this);// 代码创建子view
    }

    /**
     * create子view
     */
    private void buildRows(Context context, ViewGroup parent) {
        listContainer = new LinearLayout(context);
        // Stored for setProgramItem, which uses this fixed height when it builds fewer than nine
        // rows.
        rowHeight = scaleHeight(70);
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rowParams.setMargins(0, scaleHeight(45), 0, scaleHeight(45));
        listContainer.setLayoutParams(rowParams);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        rowViews = new ProgramCellView[9];
        // Zero height with weight 1 splits the container evenly among the nine initial rows; one
        // params object is shared by all of them.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        for (int i = 0; i < 9; i++) {
            rowViews[i] = new ProgramCellView(context);
            rowViews[i].setLayoutParams(cellParams);
            rowViews[i].setGravity(Gravity.CENTER);
            listContainer.addView(rowViews[i]);
        }
        parent.addView(listContainer);
    }

    /**
     * 设置行聚焦
     *
     * @param programViewIndex
     */
    public void setRowFocus(int programViewIndex, boolean isFocus) {
        // programViewIndex must be below rowViews.length; no bounds check is done here.
        rowViews[programViewIndex].setIsFocus(isFocus);
    }

    /**
     * 设置频道项选中
     *
     * @param programViewIndex
     */
    public void setItemSelected(int programViewIndex, boolean isFocus, int playIndex) {
        // Needs channelViews built by setData; programViewIndex must be a valid item index.
        channelViews[programViewIndex].setSelected(isFocus);
    }

    /**
     * Same effect as setRowFocus, plus a debug log.
     */
    public void changeFocus(int index, boolean isFocus) {
        Logger.debug("ProgramView setChangeFocus-->index->" + index
                + ",, isFocus->" + isFocus);
        rowViews[index].setIsFocus(isFocus);
    }

    public void changeFocusItem(int index, boolean isFocus, int playIndex) {
        Logger.debug("ProgramView setChangeFocus-->index->" + index
                + ",, isFocus->" + isFocus);
        channelViews[index].setIsFocus(isFocus);
    }

    /**
     * 设置当前数据
     *
     * @param programs 节目列表
     * @param channel  频道
     */
    public void setProgramList(List<ProgramEntry> programs, Channel channel) {
        // Stores the data only; rows are bound later by setCurrentProgramIndex, so that call must
        // follow for the list to show these programs.
        type = 0;
        this.programs = programs;
        this.channel = channel;
        if (channelContainer != null)
            channelContainer.setVisibility(GONE);
        if (channelContainer != null)
            channelContainer.setVisibility(GONE);
        listContainer.setVisibility(VISIBLE);
        channelContainer.setVisibility(GONE);
    }

    /**
     * 设置当前数据
     */
    public void setData(List<LiveInfo.DataBean.SecondchildBean.ThirdchildBean> data) {
        // Every item view is rebuilt on each call; currentChannelIndex is not reset here.
        channelList = data;
        type = 1;
        channelContainer.removeAllViews();
        Logger.info("ProgramView setData ------------->" + data.size());
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // channelViews is sized to this data, and the channel move loops index it by
        // channelList.size(), so both must come from the same list.
        channelViews = new ProgramItemView[data.size()];
        for (int i = 0; i < data.size(); i++) {
            channelViews[i] = new ProgramItemView(context);
            channelViews[i].setLayoutParams(cellParams);
            channelContainer.addView(channelViews[i]);
            channelViews[i].setData(data.get(i));
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        channelContainer.setLayoutParams(rowParams);
        listContainer.setVisibility(GONE);
        channelContainer.setVisibility(VISIBLE);

        loaded = true;
    }

    /**
     * 设置节目指引信息
     *
     * @param currentProgramIndex
     * @param currentTime
     */
    public void setCurrentProgramIndex(int currentProgramIndex,
                                       long currentTime, boolean isPlaying) {
        Logger.debug("ProgramView setCurrentProgramIndex 11");
        this.currentProgramIndex = currentProgramIndex;
        // A missing or empty list, or an index of -1, replaces all rows with one message view;
        // visibleCount -1 then forces setProgramItem to rebuild rows next time, since the old rows
        // are no longer in the container.
        if (programs == null || programs.size() == 0 || currentProgramIndex == -1) {
            visibleCount = -1;
            listContainer.removeAllViews();
            TextView tv = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(scaleWidth(25), 0, 0, 0);
            tv.setText("暂无节目单");
            tv.setTextColor(getColor(R.color.white));
            tv.setTextSize(scaleTextSize(18));
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            listContainer.addView(tv);
            loaded = true;
            return;
        }
        programCount = programs.size();
        if (this.currentProgramIndex != -1) {
            // Clamps a row index left from a longer list before touching that row, e.g. row 7 with
            // visibleCount 5 becomes 5 / 2 = 2.
            if (currentViewIndex >= visibleCount) {
                currentViewIndex = visibleCount / 2;
            }
            rowViews[currentViewIndex].resetEllipsize(false);
        }
        // Reset here; setProgramItem computes the real row for the current program.
        this.currentViewIndex = 0;
        this.currentTime = currentTime;
        // 节目单处理
        setProgramItem(isPlaying);
    }

    /**
     * 设置当前列表数据
     */
    private void setProgramItem(boolean isPlaying) {
        // Up to nine programs are all shown, one row each; rows are rebuilt only when there are
        // fewer than nine or the last build had fewer rows, so exactly nine programs reuse the
        // existing nine rows.
        if (programCount <= 9) {
            if (programCount < 9 || visibleCount < 9) {
                visibleCount = programCount;
                listContainer.removeAllViews();
                rowViews = new ProgramCellView[visibleCount];
                // Fewer rows use the fixed rowHeight instead of weights, so they do not stretch to
                // fill the panel.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        rowHeight);
                for (int i = 0; i < visibleCount; i++) {
                    rowViews[i] = new ProgramCellView(context);
                    rowViews[i].setGravity(Gravity.CENTER_VERTICAL);
                    rowViews[i].setLayoutParams(layoutParams);
                    listContainer.addView(rowViews[i]);
                }
            }
            for (int i = 0; i < visibleCount; i++) {
                bindProgramItem(programs.get(i), rowViews[i]);
            }
            currentViewIndex = currentProgramIndex;
        } else {
            // Coming from a shorter list or the empty message, the nine weighted rows are built
            // again.
            if (visibleCount < 9) {
                visibleCount = 9;
                listContainer.removeAllViews();
                rowViews = new ProgramCellView[visibleCount];
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                for (int i = 0; i < visibleCount; i++) {
                    rowViews[i] = new ProgramCellView(context);
                    rowViews[i].setGravity(Gravity.CENTER_VERTICAL);
                    rowViews[i].setLayoutParams(layoutParams);
                    listContainer.addView(rowViews[i]);
                }
            }

            // Window choice with 20 programs and half = 4: index 3 shows 0..8 with row 3 focused;
            // index 10 shows 6..14 with row 4; index 17 shows 11..19 with row 9 + 17 - 20 = 6.
            if (currentProgramIndex <= visibleCount / 2) {
                for (int i = 0; i < visibleCount; i++) {
                    bindProgramItem(programs.get(i), rowViews[i]);
                }
                currentViewIndex = currentProgramIndex;
            } else if (currentProgramIndex > visibleCount / 2
                    && currentProgramIndex < (programCount - visibleCount / 2)) {
                int startProgramIndex = currentProgramIndex - visibleCount / 2;
                for (int i = 0; i < visibleCount; i++) {
                    bindProgramItem(programs.get(startProgramIndex),
                            rowViews[i]);
                    startProgramIndex++;
                }
                currentViewIndex = visibleCount / 2;
            } else {
                int startProgramIndex = programCount - visibleCount;
                for (int i = 0; i < visibleCount; i++) {
                    bindProgramItem(programs.get(startProgramIndex),
                            rowViews[i]);
                    startProgramIndex++;
                }
                currentViewIndex = visibleCount + currentProgramIndex
                        - programCount;
            }
        }
        // All rows are cleared first, then isPlaying marks the focused row itself, so at most one
        // row shows the icon.
        for (int i = 0; i < visibleCount; i++) {
            rowViews[i].setPlaying(false);
        }
        if (isPlaying == true) {
            // Keeps the row in range, e.g. a current index of 8 for a list of 6 uses row 6 / 2 =
            // 3.
            if (currentViewIndex >= visibleCount) {
                currentViewIndex = visibleCount / 2;
            }
            rowViews[currentViewIndex].setPlaying(true);
        }
        loaded = true;
        Logger.debug("ProgramView setCurrentProgramIndex 22");
    }

    public void setFocusListener(ProgramViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Needs setData first; returns the entry at currentChannelIndex, which the move and index
     * methods keep inside the list.
     */
    public LiveInfo.DataBean.SecondchildBean.ThirdchildBean getData() {
        return channelList.get(currentChannelIndex);
    }

    /**
     * 向上移动
     */
    public void movePrevious() {
        if (type == 1) {
            movePreviousChannel();
            return;
        }
        Logger.info("setPreProgram--->" + "currentProgramViewIndex-->"
                + currentViewIndex + ",,," + "currentProgramIndex-->"
                + currentProgramIndex);
        // Nothing happens at the first program, so the callback fires only on a real move.
        if (currentProgramIndex > 0) {
            notifySelectListener();
            currentProgramIndex--;
            // When all programs fit, only the focus moves up one row, stopping at row 0.
            if (programCount <= visibleCount) { // 当全部节目小于9的时候 不用调整光标位置
                if (currentViewIndex > 0) {
                    setRowFocus(currentViewIndex, false);
                    setRowFocus(--currentViewIndex, true);
                }
                return;
            }
            // Near the top the window already starts at 0, so only the focus moves.
            if (currentProgramIndex < visibleCount / 2) {
                if (currentViewIndex > 0) {
                    setRowFocus(currentViewIndex, false);
                    setRowFocus(--currentViewIndex, true);
                }
            } else if (currentProgramIndex >= visibleCount / 2
                    && currentProgramIndex < (programCount - visibleCount / 2 - 1)) {
                // In the middle the window slides up one and the new current program lands on the
                // middle row, e.g. 20 programs, index 10 to 9: rows show 5..13 and row 4 holds 9;
                // the focus is already on that row, so none is cleared.
                int programIndex = currentProgramIndex - visibleCount / 2;
                for (int i = 0; i < visibleCount; i++) {
                    bindProgram(programs.get(programIndex), rowViews[i], true);
                    programIndex++;
                }
                setRowFocus(visibleCount / 2, true);
            } else if (currentViewIndex > 0) {
                setRowFocus(currentViewIndex, false);
                setRowFocus(--currentViewIndex, true);
            }
        }
    }

    private void movePreviousChannel() {
        // Clears selection and focus on every item before marking the new one, so only the new
        // item ends up highlighted.
        for (int i = 0; i < channelList.size(); i++) {
            setItemSelected(i, false, 0);
            changeFocusItem(i, false, 0);
        }
        Logger.info("setNextProgramType2:" + currentChannelIndex + "data："
                + channelList.size());
        // Stops at the first channel instead of wrapping.
        if (currentChannelIndex > 0) {
            currentChannelIndex--;
        } else {
            currentChannelIndex = 0;
        }
        setItemSelected(currentChannelIndex, true, 0);
        changeFocusItem(currentChannelIndex, true, 0);
    }

    /***
     * 向下移动
     */
    public void moveNext() {
        Logger.info("setNextProgram--->" + "currentProgramViewIndex-->"
                + currentViewIndex + ",,," + "currentProgramIndex-->"
                + currentProgramIndex + "type:" + type);
        if (type == 1) {
            moveNextChannel();
            return;
        }
        // Nothing happens at the last program.
        if (currentProgramIndex < programCount - 1) {
            notifySelectListener();
            currentProgramIndex++;
            if (programCount <= visibleCount) {// 当全部节目小于9的时候 不用调整光标位置
                if (currentViewIndex < visibleCount - 1) {
                    setRowFocus(currentViewIndex, false);
                    setRowFocus(++currentViewIndex, true);
                }
                return;
            }
            // 当前位置小于一半
            if (currentProgramIndex <= visibleCount / 2) {
                if (currentViewIndex < visibleCount - 1) {
                    setRowFocus(currentViewIndex, false);
                    setRowFocus(++currentViewIndex, true);
                }
            } else if (currentProgramIndex > visibleCount / 2
                    && currentProgramIndex < programCount - visibleCount / 2) {
                // The window slides down one so the new current program sits on the middle row,
                // e.g. 20 programs, index 4 to 5 shows 1..9 with program 5 on row 4.
                int programIndex = currentProgramIndex - visibleCount / 2;
                for (int i = 0; i < visibleCount; i++) {
                    bindProgram(programs.get(programIndex), rowViews[i], true);
                    programIndex++;
                }
                setRowFocus(visibleCount / 2, true);
            } else if (currentViewIndex < visibleCount - 1) {
                setRowFocus(currentViewIndex, false);
                setRowFocus(++currentViewIndex, true);
            }
        }
    }

    private void moveNextChannel() {
        for (int i = 0; i < channelList.size(); i++) {
            setItemSelected(i, false, 0);
            changeFocusItem(i, false, 0);
        }
        Logger.info("setNextProgramType2:" + currentChannelIndex + "data："
                + channelList.size());
        // Wraps from the last channel back to 0, unlike movePreviousChannel, which stops at 0.
        if (currentChannelIndex < channelList.size() - 1) {
            currentChannelIndex++;
        } else {
            currentChannelIndex = 0;
        }
        setItemSelected(currentChannelIndex, true, 0);
        changeFocusItem(currentChannelIndex, true, 0);
    }

    /**
     * Changes only the index, leaving item highlights as they are, and stops at 0.
     */
    public void setPreCurrentIndex(int currentIndex) {
        if (channelList == null || channelList.size() == 0) {
            Logger.error("ProgramView---->data is null");
            return;
        }
        if (currentChannelIndex > 0) {
            currentChannelIndex--;
        }
    }

    /**
     * Same index walk as moveNextChannel, wrapping to 0 at the end, but without updating item
     * views.
     */
    public void setNextCurrentIndex(int currentIndex) {
        if (channelList == null || channelList.size() == 0) {
            Logger.error("ProgramView---->data is null");
            return;
        }
        Logger.info("ProgramView---->" + currentIndex + "data :" + channelList.size());
        if (currentChannelIndex < channelList.size() - 1) {
            currentChannelIndex++;
        } else {
            currentChannelIndex = 0;
        }
    }

    private void notifySelectListener() {
        if (callback != null) {
            callback.onSelected();
        }
    }

    /**
     * 绑定节目信息
     */
    private void bindProgram(ProgramEntry programItem, ProgramCellView cell,
                             boolean isShowPlaying) {
        // 设置节目名称
        String title = programItem.getTitle();
        // A null or empty title falls back to the none_program string.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(
                    R.string.none_program);
        }
        long beginTime = programItem.getStartTime();
        long endTime = programItem.getEndTime();
        // A program counts as live when it began before currentTime.
        boolean isLive = isBefore(beginTime, currentTime);// 判断节目是否为直播
        // The reminder flag comes from hasLaterProgram, and the record flag is true only when the
        // channel's alId is "1".
        cell.setProgramData(title, formatTime(beginTime), isLive,
                hasLaterProgram(beginTime, endTime, currentTime), ("1".equals(channel.getAlId())) ? true : false,
                programItem);
        // Plain binding from setProgramItem leaves the icon alone, because setProgramItem sets it
        // for all rows afterwards.
        if (isShowPlaying == false) {
            cell.resetEllipsize(false);
            return;
        }
        // Window slides rebind rows, so the icon must follow the entry now bound to each row;
        // setSelected(false) also drops the focus background from rows that took a new entry.
        if (isPlayingProgram(cell)) { // 检查是否正在播放
            cell.setPlaying(true);
        } else {
            cell.setSelected(false);
            cell.setPlaying(false);
        }
    }

    /**
     * 绑定节目信息
     */
    private void bindProgramItem(ProgramEntry programItem,
                                 ProgramCellView cell) {
        bindProgram(programItem, cell, false);
    }

    /**
     * 格式化时间戳
     */
    private String formatTime(long timeInMillis) {
        return DateUtils.formatTime(timeInMillis, "kk:mm");
    }

    /**
     * 判断节目已开始且频道中还有在currentTime之后开始的节目
     */
    private boolean hasLaterProgram(long beginTime, long endTime,
                                    long currentTime) {
        // Example with currentTime 10:00: a program starting 9:00 gets true if any program in the
        // channel starts after 10:00, while one starting at 10:00 or later gets false; the scan
        // uses channel.getPrograms(), not the programs field.
        if (beginTime < currentTime) {
            List<ProgramEntry> programs = channel.getPrograms();
            boolean ret = false;
            if (programs != null && programs.size() > 0) {
                for (ProgramEntry program : programs) {
                    if (program.getStartTime() > currentTime) {
                        ret = true;
                    }
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * Strictly earlier: equal values return false.
     */
    private boolean isBefore(long begin, long end) {
        if (begin < end)
            return true;
        return false;
    }

    /**
     * 设置全部节目单是否为跑马灯
     *
     * @param marquee
     */
    public void setMarqueeAll(boolean marquee) {
        // 如果不是正在播放的节目 那么我们要控制它的跑马灯行为
        for (int i = 0; i < visibleCount; i++) {
            // The playing row is skipped, so its title keeps whatever ellipsize state it had.
            if (!isPlayingProgram(rowViews[i])) {
                rowViews[i].resetEllipsize(marquee);
            }
        }
    }

    public void setDivde(boolean divide) {

    }

    /**
     * 设置播放信息
     *
     * @param playingChannel 当前频道
     * @param playingIndex   播放索引
     * @param playTime       播放时间
     */
    public void setPlayInfo(Channel playingChannel, int playingIndex,
                            long playTime) {
        // Read by isPlayingProgram whenever the move methods rebind rows or setMarqueeAll runs, so
        // set this first for the icon to match.
        this.playingChannel = playingChannel;
        this.playingIndex = playingIndex;
        this.playTime = playTime;
    }

    /**
     * 判断当前是否正在播放
     */
    private boolean isPlayingProgram(ProgramCellView cell) {
        boolean ret = false;
        // Only rows of the channel being played can match, compared by channel key.
        if (channel != null && playingChannel != null
                && channel.getChannelKey().equals(playingChannel.getChannelKey())) {
            // Any exception, such as playingIndex falling outside programs, is logged and yields
            // false.
            try {
                ProgramEntry programItem = cell.getProgramItem();
                Logger.info("ProgramView--->isPlayingProgram--->startTime::"
                        + programItem.getStartTime() + ",playTime::"
                        + playTime);
                // The program must start after playTime and at most 24*60*60*1000 = 86,400,000 ms
                // (one day) later, and must be the very same object as programs.get(playingIndex).
                long interval = programItem.getStartTime() - playTime;
                if (programItem != null && interval > 0
                        && interval <= (24 * 60 * 60 * 1000)
                        && (programItem == programs.get(playingIndex))) {
                    ret = true;
                }
            } catch (Exception e) {
                Logger.error("ProgramView-->isPlayingProgram-->" + e.toString());
                ret = false;
            }
        }
        return ret;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
