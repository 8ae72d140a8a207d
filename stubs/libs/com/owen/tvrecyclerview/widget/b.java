package com.owen.tvrecyclerview.widget;

import android.view.View;

/**
 * Stand-in for this project of the TvRecyclerView library (owen): its item listener, under the
 * obfuscated name the code calls. The code overrides each method and may call super.
 */
public class b {
    /** The item at position lost focus (pre-selected). */
    public void a(TvRecyclerView parent, View itemView, int position) {
    }

    /** The item at position gained focus (selected). */
    public void b(TvRecyclerView parent, View itemView, int position) {
    }

    /** The item at position was clicked (DPAD_CENTER, ENTER or touch). */
    public void c(TvRecyclerView parent, View itemView, int position) {
    }
}
