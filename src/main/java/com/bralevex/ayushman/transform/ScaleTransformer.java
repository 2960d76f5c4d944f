package com.bralevex.ayushman.transform;

import android.view.View;

/**
 * Shows the centre item at full size, shrinking items linearly to minScale one item away from the
 * centre and keeping that size further out.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private final float minScale;

    private ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformItem(View item, float positionRelativeToCenterItem) {
        float distance = Math.min(1f, Math.abs(positionRelativeToCenterItem));
        float scale = 1f - (1f - minScale) * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float minScale = 0.8f;

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale);
        }
    }
}
