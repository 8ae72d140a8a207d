/*
 * Listens to a ViewPager's scrolling and reshapes the two cards on either side of the current
 * offset, using cards, count and base elevation from a CardViewProvider. As a scroll moves
 * forward, the card being left shrinks toward scale 1 and the base elevation, while the card being
 * approached grows toward scale 1.1 and eight times the base elevation. When a page is selected,
 * its card is animated to scale 1.2. lastOffset keeps the previous offset between callbacks to
 * tell the scroll direction.
 */
package com.syvavan.vlive.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CardViewProvider cardProvider;
    /**
     * Offset from the previous onPageScrolled call. It starts at 0, so the first call counts as
     * moving forward.
     */
    private float lastOffset;
    /**
     * When false, only elevation changes and card scale is left alone.
     */
    private boolean scaleEnabled = true;

    public ShadowTransformer(CardViewProvider cardProvider) {
        this.cardProvider = cardProvider;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        float baseElevation = cardProvider.getBaseElevation();
        int realCurrentPosition;
        int next;
        float currentTransformOffset;

        // A falling offset means the scroll is moving back toward pos, so the roles of the two
        // cards swap.
        boolean goingLeft = (lastOffset > positionOffset);

        // If we're progressing forward, keep going, otherwise switch
        // to new card
        if (goingLeft) {
            realCurrentPosition = pos + 1;
            next = pos;
            // Example: positionOffset 0.3 going left gives 0.7. The current card scales to 1.03
            // with elevation 3.1 × base, and the next card scales to 1.07 with elevation 5.9 ×
            // base.
            currentTransformOffset = 1 - positionOffset;
        } else {
            // Forward example: pos 2 with offset 0.3 gives card 2 scale 1.07 and elevation 5.9 ×
            // base, and card 3 scale 1.03 and elevation 3.1 × base.
            next = pos + 1;
            realCurrentPosition = pos;
            currentTransformOffset = positionOffset;
        }

        // Avoid crashes
        if (next > cardProvider.getCount() - 1 || realCurrentPosition > cardProvider.getCount() - 1) {
            // Both indexes must be below getCount. On the last page next falls outside that range,
            // so the call does nothing.
            return;
        }

        // Adjust cards to their "natural" curve
        CardView cardView = cardProvider.getCardViewAt(realCurrentPosition);

        if (cardView != null) {
            if (scaleEnabled) {
                cardView.setScaleX((float) (1 + 0.1 * (1 - currentTransformOffset)));
                cardView.setScaleY((float) (1 + 0.1 * (1 - currentTransformOffset)));
            }
            // Elevation runs from the base value at offset 1 to 8 × base at offset 0.
            cardView.setCardElevation((baseElevation + baseElevation * 7 * (1 - currentTransformOffset)));
        }

        cardView = cardProvider.getCardViewAt(next);

        if (cardView != null) {
            if (scaleEnabled) {
                cardView.setScaleX((float) (1 + 0.1 * (currentTransformOffset)));
                cardView.setScaleY((float) (1 + 0.1 * (currentTransformOffset)));
            }
            cardView.setCardElevation((baseElevation + baseElevation * 7 * (currentTransformOffset)));
        }

        // Saved last so that the next call compares against this offset.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        CardView cardView = cardProvider.getCardViewAt(position);

        if (cardView != null) {
            // The target of 1.2 is larger than the 1.1 peak reached during scrolling.
            cardView.animate().scaleY(1.2f);
            cardView.animate().scaleX(1.2f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
