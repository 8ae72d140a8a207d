/*
 * Supplies card views by position, along with their count and a base elevation value.
 */
package com.syvavan.vlive.view;

import android.support.v7.widget.CardView;

public interface CardViewProvider {

    CardView getCardViewAt(int position);

    int getCount();

    float getBaseElevation();
}
