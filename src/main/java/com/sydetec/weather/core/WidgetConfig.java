/*
 * Holds the measures and colours that BallView and WeatherIconView read, and is filled only
 * through ConfigBuilder's chaining setters. Fields left unset stay 0, which for a colour means
 * fully transparent.
 */
package com.sydetec.weather.core;

/**
 * Sizes and colours of the floating weather ball and its remove target.
 */
public class WidgetConfig {
    private int crossColor;
    private int overlappedColor;
    private int ballWidth;
    private int overlapRadius;
    private int strokeWidth;
    private int shadowColor;
    private int lineWidth;
    private int lineInset;
    private int padding;

    /**
     * Stored as an int and widened to float here; WeatherIconView casts it back to int.
     */
    public float getBallWidth() {
        return ballWidth;
    }

    public int getCrossColor() {
        return crossColor;
    }

    public int getOverlappedColor() {
        return overlappedColor;
    }

    /**
     * BallView uses this both as the drawn radius of the remove target and as the radius that
     * getOverlappedRadius reports.
     */
    public int getOverlapRadius() {
        return overlapRadius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getPadding() {
        return padding;
    }

    public static class ConfigBuilder {
        /**
         * The builder fills one WidgetConfig directly and build() returns that same object. A
         * setter called after build() therefore still changes the config already handed out, and
         * calling build() twice gives the same instance.
         */
        private final WidgetConfig config = new WidgetConfig();

        public ConfigBuilder setCrossColor(int color) {
            config.crossColor = color;
            return this;
        }

        public ConfigBuilder setOverlappedColor(int color) {
            config.overlappedColor = color;
            return this;
        }

        public ConfigBuilder setBallWidth(int width) {
            config.ballWidth = width;
            return this;
        }

        public ConfigBuilder setOverlapRadius(int radius) {
            config.overlapRadius = radius;
            return this;
        }

        public ConfigBuilder setStrokeWidth(int width) {
            config.strokeWidth = width;
            return this;
        }

        public ConfigBuilder setShadowColor(int color) {
            config.shadowColor = color;
            return this;
        }

        public ConfigBuilder setLineWidth(int width) {
            config.lineWidth = width;
            return this;
        }

        public ConfigBuilder setLineInset(int inset) {
            config.lineInset = inset;
            return this;
        }

        public ConfigBuilder setPadding(int padding) {
            config.padding = padding;
            return this;
        }

        public WidgetConfig build() {
            return config;
        }
    }
}
