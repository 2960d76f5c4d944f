package com.bralevex.ayushman.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A header laid over the top of a RecyclerView. Once attached, the list keeps room for it above
 * its first row, and the header moves with that row as the list scrolls.
 */
public class RecyclerViewHeader extends LinearLayout {

    private RecyclerView recyclerView;

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
        // A change of the header's height (the offers shown or hidden) moves the first row.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom - top != oldBottom - oldTop) {
                recyclerView.invalidateItemDecorations();
            }
        });
    }

    private void follow() {
        View first = recyclerView.getChildAt(0);
        if (first == null) {
            setTranslationY(0);
        } else if (recyclerView.getChildAdapterPosition(first) == 0) {
            setTranslationY(recyclerView.getLayoutManager().getDecoratedTop(first) - recyclerView.getPaddingTop());
        } else {
            setTranslationY(-getHeight());
        }
    }
}
