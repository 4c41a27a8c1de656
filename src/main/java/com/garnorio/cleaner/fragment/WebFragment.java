/*
 * Hosts a WebView that loads the URL passed in the fragment arguments and reports page events back
 * to its activity. onCreate reads the URL, createContentView inflates the data-bound layout and
 * keeps its WebView, and onViewCreated configures it, installs the link and progress clients and
 * starts loading. When the host is a WebActivity, page starts and progress updates drive its
 * progress display. The WebView follows the fragment's pause and resume, is destroyed with it, and
 * goBackOrFinish lets the host route back navigation.
 */
package com.garnorio.cleaner.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.WebActivity;
import com.garnorio.cleaner.databinding.FragmentWebBinding;

public class WebFragment extends BaseFragment {
    private String url;

    private WebView webView;

    private FragmentWebBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The URL loaded in onViewCreated comes only from this argument.
            url = getArguments().getString("param_url");
        }
    }

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web, container, false);
        webView = binding.webView;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript and DOM storage are enabled so pages can run scripts, including calls into
        // the Bridge object added below.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Progress resets to zero at each page start, but only under a WebActivity; any
                // other host gets no progress calls.
                if (getActivity() instanceof WebActivity) {
                    ((WebActivity) getActivity()).showProgress(0);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links open an email app addressed to the parsed recipient; the bare
                // mailto: data makes only email apps match. With none installed a toast is shown
                // instead, and true keeps the WebView from loading the link.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse("mailto:"));
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                    if (i.resolveActivity(view.getContext().getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        com.sydetec.suandroidbase.utils.ToastUtils.show(view.getContext().getResources().getString(R.string.no_email));
                    }
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // False lets the WebView load http and https pages itself.
                    return false;
                } else {
                    // Any other scheme, such as tel:, goes to an installed app as a browsable view
                    // intent; clearing component and selector leaves matching to the URI, and
                    // NEW_TASK starts it in a new task.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme; the link is ignored.
                    }
                    // True for every such scheme, so the WebView never tries to load it itself.
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getActivity() instanceof WebActivity) {
                    ((WebActivity) getActivity()).updateProgress(newProgress);
                }
            }
        });

        // Pages reach JavascriptBridge.alert from JavaScript as Bridge.alert(type, msg).
        webView.addJavascriptInterface(new JavascriptBridge(), "Bridge");
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes goBackOrFinish do nothing after destruction.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Goes back in the WebView's history when useCrossDomainHtml is true and history exists,
     * returning true; otherwise it finishes the activity and returns false. Example: flag true on
     * the first loaded page has no history, so the activity finishes and false is returned.
     */
    public boolean goBackOrFinish(boolean useCrossDomainHtml) {
        boolean handled = false;
        if (webView != null) {
            if (useCrossDomainHtml && webView.canGoBack()) {
                webView.goBack();
                handled = true;
            } else {
                getActivity().finish();
            }
        }
        return handled;
    }

    @Nullable
    @Override
    public String getName() {
        // BaseFragment logs the page on resume under this name, since shouldTrack stays false
        // here.
        return "Wap";
    }

    public class JavascriptBridge {
        @JavascriptInterface
        public void alert(String type, String msg) {
            // Shows msg as a short toast, then closes the hosting activity.
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }
}
