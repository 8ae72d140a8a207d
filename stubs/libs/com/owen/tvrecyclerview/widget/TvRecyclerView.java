package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for this project of the TvRecyclerView library (owen): a RecyclerView (vertical list
 * unless the layout sets a layout manager) whose items take focus. It reports an item losing
 * focus, gaining focus and being clicked to the item listener, moves focus between its items on
 * the direction keys itself, and hands a direction key that would leave the list to the in-border
 * listener, which consumes it by returning true.
 */
public class TvRecyclerView extends RecyclerView implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /** Item listener: an item lost focus (pre-selected), gained focus (selected), was clicked. */
    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        /** DPAD_CENTER, ENTER or touch. */
        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    /** In-border key listener: direction is View.FOCUS_*; true consumes the key. */
    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, View focused);
    }

    private OnItemListener itemListener;
    private OnInBorderKeyEventListener inBorderKeyEventListener;
    private int pendingSelection = NO_POSITION;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        inBorderKeyEventListener = listener;
    }

    /**
     * Scrolls to position; in a list on screen the item then takes focus once it is laid out.
     */
    public void setSelection(int position) {
        scrollToPosition(position);
        if (getWindowToken() != null) {
            pendingSelection = position;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewHolder holder = pendingSelection == NO_POSITION ? null : findViewHolderForAdapterPosition(pendingSelection);
        pendingSelection = NO_POSITION;
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        child.setFocusable(true);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getChildAdapterPosition(v);
                if (itemListener != null && position != NO_POSITION) {
                    itemListener.onItemClick(TvRecyclerView.this, v, position);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View oldItem = oldFocus == null ? null : findContainingItemView(oldFocus);
        View newItem = newFocus == null ? null : findContainingItemView(newFocus);
        if (itemListener == null || oldItem == newItem) {
            return;
        }
        if (oldItem != null) {
            itemListener.onItemPreSelected(this, oldItem, getChildAdapterPosition(oldItem));
        }
        if (newItem != null && getChildAdapterPosition(newItem) != NO_POSITION) {
            itemListener.onItemSelected(this, newItem, getChildAdapterPosition(newItem));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int direction = direction(event.getKeyCode());
        View focused = findFocus();
        if (event.getAction() == KeyEvent.ACTION_DOWN && direction != 0 && focused != null && focused != this) {
            View next = focusSearch(focused, direction);
            if (next != null && next != focused && findContainingItemView(next) != null) {
                next.requestFocus(direction);
                return true;
            }
            if (inBorderKeyEventListener != null && inBorderKeyEventListener.onInBorderKeyEvent(direction, focused)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            default:
                return 0;
        }
    }
}
