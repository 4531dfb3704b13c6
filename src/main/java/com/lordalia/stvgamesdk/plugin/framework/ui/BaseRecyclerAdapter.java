/*
 * Base for ListView adapters that inflate every row from one layout id and pass each row view, its
 * item and its position to the subclass's onBindView. setData replaces the whole data list and
 * tells the list to redraw. The adapter also serves as the list's item-click listener and forwards
 * each click, without the AdapterView and id, to its own OnItemClickListener when one is set.
 */
package com.lordalia.stvgamesdk.plugin.framework.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter: items inflated from one layout, bound by the subclass. The list passes its item
 * clicks here (listView.setOnItemClickListener(adapter)) and they go on to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected final Context mContext;
    protected final int mLayoutId;
    /**
     * Starts empty, so getCount is 0 before setData. setData keeps the caller's list reference, so
     * later edits to that list appear only after notifyDataSetChanged.
     */
    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list supplies one, and a new row is inflated only when
        // needed. Because a reused view may still hold a previous item's values, onBindView must
        // set every field it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        onBindView(convertView, getItem(position), position);
        return convertView;
    }

    protected abstract void onBindView(View itemView, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
