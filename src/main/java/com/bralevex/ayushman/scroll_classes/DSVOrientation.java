/*
 * Maps each scroll direction to the RecyclerView orientation constant that
 * DiscreteScrollView.setOrientation hands to its layout manager.
 */
package com.bralevex.ayushman.scroll_classes;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The direction a DiscreteScrollView scrolls in.
 */
public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
