/*
 * Callback interface with a single method, for requesting more data.
 */
package com.bralevex.ayushman;

public interface OnLoadMoreListener {
    void onLoadMore();
}
