/*
 * Draws a vertical list of channel categories in at most nine rows and keeps one category
 * highlighted as the user moves through it. setData stores the list, and setSelectedIndex renders
 * it: it marks that category expanded, then setSortItem builds the rows, picks which slice of the
 * list they show and places the highlight. After that, selectPreviousSort, selectNextSort,
 * scrollPrevious and scrollNext move sortIndex (position in the list) and viewIndex (row on
 * screen) together. Once the highlight reaches the middle row, they slide the slice instead. Rows
 * whose text matches the playing category's name are marked as playing.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.ChannelCategory;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.view.base.ScaledLinearLayout;

import java.util.List;

/**
 * 分类界面
 */

public class SortView extends ScaledLinearLayout {

    /**
     * Holds the rows. setSortItem changes its top margin to centre short lists.
     */
    private LinearLayout container = null;
    /**
     * Kept so setSortItem can change the container's margins later without building new params.
     */
    private LinearLayout.LayoutParams containerParams;
    /**
     * Set by setData. setSortItem and the move methods index into it with sortIndex.
     */
    private List<ChannelCategory> items = null;
    /**
     * Optional. When it is null, notifyListener does nothing.
     */
    private SortFocusListener listener = null;
    /**
     * Also the length of itemViews. setSortItem lowers it to the list size when there are fewer
     * than nine categories, and raises it back to nine for a longer list.
     */
    private int visibleCount = 9;// 可见条目数
    /**
     * Row views from top to bottom, each showing one category of the current slice. Any index
     * passed to setItemSelected, setItemPlaying or setItemFocus must stay below its length.
     */
    private MarqueeItemView[] itemViews = null;
    /**
     * Position of the highlighted category in items, kept between 0 and dataSize - 1 by the move
     * methods.
     */
    public int sortIndex = 0; // 选中位置
    private ChannelCategory playingSort = null;
    /**
     * Copy of items.size() taken only in setSortItem. The select methods test against it, so they
     * do nothing until setSelectedIndex has rendered the list.
     */
    private int dataSize = 0;
    /**
     * Row in itemViews that holds the highlight. It equals sortIndex minus the list index of the
     * first shown category.
     */
    public int viewIndex = 0;
    /**
     * Fixed row height (70 scaled), used when setSortItem replaces the weighted rows with fixed
     * ones.
     */
    private int itemHeight;

    /**
     * Lets the owner react just before selectPreviousSort or selectNextSort moves the highlight.
     */
    public interface SortFocusListener {
        public void onBeforeMove();
    }

    public SortView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        initViews(context, this);
        setBackgroundColor(getColor(R.color.program_bg_80));
    }

    // 初始化容器和条目
    private void initViews(Context context, ViewGroup parent) {
        // Each of the nine default rows gets height 0 and weight 1, so they split the container's
        // height evenly until setSortItem replaces them.
        container = new LinearLayout(context);
        containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        itemHeight = scaleHeight(70);
        containerParams.setMargins(0, scaleHeight(45), 0, scaleHeight(45));
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.VERTICAL);
        itemViews = new MarqueeItemView[9];// 默认初始显示九个item
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1);
        for (int i = 0; i < 9; i++) {
            itemViews[i] = new MarqueeItemView(this.context);
            itemViews[i].setLayoutParams(params);
            container.addView(itemViews[i]);
        }
        parent.addView(container);

    }

    /**
     * index is a row in itemViews, not a position in items.
     */
    public void setItemSelected(int index, boolean currentSelect) {
        itemViews[index].setSelected(currentSelect);
    }

    private void setItemPlaying(int index, boolean currentSelect) {
        itemViews[index].setPlaying(currentSelect);
    }

    /**
     * Only stores the list. Nothing is drawn, and dataSize is not updated, until setSelectedIndex
     * runs.
     */
    public void setData(List<ChannelCategory> list) {
        items = list;
    }

    /**
     * Marks only the category at i as expanded. An i at or past the end of the list changes
     * nothing, so sortIndex stays on a category. An empty list stops here, so setSortItem never
     * sees zero items.
     */
    public void setSelectedIndex(int i, boolean currentSelect) {
        if (items == null || i >= items.size()) {
            return;
        }
        sortIndex = i;
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int j = 0; j < items.size(); j++) {
            if (j == sortIndex) {
                items.get(j).setExpanded(true);
            } else {
                items.get(j).setExpanded(false);
            }
        }
        setSortItem(currentSelect);
    }

    // 通过设置sortIndex更新界面
    private void setSortItem(boolean currentSelect) {
        ChannelCategory category;
        // dataSize is refreshed here and nowhere else.
        dataSize = items.size();
        if (dataSize < 9 || visibleCount < 9) {// 数据小于9需要重新设置params
            // Short lists, and the nine rows that follow one, get rows of the fixed itemHeight
            // instead of weights, and the top margin pushes them toward the middle. Example: 5
            // items gives (9 - 5) / 2 = 2 rows of 70, so a top margin of 45 + 140.
            container.removeAllViews();
            visibleCount = Math.min(dataSize, 9);
            if (visibleCount % 2 != 0) {
                int margin = (int) Math.floor((9 - visibleCount) / 2);
                Logger.debug("SortView setSortItem --->" + margin);
                containerParams.setMargins(0, scaleHeight(45 + margin * 70), 0, scaleHeight(45));
                container.setLayoutParams(containerParams);
            } else {
                // Even counts use 4 - visibleCount / 2 rows of space. Example: 4 items gives 2
                // rows, a top margin of 45 + 140, the same as for 5 items.
                containerParams.setMargins(0, scaleHeight(45 + (4 - visibleCount / 2) * 70), 0, scaleHeight(45));
            }
            // The row array is replaced, so row indices at or past the new visibleCount are no
            // longer valid.
            itemViews = new MarqueeItemView[visibleCount];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight);
            for (int i = 0; i < visibleCount; i++) {
                itemViews[i] = new MarqueeItemView(context);
                itemViews[i].setLayoutParams(params);
                container.addView(itemViews[i]);
            }
        }
        // At most nine items: every item is shown in order, so the highlight row equals sortIndex.
        if (dataSize <= 9) {
            for (int j = 0; j < visibleCount; j++) {
                category = items.get(j);
                itemViews[j].setData(category.getName());
            }
            viewIndex = sortIndex;
        } else if (sortIndex <= visibleCount / 2) {
            for (int j = 0; j < visibleCount; j++) {
                category = items.get(j);
                itemViews[j].setData(category.getName());
            }
            viewIndex = sortIndex;
        } else if (sortIndex > visibleCount / 2 && sortIndex < dataSize - visibleCount / 2) {
            int start = sortIndex - visibleCount / 2;
            for (int j = 0; j < visibleCount; j++) {
                category = items.get(start);
                itemViews[j].setData(category.getName());
                start++;
            }
            viewIndex = visibleCount / 2;
        } else {
            int start = dataSize - visibleCount;
            for (int j = 0; j < visibleCount; j++) {
                category = items.get(start);
                itemViews[j].setData(category.getName());
                start++;
            }
            viewIndex = visibleCount + sortIndex - dataSize;
        }

        // Two categories with the same name would both be marked, since the match is by displayed
        // text.
        for (int j = 0; j < visibleCount; j++) {
            if (isPlayingSort(j)) {
                setItemPlaying(j, true);
            } else {
                setItemPlaying(j, false);
            }
        }

        // With currentSelect, the row is marked playing at once. Otherwise selection is posted to
        // the view's queue. viewIndex is a field, so the runnable reads its value when it runs,
        // not when it was posted.
        if (currentSelect) {
            setItemPlaying(viewIndex, true);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setItemSelected(viewIndex, true);
                }
            });
        }
    }

    public void setItemFocus(int index, boolean isGetFocus) {
        Logger.debug("SortView --setChangeFocus--index->" + index + ",, isGetFocus-->" + isGetFocus);
        itemViews[index].setIsFocus(isGetFocus);
    }

    public void setFocusListener(SortFocusListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the highlight up one category and does nothing at sortIndex 0, not even the listener
     * call. The listener runs before sortIndex changes. In short lists, the head and the tail, the
     * highlight moves up one row. In the middle range (4 to dataSize - 6 for nine rows) the slice
     * shifts back by one and row 4 stays lit. Example with 20 items: from sortIndex 5 on row 4,
     * the new index 4 is in range, so the rows show items 0 to 8 with row 4 lit, as setSortItem
     * would place it.
     */
    public void selectPreviousSort() {
        Logger.info("setPreSort--->currentSortViewIndex-->" + viewIndex);
        if (sortIndex > 0) {
            notifyListener();
            sortIndex--;
            if (dataSize <= visibleCount) {
                if (viewIndex > 0) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex - 1;
                    setItemSelected(viewIndex, true);
                }
            } else if (sortIndex < visibleCount / 2) {
                if (viewIndex > 0) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex - 1;
                    setItemSelected(viewIndex, true);
                }
            } else if (sortIndex >= visibleCount / 2 && sortIndex < dataSize - visibleCount / 2 - 1) {
                int start = sortIndex - visibleCount / 2;
                for (int j = 0; j < visibleCount; j++) {
                    ChannelCategory category = items.get(start);
                    itemViews[j].setData(category.getName());
                    if (isPlayingSort(j)) {
                        setItemPlaying(j, true);
                    } else {
                        setItemSelected(j, false);
                    }
                    start++;
                }
                setItemSelected(visibleCount / 2, true);
            } else {
                if (viewIndex > 0) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex - 1;
                    setItemSelected(viewIndex, true);
                }
            }
        }
    }

    /**
     * Mirror of selectPreviousSort, stopping at the last category. Its middle range is half <
     * sortIndex < dataSize - half. Example with 20 items: from sortIndex 15 on row 4, the new
     * index 16 falls in the tail, so the highlight moves to row 5, matching setSortItem's 9 + 16 -
     * 20.
     */
    public void selectNextSort() {
        Logger.info("setNextSort--->currentSortViewIndex-->" + viewIndex);
        if (sortIndex < dataSize - 1) {
            notifyListener();
            sortIndex++;
            if (dataSize <= visibleCount) {
                if (viewIndex < visibleCount - 1) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex + 1;
                    setItemSelected(viewIndex, true);
                }
            } else if (sortIndex <= visibleCount / 2) {
                if (viewIndex < visibleCount - 1) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex + 1;
                    setItemSelected(viewIndex, true);
                }
            } else if (sortIndex > visibleCount / 2 && sortIndex < dataSize - visibleCount / 2) {
                int start = sortIndex - visibleCount / 2;
                for (int j = 0; j < visibleCount; j++) {
                    ChannelCategory category = items.get(start);
                    itemViews[j].setData(category.getName());
                    if (isPlayingSort(j)) {
                        setItemPlaying(j, true);
                        setItemPlaying(j, true);
                    } else {
                        setItemSelected(j, false);
                    }
                    start++;
                }
                setItemSelected(visibleCount / 2, true);
            } else {
                if (viewIndex < visibleCount - 1) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex + 1;
                    setItemSelected(viewIndex, true);
                }
            }
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onBeforeMove();
        }
    }

    /**
     * Passes the focus change to every visible row except rows matching the playing category.
     */
    public void dimUnmatched(boolean isGetFocus) {
        for (int i = 0; i < visibleCount; i++) {
            if (!isPlayingSort(i)) {
                itemViews[i].handleFocusEvent(isGetFocus);
            }
        }
    }

    /**
     * Only stores the category. Rows are re-marked on the next setSortItem, or when a select
     * method rewrites a middle slice.
     */
    public void setPlayingSort(ChannelCategory playingSort) {
        this.playingSort = playingSort;
    }

    /**
     * Compares the category's name with the text now on row i, not object identity. The row index
     * must be below visibleCount.
     */
    private boolean isPlayingSort(int i) {

        return playingSort != null
                && playingSort.getName().equals(itemViews[i].getText());
    }

    /**
     * Like selectPreviousSort, but it does not call the listener, and the new row gets
     * setItemFocus(false) instead of being selected. In the middle range only the text shifts. At
     * sortIndex 0 it wraps to the last category. It returns false only when sortIndex is negative.
     */
    public boolean scrollPrevious() {
        boolean isHandleEvent = true;
        if (sortIndex > 0) {
            sortIndex--;
            if (dataSize <= visibleCount) {
                if (viewIndex > 0) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex - 1;
                    setItemFocus(viewIndex, false);
                }

            } else if (sortIndex < visibleCount / 2) {

                if (viewIndex > 0) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex - 1;
                    setItemFocus(viewIndex, false);
                }

            } else if (sortIndex >= visibleCount / 2 && sortIndex < dataSize - visibleCount / 2 - 1) {
                int start = sortIndex - visibleCount / 2;
                for (int j = 0; j < visibleCount; j++) {
                    ChannelCategory category = items.get(start);
                    itemViews[j].setData(category.getName());
                    start++;
                }
            } else {

                if (viewIndex > 0) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex - 1;
                    setItemFocus(viewIndex, false);
                }

            }
        } else if (sortIndex == 0) {
            // Wrap to the end. Example with 20 items: the rows show items 11 to 19, sortIndex
            // becomes 19 and viewIndex 8. Row 0, which held the old highlight, is deselected.
            sortIndex = dataSize - 1;
            viewIndex = visibleCount - 1;
            for (int j = 0; j < visibleCount; j++) {
                itemViews[j].setData(items.get(sortIndex - viewIndex + j).getName());
            }
            setItemSelected(0, false);
            setItemFocus(viewIndex, false);
        } else {
            isHandleEvent = false;
        }
        return isHandleEvent;
    }


    /**
     * Mirror of scrollPrevious. For nine rows, (visibleCount - 1) / 2 and visibleCount / 2 are
     * both 4, so the middle range matches the select methods.
     */
    public boolean scrollNext() {
        boolean isHandleEvent = true;
        if (sortIndex < dataSize - 1) {
            sortIndex++;
            if (dataSize <= visibleCount) {
                if (viewIndex < visibleCount - 1) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex + 1;
                    setItemFocus(viewIndex, false);
                }

            } else if (sortIndex <= visibleCount / 2) {

                if (viewIndex < visibleCount - 1) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex + 1;
                    setItemFocus(viewIndex, false);
                }

            } else if (sortIndex >= visibleCount / 2 && sortIndex < dataSize - (visibleCount - 1) / 2) {
                int start = sortIndex - visibleCount / 2;
                for (int j = 0; j < visibleCount; j++) {
                    ChannelCategory category = items.get(start);
                    itemViews[j].setData(category.getName());
                    start++;
                }
            } else {

                if (viewIndex < visibleCount - 1) {
                    setItemSelected(viewIndex, false);
                    viewIndex = viewIndex + 1;
                    setItemFocus(viewIndex, false);
                }

            }
        } else if (sortIndex == dataSize - 1) {
            // Wrap to the start: the rows show items 0 to visibleCount - 1 with row 0 highlighted,
            // and the bottom row, which held the old highlight, is deselected.
            sortIndex = 0;
            viewIndex = 0;
            for (int j = 0; j < visibleCount; j++) {
                itemViews[j].setData(items.get(j).getName());
            }
            setItemSelected(visibleCount - 1, false);
            setItemFocus(viewIndex, false);
        } else {
            isHandleEvent = false;
        }
        return isHandleEvent;
    }
}
