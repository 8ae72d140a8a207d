/*
 * Builds a key/value table at run time: each add call inflates a row layout, fills its name and
 * value TextViews and appends the row to the TableLayout. A row's two TextViews are looked up once
 * and cached in the row's tag, so later updates through setRowValue skip findViewById. container
 * and table refer to the same TableLayout.
 */
package com.syvavan.vlive.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;

public class MediaInfoTable {
    public ViewGroup container;
    public TableLayout table;
    private Context context;

    public MediaInfoTable(Context context, TableLayout table) {
        this.context = context;
        this.container = table;
        this.table = table;
    }

    public View addRow(String key, String text) {
        return inflateRow(R.layout.table_media_info_row2, key,
                text);
    }

    public View addRowFromResource(int keyId, String value) {
        return addRow(context.getString(keyId), value);
    }

    public View inflateRow(int layoutId, String key, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the row takes layout params from the table but is appended
        // only by the explicit addView below, after its texts are set.
        ViewGroup vg = (ViewGroup) inflater.inflate(layoutId, table, false);
        setRowNameAndValue(vg, key, text);
        table.addView(vg);
        return vg;
    }

    public RowHolder getRowHolder(View view) {
        // The tag must be unset or a RowHolder from an earlier call, because any other tag object
        // makes this cast fail.
        RowHolder holder = (RowHolder) view.getTag();
        if (holder == null) {
            holder = new RowHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.valueView = (TextView) view.findViewById(R.id.value);
            view.setTag(holder);
        }
        return holder;
    }

    public void setRowNameAndValue(View row, String text, String value) {
        RowHolder rowHolder = getRowHolder(row);
        rowHolder.setName(text);
        rowHolder.setValue(value);
    }

    public void setRowValue(View row, String value) {
        RowHolder rowHolder = getRowHolder(row);
        rowHolder.setValue(value);
    }

    /**
     * Caches the two TextViews of one row. A layout lacking R.id.name or R.id.value leaves that
     * field null, and that text is then skipped.
     */
    private static class RowHolder {
        public TextView nameView;
        public TextView valueView;

        public void setName(String text) {
            if (nameView != null) {
                nameView.setText(text);
            }
        }

        public void setValue(String text) {
            if (valueView != null) {
                valueView.setText(text);
            }
        }
    }
}
