/*
 * A FrameLayout card that inflates its own layout and fills the icon, icon background, title,
 * description and action labels from XML attributes once, at construction. Taps on the two action
 * labels go to listeners that are read at click time, so they can be set, replaced or cleared
 * after construction.
 */
package com.garnorio.cleaner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.WidgetResultCardBinding;

public class ResultCard extends FrameLayout {

    public interface OnActionClickListener {
        void onClick();
    }

    public interface OnSecondaryActionClickListener {
        void onSecondaryActionClick();
    }

    /**
     * Both listeners are looked up when a tap happens. A null listener makes that tap do nothing.
     */
    private OnActionClickListener actionListener;
    private OnSecondaryActionClickListener secondaryActionListener;

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionListener = listener;
    }

    public void setOnSecondaryActionClickListener(OnSecondaryActionClickListener listener) {
        secondaryActionListener = listener;
    }

    public ResultCard(Context context) {
        this(context, null);
    }

    public ResultCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ResultCard);
        // Absent attributes read as 0.
        int iconBg = attributes.getResourceId(R.styleable.ResultCard_cardIconBackground, 0);
        int icon = attributes.getResourceId(R.styleable.ResultCard_cardIcon, 0);
        int title = attributes.getResourceId(R.styleable.ResultCard_cardTitle, 0);
        int description = attributes.getResourceId(R.styleable.ResultCard_cardDescription, 0);
        int action = attributes.getResourceId(R.styleable.ResultCard_cardAction, 0);
        int secondaryAction = attributes.getResourceId(R.styleable.ResultCard_cardSecondaryAction, 0);
        attributes.recycle();

        WidgetResultCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_result_card, null, false);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), params);

        // An id of 0 leaves the icon and its background empty. Only the secondary action is
        // checked before setText, so title, description and action are expected to be set in XML.
        binding.ivIcon.setImageResource(icon);
        binding.ivIcon.setBackgroundResource(iconBg);
        binding.tvTitle.setText(title);
        binding.tvDes.setText(description);
        binding.tvAction.setText(action);
        // When the attribute is absent, the secondary label keeps whatever text the layout gives
        // it.
        if (secondaryAction != 0) {
            binding.tvSecondaryAction.setText(secondaryAction);
        }

        binding.tvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClick();
                }
            }
        });

        // The secondary label always forwards taps, even when no text was set from attributes.
        binding.tvSecondaryAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondaryActionListener != null) {
                    secondaryActionListener.onSecondaryActionClick();
                }
            }
        });
    }
}
