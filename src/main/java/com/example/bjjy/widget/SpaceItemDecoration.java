/*
 * Sets gaps between RecyclerView items and paints them. getItemOffsets gives each item its share
 * of the gap by column, plus outer margins on the edges. onDraw then fills each child's whole
 * offset area with the paint colour. The column count comes from a GridLayoutManager's span count
 * and is 1 for any other layout manager.
 */
package com.example.bjjy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表或网格的间隔：相邻两项之间留 size 像素，外边缘左右留 marginH、首行上方和末行下方留 marginV，
 * 间隔用 color 填充。isExistHead 为 true 时第 0 项是头部，不加间隔，其余项从 0 重新计列。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final int marginH;
    private final int marginV;
    private final boolean existHead;
    private final Paint paint = new Paint();

    private SpaceItemDecoration(Builder builder) {
        size = builder.size;
        marginH = builder.marginH;
        marginV = builder.marginV;
        existHead = builder.existHead;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a header, the header's position becomes -1 and gets no offsets, so item 1 is
        // counted as column 0 of row 0.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (existHead) {
            position--;
            count--;
        }
        if (position < 0) {
            return;
        }
        int span = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % span;
        // Each column's left and right add up to size*(span-1)/span, and facing sides of
        // neighbours add up to size. With size 30 and span 3, the left/right pairs are 0/20, 10/10
        // and 20/0, so every gap is 30.
        outRect.left = size * column / span + (column == 0 ? marginH : 0);
        outRect.right = size - size * (column + 1) / span + (column == span - 1 ? marginH : 0);
        outRect.top = position < span ? marginV : 0;
        // This is the first position of the last row. With count 7 and span 3, it is 6 - 6%3 = 6,
        // so only position 6 gets marginV at the bottom.
        int lastRowStart = count - 1 - (count - 1) % span;
        outRect.bottom = position >= lastRowStart ? marginV : size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            // These four strips cover the area between the decorated bounds and the view bounds,
            // so the margins are painted in the same colour as the gaps.
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size;
        private int color;
        private int marginH;
        private int marginV;
        private boolean existHead;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * Resolves a colour resource to an ARGB value. If this is never called, the colour stays
         * 0, which is fully transparent.
         */
        public Builder color(@ColorRes int color) {
            this.color = ContextCompat.getColor(context, color);
            return this;
        }

        public Builder margin(int marginH, int marginV) {
            this.marginH = marginH;
            this.marginV = marginV;
            return this;
        }

        public Builder isExistHead(boolean existHead) {
            this.existHead = existHead;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }
    }
}
