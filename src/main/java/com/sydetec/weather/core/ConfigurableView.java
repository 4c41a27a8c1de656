package com.sydetec.weather.core;

/**
 * A view of the floating widget that takes its sizes and colours from the widget's config.
 */
public interface ConfigurableView {
    void setConfiguration(WidgetConfig config);
}
