/*
 * Draws a two-line frame around the view last passed to onFocus, re-measured before each drawing
 * pass, and jumps there at once; the FocusBorder library instead animates the border's move to the
 * new view and can add shimmer and breathing effects, none of which this stub draws.
 */
package com.owen.focus;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Stand-in for this project of the FocusBorder library (owen): a view laid over the activity's
 * content that draws a border line (and an outer second line) around the view it was last moved
 * onto, following it while it moves or scrolls.
 */
public class AbsFocusBorder extends View implements FocusBorder, ViewTreeObserver.OnPreDrawListener {

    public enum Mode {
        SEQUENTIALLY
    }

    private final ViewGroup parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;
    private final int borderColor;
    private final float shadowWidth;
    private final int shadowColor;
    private final RectF bounds = new RectF();
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private View target;
    private Options options;
    private boolean visible;

    AbsFocusBorder(ViewGroup parent, Builder builder) {
        super(parent.getContext());
        this.parent = parent;
        borderWidth = TypedValue.applyDimension(builder.borderUnit, builder.borderWidth, getResources().getDisplayMetrics());
        borderColor = builder.borderColor;
        shadowWidth = TypedValue.applyDimension(builder.shadowUnit, builder.shadowWidth, getResources().getDisplayMetrics());
        shadowColor = builder.shadowColor;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    @Override
    public void onFocus(View focused, Options options) {
        target = focused;
        this.options = options;
        ViewGroup content = (ViewGroup) parent.getRootView().findViewById(android.R.id.content);
        if (content != null && getParent() != content) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (content != null && content.getChildAt(content.getChildCount() - 1) != this) {
            bringToFront();
        }
        onPreDraw();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    /** Follows the target: recomputes its frame before each drawing pass. */
    @Override
    public boolean onPreDraw() {
        RectF old = new RectF(bounds);
        bounds.setEmpty();
        if (target != null && target.isShown() && getWindowToken() != null && target.getWindowToken() == getWindowToken()) {
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            float width = target.getWidth() * options.scaleX;
            float height = target.getHeight() * options.scaleY;
            float left = targetLocation[0] - ownLocation[0] + (target.getWidth() - width) / 2;
            float top = targetLocation[1] - ownLocation[1] + (target.getHeight() - height) / 2;
            bounds.set(left, top, left + width, top + height);
        }
        if (!bounds.equals(old)) {
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible || bounds.isEmpty()) {
            return;
        }
        RectF line = new RectF(bounds);
        line.inset(-(borderWidth + shadowWidth / 2), -(borderWidth + shadowWidth / 2));
        paint.setColor(shadowColor);
        paint.setStrokeWidth(shadowWidth);
        canvas.drawRect(line, paint);
        line.set(bounds);
        line.inset(-borderWidth / 2, -borderWidth / 2);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(line, paint);
    }
}
