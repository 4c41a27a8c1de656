/*
 * Shows the weather as an ImageView on an oval of fixed colour. setConfiguration sizes the view
 * and its padding from the ball width. setWeather stores the felt-temperature text and starts
 * loading the icon, and onDraw paints that text over the image in the bottom padding. The listener
 * hears onLoaded after the icon is set, or onLoadFailed.
 */
package com.sydetec.weather.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.sydetec.imageloader.ImageOptions;
import com.sydetec.imageloader.glide.GlideImageLoader;
import com.sydetec.imageloader.target.ImageTarget;
import com.sydetec.weather.WeatherSettings;
import com.sydetec.weather.model.Weather;

/**
 * The floating weather ball: the weather icon on a round background, with the felt temperature
 * below it. It tells its listener when the icon has loaded or failed.
 */
public class WeatherIconView extends ImageView implements ConfigurableView {

    public interface IconLoadListener {
        void onLoadFailed();

        void onLoaded();
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconLoadListener listener;
    private int size;
    private String temperature;

    public WeatherIconView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#1E88E5"));
        setBackground(background);
        // FIT_START places the icon at the top left of the padded area, leaving the bottom padding
        // free for the temperature.
        setScaleType(ScaleType.FIT_START);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setOnWeatherIconLoadListener(IconLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setConfiguration(WidgetConfig config) {
        // Until this runs, size is 0 and onMeasure falls back to normal measuring.
        size = (int) config.getBallWidth();
        int padding = config.getPadding();
        // With a 120 px ball, this gives 30 px at each side, the config padding at the top and 40
        // px at the bottom for text about 26.7 px tall.
        setPadding(size / 4, padding, size / 4, size / 3);
        textPaint.setTextSize(size / 4.5f);
    }

    public void setWeather(Weather weather) {
        // The unit is read on each call, so a unit change shows only when setWeather runs again; a
        // feels-like value of 21 becomes "21°".
        temperature = (WeatherSettings.isCelsius() ? weather.feelsLikeC : weather.feelsLikeF) + "°";
        // Redraws the temperature now, before the icon arrives.
        invalidate();
        // Each call starts a new load through a new loader, and the listener field is read only
        // when the result comes, so it may be set or changed in the meantime.
        new GlideImageLoader(getContext()).load(new ImageOptions()
                .setUrl(weather.icon.url)
                .setTarget(new ImageTarget<Drawable>(Drawable.class) {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        setImageDrawable(resource);
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                }));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) {
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (temperature != null) {
            // The text is centred horizontally, with its baseline a third of the bottom padding
            // above the bottom edge: 120 - 40 / 3 ≈ 106.7 for a 120 px ball.
            canvas.drawText(temperature, getWidth() / 2f, getHeight() - getPaddingBottom() / 3f, textPaint);
        }
    }
}
