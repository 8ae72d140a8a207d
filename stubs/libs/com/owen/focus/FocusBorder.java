package com.owen.focus;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for this project of the FocusBorder library (owen): a focus border drawn around the
 * focused view, its Builder, and the Options of one move (made by OptionsFactory). The border is
 * an AbsFocusBorder.
 */
public interface FocusBorder {

    boolean isVisible();

    /** Moves the border onto focused. */
    void onFocus(View focused, Options options);

    void setVisible(boolean visible);

    class Builder {
        int borderUnit;
        float borderWidth;
        int borderColor;
        int shadowUnit;
        float shadowWidth;
        int shadowColor;

        /** A plain colour border (the only kind this stand-in draws). */
        public Builder asColor() {
            return this;
        }

        /** Border width in a TypedValue unit. */
        public Builder borderWidth(int unit, float width) {
            borderUnit = unit;
            borderWidth = width;
            return this;
        }

        public Builder borderColor(int color) {
            borderColor = color;
            return this;
        }

        /** Width of the second, outer line in a TypedValue unit. */
        public Builder shadowWidth(int unit, float width) {
            shadowUnit = unit;
            shadowWidth = width;
            return this;
        }

        public Builder shadowColor(int color) {
            shadowColor = color;
            return this;
        }

        /** Animation duration: the stand-in moves the border at once. */
        public Builder animDuration(long duration) {
            return this;
        }

        /** The stand-in draws no shimmer. */
        public Builder noShimmer() {
            return this;
        }

        /** The stand-in draws no breathing. */
        public Builder noBreathing() {
            return this;
        }

        /** Animation mode: the stand-in moves the border at once. */
        public Builder animMode(AbsFocusBorder.Mode mode) {
            return this;
        }

        /** Builds the border for the views under parent; it shows in the parent's window. */
        public FocusBorder build(ViewGroup parent) {
            return new AbsFocusBorder(parent, this);
        }
    }

    class Options {
        final float scaleX;
        final float scaleY;

        private Options(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    class OptionsFactory {
        /** The border frames the focused view scaled by these factors about its centre. */
        public static Options get(float scaleX, float scaleY) {
            return new Options(scaleX, scaleY);
        }
    }
}
