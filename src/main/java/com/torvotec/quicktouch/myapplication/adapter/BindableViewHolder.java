/*
 * Holder base whose constructor has ButterKnife bind its annotated fields to the item view.
 */
package com.torvotec.quicktouch.myapplication.adapter;

import android.view.View;

import butterknife.ButterKnife;

public abstract class BindableViewHolder {
    public BindableViewHolder(View item) {
        ButterKnife.bind(this, item);
    }
}
