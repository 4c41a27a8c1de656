/*
 * Fragment for the advanced tab. It inflates fragment_tools through data binding and hands the
 * binding an AdvancedPresenter that holds this fragment as its view, so presenter calls can reach
 * back for context and name. It registers with the RxBus event bus once its view exists and
 * unregisters in onDestroy.
 */
package com.garnorio.cleaner.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.FragmentToolsBinding;

/**
 * 首页的高级界面
 */

public class AdvancedFragment extends Fragment implements HomeContract.View2 {

    public static AdvancedFragment newInstance() {
        return new AdvancedFragment();
    }

    private FragmentToolsBinding binding;

    @Override
    public @Nullable
    String getName() {
        // Returned to callers through AdvancedPresenter.getName.
        return "TAB_ADVANCED";
    }

    @Override
    public void goBackToHome() {
        // The host is cast to HomeActivity; while detached, getActivity is null and nothing
        // happens.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.openDrawer();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tools, container, false);
        binding.setPresenter(new AdvancedPresenter(this));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
