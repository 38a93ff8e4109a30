/**
 * Stand-in for AgentWeb 4 (com.just.agentweb.DefaultWebClient): web links load in the WebView; a link of another
 * scheme opens the app that handles it (unless DISALLOW; ASK opens it as DERECT does), else it is swallowed when
 * unknown URLs are intercepted. A main-frame error shows the error layout over the page; its click view reloads.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }

    private final Activity activity;
    private final FrameLayout frame;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;

    DefaultWebClient(Activity activity, FrameLayout frame, OpenOtherPageWays openOtherPageWays,
            boolean interceptUnknownUrl, int errorLayout, int errorClickId) {
        this.activity = activity;
        this.frame = frame;
        this.openOtherPageWays = openOtherPageWays;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.errorLayout = errorLayout;
        this.errorClickId = errorClickId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if (scheme == null || scheme.matches("(?i)https?|file|about|data|javascript")) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (openOtherPageWays != OpenOtherPageWays.DISALLOW
                && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return true;
        }
        return interceptUnknownUrl;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame() || errorLayout == 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            frame.addView(errorView);
            View reload = errorView.findViewById(errorClickId);
            (reload != null ? reload : errorView).setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                view.reload();
            });
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
