/*
 * Hosts a WebFragment that loads the URL and title passed as extras, with a thin progress bar that
 * updateProgress and showProgress drive. open bundles url and title, and both onCreate and
 * onNewIntent route the intent through loadFragment. loadFragment sets the title and replaces the
 * fragment tagged fragment_web. When the bar reports completion, it fades out over 220 ms and is
 * then reset to 0; showProgress makes it opaque again for the next load. Back presses go first to
 * that fragment and reach the base class only when it declines.
 */
package com.garnorio.cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.fragment.WebFragment;
import com.garnorio.cleaner.view.HorizontalSmoothProgressBar;
import com.garnorio.cleaner.view.ProgressBarCallbacks;

public class WebActivity extends BaseActivity {
    public static void open(Context context, String url, String title) {
        Intent webIntent = new Intent(context, WebActivity.class);
        // The whole bundle later becomes the fragment's arguments, so the fragment reads the same
        // param_url and param_title keys.
        Bundle bundle = new Bundle();
        bundle.putString("param_url", url);
        bundle.putString("param_title", title);
        webIntent.putExtras(bundle);
        context.startActivity(webIntent);
    }

    private HorizontalSmoothProgressBar progressBar;

    @Override
    protected boolean useSystemLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setOnProgressComplete(new ProgressBarCallbacks.OnProgressComplete() {
            @Override
            public void onComplete() {
                ViewCompat.animate(progressBar)
                    .alpha(0)
                    .setDuration(220)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            // Resetting only after the fade keeps the bar from visibly jumping
                            // back to 0 while still opaque.
                            progressBar.restart(0);
                        }
                    });
            }
        });
        loadFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent's WebFragment takes the place of the last one.
        loadFragment(intent);
    }

    @Override
    protected void navigateBack(boolean fromActionBar) {
        WebFragment fragment = (WebFragment) getSupportFragmentManager().findFragmentByTag("fragment_web");
        if (fragment == null) {
            super.navigateBack(fromActionBar);
        } else {
            // True means the fragment consumed the press, so the activity stays open.
            if (fragment.goBackOrFinish(fromActionBar)) {
                return;
            } else {
                super.navigateBack(fromActionBar);
            }
        }
    }

    private void loadFragment(Intent intent) {
        String title = intent.getStringExtra("param_title");
        // A missing title keeps the current activity title rather than clearing it.
        if (title != null) {
            setTitle(title);
        }
        WebFragment web = new WebFragment();
        web.setArguments(intent.getExtras());
        // replace drops whatever fragment sits in content_view, and the tag is how navigateBack
        // finds the new one.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.content_view, web, "fragment_web")
            .commit();
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void showProgress(int progress) {
        // Restores the opacity removed by the completion fade before restarting from the given
        // value.
        progressBar.setAlpha(1f);
        progressBar.restart(progress);
    }

}
