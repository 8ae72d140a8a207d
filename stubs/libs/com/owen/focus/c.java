package com.owen.focus;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for this project of the FocusBorder library (owen), under the obfuscated names the
 * code calls: c is a focus border drawn around the focused view, c.a its builder, c.d the options
 * of one move. The border is an AbsFocusBorder.
 */
public interface c {

    /** Whether the border is visible. */
    boolean a();

    /** Moves the border onto focused. */
    void a(View focused, d options);

    void setVisible(boolean visible);

    class a {
        int borderUnit;
        float borderWidth;
        int borderColor;
        int shadowUnit;
        float shadowWidth;
        int shadowColor;

        /** A plain colour border (the only kind this stand-in draws). */
        public a a() {
            return this;
        }

        /** Border width in a TypedValue unit. */
        public a a(int unit, float width) {
            borderUnit = unit;
            borderWidth = width;
            return this;
        }

        public a a(int color) {
            borderColor = color;
            return this;
        }

        /** Width of the second, outer line in a TypedValue unit. */
        public a b(int unit, float width) {
            shadowUnit = unit;
            shadowWidth = width;
            return this;
        }

        public a b(int color) {
            shadowColor = color;
            return this;
        }

        /** Animation duration: the stand-in moves the border at once. */
        public a a(long duration) {
            return this;
        }

        /** An effect switch: the stand-in draws no effects. */
        public a b() {
            return this;
        }

        /** Animation mode: the stand-in moves the border at once. */
        public a a(AbsFocusBorder.Mode mode) {
            return this;
        }

        /** Builds the border for the views under parent; it shows in the parent's window. */
        public c a(ViewGroup parent) {
            return new AbsFocusBorder(parent, this);
        }
    }

    class d {
        final float scaleX;
        final float scaleY;

        private d(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }

        /** The border frames the focused view scaled by these factors about its centre. */
        public static d a(float scaleX, float scaleY) {
            return new d(scaleX, scaleY);
        }
    }
}
