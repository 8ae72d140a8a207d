/*
 * Pages show one bitmap card each, and the CardView of every live page is kept by position so
 * other code can reach it. instantiateItem inflates the card layout, binds the item's bitmap and
 * stores the CardView in its slot. destroyItem removes the page and sets that slot back to null.
 * The first card inflated also sets the base elevation that getBaseElevation reports.
 */
package com.syvavan.vlive.view;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvavan.vlive.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardViewProvider {
     private List<BitmapHolder> items = new ArrayList<>();
     private List<CardView> cardViews = new ArrayList<>();
    /**
     * Zero until a page is created; it then holds the card's elevation from the layout.
     */
    private float cardElevation;

    @Override
    public float getBaseElevation() {
        return cardElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Slots of destroyed pages hold null, and a position past the list's end throws.
        return cardViews.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size()>0?items.size():0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on each data change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_card , container, false);
        container.addView(view);
        bindImage(items.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // Only the first card with a nonzero elevation sets the base; later cards reuse it.
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }
        // Reserves shadow room for eight times the base, e.g. a base of 2 gives 16, so the
        // elevation can be raised that far.
        cardView.setMaxCardElevation(cardElevation * 8);

        // set never grows a list, so cardViews is first filled with empty slots up to this position.
        while (cardViews.size() <= position) {
            cardViews.add(null);
        }
        cardViews.set(position,cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The guard covers a position whose slot was never created.
        if (cardViews.size()>position){
            cardViews.set(position,null);
        }

    }


    private void bindImage(BitmapHolder item, View view) {

        ImageView img = (ImageView) view.findViewById(R.id.cardView_img);
        img.setImageBitmap(item.getBitmap());
    }


}
