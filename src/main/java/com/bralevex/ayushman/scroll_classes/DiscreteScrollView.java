/*
 * Lays items out in a LinearLayoutManager, horizontal by default, with a PagerSnapHelper that
 * settles the nearest item at the centre. A jump through scrollToPosition is remembered and
 * centred in the next layout, a smooth scroll uses a scroller that aims the target's centre at the
 * list centre, and every scroll step and layout reruns the transformer on the attached children.
 */
package com.bralevex.ayushman.scroll_classes;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevex.ayushman.transform.DiscreteScrollItemTransformer;

/**
 * A carousel that snaps one item to its centre. A smooth scroll to an item takes the item
 * transition time, and the item transformer is applied to every visible item with its offset from
 * the centre, in items, whenever the items move.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Position of a jump still waiting to be centred, or NO_POSITION.
     */
    private int jumpedTo = NO_POSITION;
    private int itemTransitionTimeMillis;
    private DiscreteScrollItemTransformer itemTransformer;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                transformItems();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    @Override
    public void scrollToPosition(int position) {
        jumpedTo = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the target's centre onto the list's centre whatever the snap preference; a
                // view at 1200..1500 in a 0..1000 box gives 500 - 1350 = -850.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, so a scroll across the whole visible length takes the
                // transition time, e.g. 150 ms over 1000 px gives 0.15; the floor of 1 avoids
                // dividing by zero before layout.
                return (float) itemTransitionTimeMillis / Math.max(1, helper().getTotalSpace());
            }

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // The closing deceleration also takes the transition time, at least 1 ms.
                return Math.max(1, itemTransitionTimeMillis);
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A jump lays its item out at the start edge; it is moved to the centre.
        View jumped = jumpedTo == NO_POSITION ? null : layoutManager.findViewByPosition(jumpedTo);
        // If the jumped item isn't laid out yet, jumpedTo stays set and a later layout tries
        // again; it is cleared before scrolling so the centring runs once.
        if (jumped != null) {
            jumpedTo = NO_POSITION;
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, jumped);
            scrollBy(distance[0], distance[1]);
        }
        transformItems();
    }

    /**
     * The adapter position of the item nearest the centre, or NO_POSITION when none is shown.
     */
    int getCurrentItem() {
        View centre = snapHelper.findSnapView(layoutManager);
        return centre == null ? NO_POSITION : getChildAdapterPosition(centre);
    }

    private OrientationHelper helper() {
        return layoutManager.getOrientation() == HORIZONTAL
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
    }

    private float offsetFromCentre(View child) {
        OrientationHelper helper = helper();
        // Sizes are floored at 1 so an unmeasured child can't divide by zero.
        float size = Math.max(1, helper.getDecoratedMeasurement(child));
        float centre = helper.getStartAfterPadding() + helper.getTotalSpace() / 2f;
        // Offset in item sizes, negative before the centre: a 200 px child starting at 600 in a
        // list centred at 500 gives (600 + 100 - 500) / 200 = 1.
        return (helper.getDecoratedStart(child) + size / 2f - centre) / size;
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, offsetFromCentre(child));
        }
    }
}
