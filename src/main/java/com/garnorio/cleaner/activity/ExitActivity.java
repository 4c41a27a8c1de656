package com.garnorio.cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.ExitAdBinding;
import com.garnorio.cleaner.home.HomeActivity;

/**
 * The exit screen that non-buyers get on back from Home: the exit ad slot and the exit button,
 * which closes Home. Back returns to Home.
 */
public class ExitActivity extends BaseActivity {

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, ExitActivity.class));
    }

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitAdBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_exit_ad);
        binding.btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.startExit(ExitActivity.this);
                finish();
            }
        });
    }
}
