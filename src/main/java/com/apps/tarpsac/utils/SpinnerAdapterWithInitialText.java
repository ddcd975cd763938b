/*
 * Spinner adapter that shows a placeholder text in place of the first view it is asked for, then
 * renders items normally. A one-way flag tracks whether the placeholder was shown, and
 * selectionMade checks for a choice by comparing the displayed text against that placeholder.
 */
package com.apps.tarpsac.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class SpinnerAdapterWithInitialText<T> extends ArrayAdapter<T> {

    private Context context;
    private int resource;
    /**
     * Set once and never reset, so the placeholder appears only on the first getView call for this
     * adapter's lifetime.
     */
    private boolean initialTextWasShown = false;
    private String initialText = "Please select";

    public SpinnerAdapterWithInitialText(Context context, int textViewResourceId, T[] objects, String initialText) {

        super(context, textViewResourceId, objects);
        this.context = context;
        this.resource = textViewResourceId;
        this.initialText = initialText;

    }

    /**
     * The layout resource's root must be a TextView for this cast to work; an item whose text
     * equals the placeholder also reads as no selection.
     */
    public boolean selectionMade(Spinner spinner) {
        return !((TextView) spinner.getSelectedView()).getText().toString().equals(this.initialText);
    }

    // Shows the initial text once while it has not been shown yet, then the regular items.
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (this.initialTextWasShown) {
            return super.getView(position, convertView, parent);
        } else {
            initialTextWasShown = true;
            // Inflates a fresh view instead of reusing convertView.
            View v = LayoutInflater.from(this.context).inflate(this.resource, parent, false);
            TextView tv = (TextView) v;
            tv.setText(this.initialText);
            return v;
        }
    }
}
