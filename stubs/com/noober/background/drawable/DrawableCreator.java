// Stand-in for com.noober.background.drawable.DrawableCreator of the BackgroundLibrary (com.noober.background:core),
// which no registry here serves; only the Builder members ViewUtils2.kt calls, drawn as a GradientDrawable.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private float[] radii;
        private float strokeWidth;
        private Integer strokeColor;
        private Integer solidColor;
        private int[] gradientColors;

        // corners in the order the callers pass them
        public Builder setCornersRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius,
                float bottomRightRadius) {
            radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            if (radii != null) {
                drawable.setCornerRadii(radii);
            }
            if (gradientColors != null) {
                drawable.setColors(gradientColors);
            } else if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (strokeColor != null || strokeWidth > 0) {
                drawable.setStroke((int) strokeWidth, strokeColor == null ? 0 : strokeColor);
            }
            return drawable;
        }
    }
}
