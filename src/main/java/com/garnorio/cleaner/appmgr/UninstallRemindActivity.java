/*
 * Shows a reminder screen built from an app name and size passed as intent extras. At creation it
 * picks either a layout with an ad slot or a plain one. onCreate must call initViews before
 * touching hintText and closeButton, since those fields are assigned there from whichever include
 * is visible. Each showing is logged as an event and recorded in AppPrefs.
 */
package com.garnorio.cleaner.appmgr;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.databinding.ActivityUninstallBinding;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.Map;

public class UninstallRemindActivity extends BaseActivity {


	private ActivityUninstallBinding binding;
	private TextView               hintText;
	private ImageView              closeButton;

	public static void start(Context context, String name, String size) {
		Intent intent = new Intent(context, UninstallRemindActivity.class);
		// NEW_TASK lets callers whose context is not an activity start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("name", name);
		intent.putExtra("size", size);
		context.startActivity(intent);
	}

	@Override
	protected boolean useSystemLayout() {
		return true;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_uninstall);
		initViews();
		String name = getIntent().getStringExtra("name");
		String size = getIntent().getStringExtra("size");
		// The resource is formatted with name then size and parsed as HTML by Html.fromHtml.
		String htmlHintText = getResources().getString(R.string.uninstall_remind_hint, name, size);
		hintText.setText(Html.fromHtml(htmlHintText));
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		EventTracker.logEvent("float_window_app_uninstall_show", (Map) null);
		AppPrefs.recordUninstallDialogShown();
	}


	// 允许广告时显示带广告的布局，否则显示普通布局
	private void initViews() {
		// Exactly one include is left visible, and the two fields point into it so onCreate need
		// not know which was chosen.
		if (!AdManager.isAdAllowed("AD_UNINSTALL_DIALOG")) {
			binding.installInclude.getRoot().setVisibility(View.GONE);
			binding.uninstallInclude.getRoot().setVisibility(View.VISIBLE);
			hintText = binding.uninstallInclude.content;
			closeButton = binding.uninstallInclude.closeButton;
		} else {
			binding.installInclude.getRoot().setVisibility(View.VISIBLE);
			binding.uninstallInclude.getRoot().setVisibility(View.GONE);
			hintText = binding.installInclude.content;
			closeButton = binding.installInclude.closeButton;
			// Only the ad variant shows its ad stub.
			binding.installInclude.adViewStub.show();
		}

	}
}
