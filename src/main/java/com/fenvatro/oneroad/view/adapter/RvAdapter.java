/*
 * A generic RecyclerView adapter that inflates one layout for every row and leaves filling each
 * row to subclasses through bindData and initEvent. It keeps the caller's list itself rather than
 * a copy, so the item count and the binding follow that list, and replaceAll refills it in place.
 * A single optional OnItemOnClick listener receives taps on whole rows along with the row's
 * current position.
 */
package com.fenvatro.oneroad.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatro.oneroad.util.CheckUtils;

import java.util.List;

/**
 * RecyclerViewAdapter
 */
public abstract class RvAdapter<D> extends RecyclerView.Adapter<RvAdapter.ViewHolder> {
    /**
     * Public and shared with the caller, so any change made outside replaceAll needs the caller's
     * own notify call.
     */
    public List<D> mDataSet;
    private OnItemOnClick mItemClick;
    private LayoutInflater mInflater;
    private int mLayoutId;

    public void setOnItemClick(OnItemOnClick itemClick) {
        mItemClick = itemClick;
    }

    public RvAdapter(Context context, List<D> dataSet, int layoutId) {
        CheckUtils.checkForNull(context, dataSet, layoutId);
        mInflater = LayoutInflater.from(context);
        mDataSet = dataSet;
        mLayoutId = layoutId;
    }

    @Override
    public RvAdapter<D>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the item's root layout params.
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RvAdapter.ViewHolder holder, int position) {
        // bindData runs before initEvent, and the row click listener set after both replaces any
        // click listener they put on itemView itself.
        bindData(holder, mDataSet.get(position), position);
        initEvent(holder, mDataSet.get(position), position);
        // A click reads the listener and the row's current position when it happens, so a
        // listener set or cleared later and an insert or remove without a rebind both hold.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public abstract void bindData(ViewHolder holder, D item, int position);

    public abstract void initEvent(ViewHolder holder, D item, int position);

    /**
     * The list is cleared before copying, so passing mDataSet itself leaves the adapter empty; any
     * other list is copied in and the whole list is redrawn.
     */
    public void replaceAll(List<D> dataSet) {
        mDataSet.clear();
        mDataSet.addAll(dataSet);
        notifyDataSetChanged();
    }

    public interface OnItemOnClick {
        void onClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The View type comes from the caller's assignment. A missing id throws
         * IllegalStateException, and a wrong type fails with ClassCastException where the result
         * is assigned.
         */
        public <V extends View> V getView(int resId) {
            if (itemView.findViewById(resId) == null) {
                throw new IllegalStateException(" no View for the resId " + resId);
            }
            return (V) itemView.findViewById(resId);
        }
    }
}
