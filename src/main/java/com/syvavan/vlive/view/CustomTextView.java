/*
 * Draws text shifted by the font's top minus its ascent, unless turned off with
 * setAdjustTopForAscent. Both values are negative and top is at most ascent, so the shift moves
 * the text up, e.g. top -30 and ascent -26 move it up 4 pixels. This removes the space the font
 * reserves above the ascent.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    /**
     * 字体度量
     */
    Paint.FontMetricsInt fontMetrics;

    /**
     * Read on each draw, so a change shows at the next redraw; the setter does not invalidate.
     */
    private boolean adjustTopForAscent = true;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdjustTopForAscent(boolean adjustTopForAscent) {
        this.adjustTopForAscent = adjustTopForAscent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adjustTopForAscent) {
            //获取字体度量
            if (fontMetrics == null) {
                fontMetrics = new Paint.FontMetricsInt();
            }
            getPaint().getFontMetricsInt(fontMetrics);
            //画布偏移 y轴负上去
            canvas.translate(0, fontMetrics.top - fontMetrics.ascent);
        }
        super.onDraw(canvas);
    }
}
