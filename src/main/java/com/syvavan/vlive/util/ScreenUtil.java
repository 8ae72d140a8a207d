package com.syvavan.vlive.util;

import android.util.DisplayMetrics;

import com.syvavan.vlive.base.BaseApplication;

/**
 * Converts sizes of the 1280x720 design grid to the display, whose metrics come from the
 * application's resources.
 */
public class ScreenUtil {

    private static final float DESIGN_WIDTH = 1280f;
    private static final float DESIGN_HEIGHT = 720f;

    private static ScreenUtil instance = new ScreenUtil();

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return instance;
    }

    private DisplayMetrics getMetrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public int scaleWidth(int width) {
        return Math.round(width * getScreenWidth() / DESIGN_WIDTH);
    }

    public int scaleHeight(int height) {
        return Math.round(height * getScreenHeight() / DESIGN_HEIGHT);
    }

    /**
     * Scales by the smaller of the two factors, so a design box keeps its shape and fits; on a
     * 16:9 display scale(1280) is the screen width.
     */
    public int scale(int size) {
        return Math.round(size * getFactor());
    }

    /**
     * A text size in design pixels as the sp that setTextSize(float) takes.
     */
    public int scaleTextSize(int size) {
        return Math.round(size * getFactor() / getMetrics().scaledDensity);
    }

    /**
     * The app runs full screen, so its content is as high as the screen.
     */
    public int getContentHeight() {
        return getScreenHeight();
    }

    /**
     * Bytes of one full-screen ARGB_8888 picture.
     */
    public int getCacheSize() {
        return getScreenWidth() * getScreenHeight() * 4;
    }

    private float getFactor() {
        return Math.min(getScreenWidth() / DESIGN_WIDTH, getScreenHeight() / DESIGN_HEIGHT);
    }
}
