/*
 * Binds a loaded DcNativeAd into whichever optional child views the layout defines, then makes the
 * configured click regions clickable. showNativeAd() is the entry point, and bindAd forwards to
 * it. An unusable ad hides the view. Otherwise the previous binding is reset, then text, images,
 * media and the ad-choices view are filled, and the view is registered with the ad for the
 * resolved click regions. reset() undoes one binding; release() undoes it for good, after which
 * every later show fails. Subclasses supply only image loading.
 */
package com.sydetec.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.sydetec.ad.DcAdMediaView;
import com.sydetec.ad.DcNativeAd;
import com.sydetec.ad.cloudconfig.ClickRegionResolver;
import com.sydetec.ad.cloudconfig.clickregion.ClickRegion;
import com.sydetec.ad.cloudconfig.clickregion.ClickRegionList;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad template: it fills the children it has (ids ad_title, ad_body, ad_cta, ad_icon,
 * ad_cover, ad_media, ad_choices) from a loaded ad, makes the click regions clickable, and hides
 * itself when the load fails.
 */
public abstract class BaseNativeAdView extends FrameLayout implements DcAdAdapterView, AdPlaceView, AdContainer {

    private String adPlace;
    private String cacheUniqueId;
    private DcNativeAd nativeAd;
    /**
     * Set by release() and never cleared, so a released view refuses every later ad.
     */
    private boolean released;

    private TextView titleView;
    private TextView bodyView;
    private TextView ctaView;
    private ImageView iconView;
    private ImageView coverView;
    private DcAdMediaView mediaView;
    private ViewGroup choicesView;

    public BaseNativeAdView(@NonNull Context context) {
        super(context);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * fixedSize is true for the icon and false for the cover; the url passed is never empty.
     */
    protected abstract void loadImage(ImageView iv, @NonNull String url, boolean fixedSize);

    /**
     * Children are looked up once after inflation. A missing id leaves its field null, and later
     * uses skip it, so layouts may omit any of them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.ad_title);
        bodyView = findViewById(R.id.ad_body);
        ctaView = findViewById(R.id.ad_cta);
        iconView = findViewById(R.id.ad_icon);
        coverView = findViewById(R.id.ad_cover);
        mediaView = findViewById(R.id.ad_media);
        choicesView = findViewById(R.id.ad_choices);
    }

    public boolean canShowAd() {
        return !released;
    }

    @Override
    public boolean showNativeAd(DcNativeAd ad) {
        // A null ad, an ad not yet loaded, or a released view all end in onAdFailed, which hides
        // the view.
        if (ad == null || !ad.isAdLoaded() || !canShowAd()) {
            onAdFailed();
            return false;
        }
        // Unbinding the previous ad and emptying the ad-choices holder first keeps two ads from
        // sharing this view.
        reset();
        nativeAd = ad;
        setText(titleView, ad.getAdTitle());
        setText(bodyView, ad.getAdBody());
        setText(ctaView, ad.getAdCallToAction());
        if (iconView != null && !TextUtils.isEmpty(ad.getAdIconUrl())) {
            loadImage(iconView, ad.getAdIconUrl(), true);
        }
        if (coverView != null && !TextUtils.isEmpty(ad.getAdCoverImageUrl())) {
            loadImage(coverView, ad.getAdCoverImageUrl(), false);
        }
        if (mediaView != null) {
            mediaView.setNativeAd(ad);
        }
        View choices = ad.getAdChoicesView();
        if (choicesView != null && choices != null) {
            choicesView.addView(choices);
        }
        // Regions are resolved from the slot name, or "" if setAdPlace was never called, together
        // with the ad and its placement list.
        ClickRegionList regions = ClickRegionResolver.resolveForAd(adPlace == null ? "" : adPlace, ad,
                ad.getPlacementConfig().getPlacements());
        // The whole view is the container; only the children matched to the regions are passed as
        // clickable.
        ad.registerViewForInteraction(this, clickableViews(regions));
        // Made visible again because an earlier failure may have set it to GONE.
        setVisibility(VISIBLE);
        return true;
    }

    private List<View> clickableViews(ClickRegionList regions) {
        List<View> views = new ArrayList<>();
        for (ClickRegion region : regions.regions) {
            // Any region other than ICON, TITLE, BODY or COVER maps to the call-to-action view.
            // Example: regions TITLE and CTA with no ad_title child give a list holding only the
            // CTA view.
            View view = region == ClickRegion.ICON ? iconView : region == ClickRegion.TITLE ? titleView
                    : region == ClickRegion.BODY ? bodyView : region == ClickRegion.COVER ? coverView : ctaView;
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Clears the shown ad, so the view can take another. */
    public void reset() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd = null;
        }
        if (choicesView != null) {
            choicesView.removeAllViews();
        }
    }

    /** Clears the shown ad for good. */
    public void release() {
        // Unbinds first, then blocks future shows; the view's visibility is left unchanged.
        reset();
        released = true;
    }

    @Override
    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    @Override
    public void setCacheUniqueId(String cacheUniqueId) {
        this.cacheUniqueId = cacheUniqueId;
    }

    @Override
    public String getCacheUniqueId() {
        return cacheUniqueId;
    }

    @Override
    public Context getOutContext() {
        return getContext();
    }

    @Override
    public void bindAd(DcNativeAd ad) {
        showNativeAd(ad);
    }

    @Override
    public void onAdFailed() {
        // GONE, not INVISIBLE, so a failed slot takes no layout space.
        setVisibility(GONE);
    }

    @Override
    public void onAdClicked() {
    }
}
