package com.lanrobex.convertpdf;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Holds the rows of a file list. setItems only swaps the rows, so it may run off the UI thread;
 * the caller notifies the list afterwards.
 */
public class BaseFileAdapter extends ArrayAdapter {
    /**
     * Starts empty, so getCount is zero until the first setItems.
     */
    private ArrayList items = new ArrayList();

    BaseFileAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Keeps the given list itself, not a copy. A null list makes getCount throw.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Called for each directory row that is bound; directory rows hold no state of their own here.
     */
    void bindDirectory(int position) {
    }
}
