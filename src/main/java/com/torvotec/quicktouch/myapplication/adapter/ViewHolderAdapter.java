package com.torvotec.quicktouch.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The type View holder adapter.
 *
 * @param <E> the type parameter
 * @param <T> the type parameter
 */
public abstract class ViewHolderAdapter<E, T extends BindableViewHolder> extends BaseAdapter {
    /**
     * The Items.
     */
    protected List<E> items = new ArrayList<E>();
    /**
     * The Context.
     */
    protected Context context;

    /**
     * Only set when a new row view is inflated, so it holds the parent from the first inflation
     * rather than every call.
     */
    ViewGroup parent;
    /**
     * Constructs a new instance.
     *
     * @param items the items
     */
    public ViewHolderAdapter(List<E> items) {
        // Keeps the caller's list itself, so later changes to it show up after
        // notifyDataSetChanged.
        this.items = items;
    }

    /**
     * Inflate item view view.
     *
     * @param resId  the res id
     * @param parent the parent
     * @return the view
     */
    protected View inflateItemView(int resId, ViewGroup parent) {
        // Passing false with the parent applies the parent's layout params without attaching the
        // view, which the list does itself.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        T holder;
        if (convertView != null) {
            // A recycled view always carries the holder set when it was inflated, so the cast
            // holds as long as one adapter owns the layout.
            holder = (T) convertView.getTag();
        } else {
            convertView = inflateItemView(getLayoutResId(), parent);
            holder = createViewHolder(convertView);
            this.parent=parent;

            convertView.setTag(holder);
        }
        // Runs for both new and recycled views so every visible row reflects its current item.
        bindViewHolder(holder, position, convertView);
        return convertView;
    }

    /**
     * Gets layout res id.
     *
     * @return the layout res id
     */
    protected abstract int getLayoutResId();



    /**
     * Create view holder t.
     *
     * @param view the view
     * @return the t
     */
    protected abstract T createViewHolder(View view);

    /**
     * Bind view holder.
     *
     * @param holder   the holder
     * @param position the position
     * @param view     the view
     */
    protected abstract void bindViewHolder(T holder, int position, View view);
}
