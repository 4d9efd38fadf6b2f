/*
 * Turns a vertical RecyclerView into a wheel picker. The adapter repeats the data ten times so
 * scrolling seems endless. The first layout sizes the view to mCount rows and jumps near the
 * middle. Each time scrolling stops, the list snaps to a whole row and reports the row mOffset
 * from the top. Scroll changes recolour that row, and the background draws a white band with two
 * lines around it. setData must be called before the first layout, and the listener must be set by
 * then to receive the initial selection.
 */
package com.fenvatro.oneroad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.oneroad.R;

import java.util.ArrayList;
import java.util.List;

public class MyWheelView extends RecyclerView {
    private MyWheelView.Adapter adapter;
    private int itemWidth;
    private int itemHeight;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Number of visible rows; the first layout sets the height to mCount item heights.
     */
    private int mCount = 5;
    private String TAG = "MyWheelView";
    private int mDataDuration;
    /**
     * True until the first global layout has run, so the sizing and the initial jump happen once.
     */
    private boolean toggle = true;
    /**
     * Index of the highlighted row among the visible rows; with five rows, 2 marks the centre one.
     */
    public int mOffset = 2;
    private Paint paint;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new Adapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setLayoutManager(linearLayoutManager);
        initEvent();
    }

    public void setItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private void initEvent() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (toggle) {
                    toggle = false;
                    View itemView = getLayoutManager().getChildAt(0);
                    int width = itemView.getWidth();
                    int height = itemView.getHeight();
                    // Setting layout params requests another layout, which is why toggle is
                    // cleared before this point, so the block does not run again.
                    setLayoutParams(new LinearLayout.LayoutParams(width, mCount * height));
                    itemWidth = width;
                    itemHeight = height;
                    if (getChildAt(mOffset) != null) {
                        ((TextView) getChildAt(mOffset)).setTextColor(getResources().getColor(R.color.theme_blue));
                    }
                    // This jumps near the middle of the repeated list, aligned to a multiple of
                    // mDataDuration. For example, with 12 items, 120 rows and a duration of 12,
                    // the target is 120/12/2*12 - 1 - 2 = 57. mDataDuration must be set by setData
                    // first, or the division by zero throws. The highlighted row, mOffset rows
                    // below the target, is the one reported.
                    getLayoutManager().scrollToPosition(getAdapter().getItemCount() / mDataDuration / 2 * mDataDuration - 1 - mOffset);
                    // The reported item is the row mOffset below the scroll target; with 12 items
                    // and 120 rows that is row 59, item index 59 % 12 = 11.
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(getChildAt(mOffset), mOffset, ((Adapter) getAdapter()).getItem(getAdapter().getItemCount() / mDataDuration / 2 * mDataDuration - 1));
                    }
                }
            }
        });

        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //认为停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snaps to the nearest row. With itemHeight 40, an offset of 130 leaves 10 and
                    // scrolls up 10 to 120, while 150 leaves 30 and scrolls down 10 to 160. Once
                    // aligned, leave is 0 and the scroll is by zero.
                    int curScrollY = recyclerView.computeVerticalScrollOffset();
                    int itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                    int leave = curScrollY % itemHeight;
                    if (leave < itemHeight / 2) {
                        recyclerView.smoothScrollBy(0, -leave);
                    } else {
                        recyclerView.smoothScrollBy(0, itemHeight - leave);
                    }
                    if (onItemSelectListener != null) {
                        // Only the view carries the selection here; the item is passed as an empty
                        // string, so listeners must read the text from the view.
                        onItemSelectListener.onItemSelect(getChildAt(mOffset), mOffset, "");
                    }
                }
            }
        });
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    /**
     * i becomes mDataDuration, the alignment step for the first-layout jump; the scroll to size *
     * 5 lands in the middle of the ten repeats.
     */
    public void setData(List<String> stationList, int i) {
        mDataDuration = i;
        adapter.setData(stationList);
        setAdapter(adapter);
        this.scrollToPosition(stationList.size() * 5);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    private void refreshItemView(int y) {
        // itemHeight stays 0 until the first global layout measures a row, and this return also
        // avoids a division by zero.
        if (itemHeight == 0) {
            return;
        }
        // Rounds the offset to the nearest row and adds mOffset. For example, itemHeight 40 and y
        // 70 give divided 1 and remainder 30, which is above 20, so position is 4. Position is
        // compared with child indices, not adapter positions.
        int position = y / itemHeight + mOffset;
        int remainder = y % itemHeight;
        int divided = y / itemHeight;

        if (remainder == 0) {
            position = divided + mOffset;
        } else {
            if (remainder > itemHeight / 2) {
                position = divided + mOffset + 1;
            }
        }
        int childSize = getChildCount();
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) getChildAt(i);
            if (null == itemView) {
                return;
            }
            if (position == i) {
                itemView.setTextColor(getResources().getColor(R.color.theme_blue));
            } else {
                itemView.setTextColor(getResources().getColor(R.color.gray_70));
            }
        }

    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Ignores the given drawable and installs its own. The fallback to the display width needs
        // the context to be an Activity.
        if (itemWidth == 0) {
            itemWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        }
        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(dip2px(1f));
        }

        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                paint.setColor(Color.WHITE);
                // The band and lines span row mOffset, from itemHeight * mOffset to itemHeight *
                // (mOffset + 1), across the full width.
                canvas.drawRect(0, itemHeight * mOffset, itemWidth, itemHeight * (mOffset + 1), paint);
                paint.setColor(Color.parseColor("#ffd2d2d2"));
                paint.setStrokeWidth(dip2px(0.5f));
                canvas.drawLine(itemWidth * 0 / 6, itemHeight * mOffset, itemWidth * 6 / 6, itemHeight * mOffset, paint);
                canvas.drawLine(itemWidth * 0 / 6, itemHeight * (mOffset + 1), itemWidth * 6 / 6, itemHeight * (mOffset + 1), paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };

        super.setBackgroundDrawable(drawable);
    }

    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 3.0, 12dp gives 36.5, which truncates to 36.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemWidth = w;
        // Rebuilds the background for the new width; the override ignores the null argument.
        setBackgroundDrawable(null);
    }

    public interface OnItemSelectListener {
        /**
         * @param tv       该条目的容器
         * @param position
         * @param item     该条目的值
         */
        void onItemSelect(View tv, int position, String item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class Adapter extends RecyclerView.Adapter<MyWheelView.ViewHolder> {
        private int i = 0;
        private List<String> mData;

        public Adapter() {
            mData = new ArrayList<>();
        }

        public void setData(List<String> stationList) {
            this.mData = stationList;
        }

        @Override
        public MyWheelView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            int dip = dip2px(12);
            tv.setPadding(dip, dip, dip, dip);
            // i only counts created holders for this log line.
            Log.e(TAG, "onCreateViewHolder: " + (i++));
            return new MyWheelView.ViewHolder(tv);

        }

        @Override
        public void onBindViewHolder(MyWheelView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mData.get(position % mData.size()));
        }

        @Override
        public int getItemCount() {
            // Ten copies of the data; for example, 12 items give 120 rows, and onBindViewHolder
            // maps row 57 to item 57 % 12 = 9.
            return mData.size() * 10;
        }

        public String getItem(int position) {
            String s = "";
            try {
                // With an empty list the modulo throws ArithmeticException, which is caught, so ""
                // is returned.
                s = mData.get(position % mData.size());
            } catch (Exception e) {
            }
            return s;
        }
    }
}
