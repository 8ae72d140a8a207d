/*
 * Lays out a title above seven equally weighted date rows and keeps a reference time from which a
 * selected day is derived. The rows are built in init and stored in dateItems. setTime and
 * dayOffset together feed getCurrentDate, while the other setters only record values.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.view.base.ScaledLinearLayout;

/**
 * Vertical list of seven date items under a title.
 */
public class DateListView extends ScaledLinearLayout {
    private TextView titleView;
    private LinearLayout itemsContainer;
    private DateItemView[] dateItems;
    private FocusListener focusListener;
    private int tempDateIndex;
    
    /** Number of days before the reference time. */
    public int dayOffset;
    private boolean dataSet;
    private long timeMillis;
    
    public interface FocusListener {
    }

    public DateListView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        addTitle(context);
        addDateItems(context);
    }
    
    private void addTitle(Context context) {
        titleView = new TextView(context);
        titleView.setText(R.string.date);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setTextSize(scaleTextSize(30));
        titleView.setTextColor(getColor(R.color.white));
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, scaleHeight(50));
        params.setMargins(scaleWidth(25), 0, 0, 0);
        titleView.setLayoutParams(params);
        addView(titleView);
    }
    
    private void addDateItems(Context context) {
        itemsContainer = new LinearLayout(context);
        itemsContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0,scaleHeight(20),0,scaleHeight(10));
        itemsContainer.setLayoutParams(params);
        itemsContainer.setOrientation(LinearLayout.VERTICAL);
        dateItems = new DateItemView[7];
        LayoutParams itemParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        itemParams.setMargins(scaleWidth(25), 0, 0, 0);
        // Filled from index 6 down to 0 and added in that order, so dateItems[6] is the top row
        // and dateItems[0] the bottom one. Each row has weight 1 with the shared params, so the
        // seven rows split the container height evenly.
        for (int i = 6; i >= 0; i--) {
            dateItems[i] = new DateItemView(context);
            dateItems[i].setLayoutParams(itemParams);
            dateItems[i].setGravity(Gravity.CENTER_VERTICAL);
            itemsContainer.addView(dateItems[i]);
        }
        addView(itemsContainer);
    }

    /**
     * Stores the reference time.
     * 
     * @param time
     */
    public void setTime(long time) {
        this.timeMillis = time;
    }
    
    public void setFocusListener(FocusListener focus) {
        this.focusListener = focus;
    }
    
    public long getCurrentDate() {
        // 86400000 is the number of milliseconds in a day, so each unit of dayOffset steps back
        // one day; dayOffset 2 gives timeMillis minus 172800000. The product is computed in int,
        // which holds it exactly only for dayOffset from -24 to 24.
        return timeMillis - 86400000 * dayOffset;
    }

    public void setSetData(boolean b) {
        this.dataSet = b;
    }

    public void setTempDateIndex(int selectday) {
        this.tempDateIndex = selectday;
    }
}
