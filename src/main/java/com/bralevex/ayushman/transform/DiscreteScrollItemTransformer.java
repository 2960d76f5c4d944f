package com.bralevex.ayushman.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    // Transforms an item view according to its position relative to the center item.
    void transformItem(View item, float positionRelativeToCenterItem);

}
