/*
 * Binds the result screen layout to a ResultContract.Presenter and a ResultViewModel. The
 * constructor maps eighteen views, builds six click callbacks and schedules a first bind. Each
 * setter stores its object, sets a dirty bit and requests a rebind. executeBindings later copies
 * and clears the bits under the instance lock and applies only the groups those bits cover: view
 * model data goes to card visibilities, images and texts, while AppPrefs decides the clean frame
 * and tip card visibility. Clicks come back through _internalCallbackOnClick, which reads the
 * presenter at click time.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdViewStub;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.result.ResultContract;
import com.garnorio.cleaner.result.ResultViewModel;
import com.garnorio.cleaner.view.ObservableScrollView;
import com.garnorio.cleaner.view.ResultCard;
import com.garnorio.cleaner.view.TextViewPlus;

/**
 * Implements the generated callback Listener so each OnClickListener created with a numeric id
 * reports its clicks here, where that id selects the presenter method to call.
 */
public class ActivityResultBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits are 0x1 for the presenter, 0x2 for the view model and 0x4 for a full rebind; the
     * field starts as all ones, and the constructor's markDirty then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final AdViewStub adView;
    @NonNull
    public final ResultCard tipCard;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ResultCard junkCleanCard;
    @NonNull
    public final ResultCard batterySaveCard;
    @Nullable
    private final View.OnClickListener onJunkCleanClick;
    @NonNull
    public final FrameLayout cleanFrame;
    @NonNull
    public final ResultCard cpuCoolerCard;
    @NonNull
    public final LinearLayout cardContentLayout;
    @NonNull
    public final View bgMask;
    @NonNull
    public final ImageView cardIcon;
    @NonNull
    private final TextView titleText;
    @Nullable
    private final View.OnClickListener onBoostClick;

    @NonNull
    public final ImageView cleanSignImage;
    @NonNull
    public final ObservableScrollView scrollView;
    @NonNull
    public final View bgTitle;
    @NonNull
    public final TextViewPlus cleanHintText;
    @NonNull
    public final ResultCard phoneBoostCard;
    @NonNull
    public final LottieAnimationView lottieView;
    @Nullable
    private final View.OnClickListener onBatterySaveClick;

    @Nullable
    private final View.OnClickListener onCpuCoolerClick;

    @Nullable
    private final View.OnClickListener onPhoneBoostClick;

    @Nullable
    private final View.OnClickListener onTipClick;
    @Nullable
    private ResultContract.Presenter presenter;
    @Nullable
    private ResultViewModel viewModel;

    /**
     * Overwrites every pending bit with 0x4 instead of OR-ing it in; 0x4 alone drives both the
     * view model group (mask 0x6) and the AppPrefs and listener group, so one full bind refreshes
     * everything.
     */
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, that is from a setter or markDirty until executeBindings
     * takes the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1, which no branch of executeBindings tests; the presenter only matters when a
     * click arrives, and while it is null clicks do nothing.
     */
    public void setPresenter(@Nullable ResultContract.Presenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(0x1);
        super.requestRebind();
    }


    /**
     * Sets bit 0x2 so the next bind reapplies every view model value; with a null view model that
     * bind writes null texts and zero for the visibilities and image resources.
     */
    public void setViewModel(@Nullable ResultViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(0x4);
        super.requestRebind();
    }


    /**
     * Entries with a setTag(null) call below are views bound by expression or listener and have
     * their layout tag cleared once mapped; indexes 12 to 17 come from the id table in the static
     * block, and 18 is the size of the mapped array.
     */
    public ActivityResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] map;
        map = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        adView = (AdViewStub)map[15];
        tipCard = (ResultCard)map[5];
        tipCard.setTag(null);
        backgroundImage = (ImageView)map[1];
        backgroundImage.setTag(null);
        junkCleanCard = (ResultCard)map[6];
        junkCleanCard.setTag(null);
        batterySaveCard = (ResultCard)map[9];
        batterySaveCard.setTag(null);
        cleanFrame = (FrameLayout)map[4];
        cleanFrame.setTag(null);
        cpuCoolerCard = (ResultCard)map[8];
        cpuCoolerCard.setTag(null);
        cardContentLayout = (LinearLayout)map[14];
        bgMask = (View)map[13];
        cardIcon = (ImageView)map[10];
        cardIcon.setTag(null);
        titleText = (TextView)map[11];
        titleText.setTag(null);
        cleanSignImage = (ImageView)map[2];
        cleanSignImage.setTag(null);
        scrollView = (ObservableScrollView)map[12];
        bgTitle = (View)map[17];
        cleanHintText = (TextViewPlus)map[3];
        cleanHintText.setTag(null);
        phoneBoostCard = (ResultCard)map[7];
        phoneBoostCard.setTag(null);
        lottieView = (LottieAnimationView)map[16];
        rootLayout = (ConstraintLayout)map[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // The callback id, not the field name, decides the action: 1 opens remove ads and is set
        // on tipCard, 2 opens junk clean and is set on junkCleanCard, 3 phone boost, 4 CPU cooler,
        // 5 battery saver, and 6 is the back action set on cardIcon.
        onJunkCleanClick = new android.databinding.generated.callback.OnClickListener(this, 1);
        onBoostClick = new android.databinding.generated.callback.OnClickListener(this, 6);
        onBatterySaveClick = new android.databinding.generated.callback.OnClickListener(this, 5);
        onCpuCoolerClick = new android.databinding.generated.callback.OnClickListener(this, 4);
        onPhoneBoostClick = new android.databinding.generated.callback.OnClickListener(this, 3);
        onTipClick = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind with bit 0x4, which applies view model values, AppPrefs
        // visibilities and all click listeners.
        markDirty();
    }

    /**
     * Returns false because this binding observes no fields; the super constructor was given a
     * local field count of zero.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so a setter that runs during this pass sets
     * fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags_local;
        int batterySaveCardVisibility;
        int junkCleanCardVisibility;
        String cleanHintText$cleanHintTextViewAttrChanged;
        int cpuCoolerCardVisibility;
        int phoneBoostCardVisibility;
        String titleCharSeq;
        int cleanSignImageViewModelCleanSignInt;
        synchronized(this) {
            mDirtyFlags_local = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        final ResultContract.Presenter presenter_local = presenter;
        final ResultViewModel viewModel_local = viewModel;
        // Stays 0 when the view model is null, so the background image is then set to resource id
        // 0.
        int backgroundImageViewModelBackground = 0;
        // Mask 0x6 matches a view model change (0x2) or a full rebind (0x4); for example, after
        // setViewModel alone the bits are 0x2, 0x2 & 0x6 is nonzero, and the getters run.
        if((mDirtyFlags_local & 0x6L) != 0) {
            if(viewModel_local != null) {
                titleCharSeq = viewModel_local.getTitle();
                phoneBoostCardVisibility = viewModel_local.getPhoneBoostVisibility();
                junkCleanCardVisibility = viewModel_local.getJunkCleanVisibility();
                cpuCoolerCardVisibility = viewModel_local.getCpuCoolerVisibility();
                batterySaveCardVisibility = viewModel_local.getBatterySaveVisibility();
                cleanSignImageViewModelCleanSignInt = viewModel_local.getCleanSign();
                backgroundImageViewModelBackground = viewModel_local.getBackground();
                cleanHintText$cleanHintTextViewAttrChanged = viewModel_local.getCleanHint();
            }
            else {
                titleCharSeq = null;
                phoneBoostCardVisibility = 0;
                junkCleanCardVisibility = 0;
                cpuCoolerCardVisibility = 0;
                batterySaveCardVisibility = 0;
                cleanSignImageViewModelCleanSignInt = 0;
                cleanHintText$cleanHintTextViewAttrChanged = null;
            }
        } else {
            cleanHintText$cleanHintTextViewAttrChanged = null;
            cleanSignImageViewModelCleanSignInt = 0;
            titleCharSeq = null;
            phoneBoostCardVisibility = 0;
            junkCleanCardVisibility = 0;
            cpuCoolerCardVisibility = 0;
            batterySaveCardVisibility = 0;
        }
        if((mDirtyFlags_local & 0x4L) != 0) {
            if((mDirtyFlags_local & 0x4L) != 0) {
                if(AppPrefs.isPurchased()) {
                    mDirtyFlags_local |= 0x10L;
                } else {
                    mDirtyFlags_local |= 0x8L;
                }
            }

            if((mDirtyFlags_local & 0x4L) != 0) {
                if(AppPrefs.shouldShowRemoveAdsCard()) {
                    mDirtyFlags_local |= 0x40L;
                } else {
                    mDirtyFlags_local |= 0x20L;
                }
            }
        }
        if((mDirtyFlags_local & 0x6L) != 0) {
            backgroundImage.setImageResource(backgroundImageViewModelBackground);
            batterySaveCard.setVisibility(batterySaveCardVisibility);
            cpuCoolerCard.setVisibility(cpuCoolerCardVisibility);
            junkCleanCard.setVisibility(junkCleanCardVisibility);
            phoneBoostCard.setVisibility(phoneBoostCardVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(cleanHintText, cleanHintText$cleanHintTextViewAttrChanged);
            cleanSignImage.setImageResource(cleanSignImageViewModelCleanSignInt);
            android.databinding.adapters.TextViewBindingAdapter.setText(titleText, titleCharSeq);
        }
        // Runs only on a full rebind, so AppPrefs is read again only through markDirty or
        // invalidateAll, not when a setter fires.
        if((mDirtyFlags_local & 0x4L) != 0) {
            // 0x8 is View.GONE and 0x0 is View.VISIBLE, so the clean frame is hidden once
            // isPurchased is true.
            cleanFrame.setVisibility((AppPrefs.isPurchased())?0x8:0x0);
            cardIcon.setOnClickListener(onBoostClick);
            batterySaveCard.setOnClickListener(onBatterySaveClick);
            cpuCoolerCard.setOnClickListener(onCpuCoolerClick);
            junkCleanCard.setOnClickListener(onTipClick);
            phoneBoostCard.setOnClickListener(onPhoneBoostClick);
            tipCard.setOnClickListener(onJunkCleanClick);
            // The tip card shows only while shouldShowRemoveAdsCard returns true.
            tipCard.setVisibility((AppPrefs.shouldShowRemoveAdsCard())?0x0:0x8);
        }
    }

    /**
     * Dispatches on the callback id given to each listener in the constructor; each case copies
     * the presenter field into a local once and skips the call when it is null, so clicks before
     * setPresenter are dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, View view) {
        switch(callbackId) {
            case 1: {
                ResultContract.Presenter presenter_local = presenter;
                if(presenter_local != null) {
                    presenter_local.openRemoveAds();
                }
                break;
            }
            case 2: {
                ResultContract.Presenter presenter_local = presenter;
                if(presenter_local != null) {
                    presenter_local.openJunkClean();
                }
                break;
            }
            case 3: {
                ResultContract.Presenter presenter_local = presenter;
                if(presenter_local != null) {
                    presenter_local.openPhoneBoost();
                }
                break;
            }
            case 4: {
                ResultContract.Presenter presenter_local = presenter;
                if(presenter_local != null) {
                    presenter_local.openCpuCooler();
                }
                break;
            }
            case 5: {
                ResultContract.Presenter presenter_local = presenter;
                if(presenter_local != null) {
                    presenter_local.openBatterySaver();
                }
                break;
            }
            case 6: {
                ResultContract.Presenter presenter_local = presenter;
                if(presenter_local != null) {
                    presenter_local.onBackClicked();
                }
                break;
            }
        }
    }

    /**
     * Accepts only a root view whose tag is the activity_result layout marker; any other tag,
     * including null, throws a RuntimeException naming that tag.
     */
    @NonNull
    public static ActivityResultBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if(("layout/activity_result_0").equals(view.getTag())) {
            return new ActivityResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        // Views without binding expressions are located by resource id and stored at indexes 12 to
        // 17 of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 12);
        sViewsWithIds.put(R.id.bg_mask, 13);
        sViewsWithIds.put(R.id.card_content_layout, 14);
        sViewsWithIds.put(R.id.ad_view, 15);
        sViewsWithIds.put(R.id.lottie_view, 16);
        sViewsWithIds.put(R.id.bg_title, 17);
    }

    /**
     * Same as markDirty: any finer bits are replaced by a full 0x4 rebind.
     */
    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns false for every id, so variables can only be set through setPresenter and
     * setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
