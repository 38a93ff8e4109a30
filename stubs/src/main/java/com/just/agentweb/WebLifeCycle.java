/**
 * Stand-in for AgentWeb 4 (com.just.agentweb.WebLifeCycle): pauses and resumes the WebView with its activity, and
 * on destroy takes it out of the layout and destroys it.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView webView;
    private final ViewGroup frame;

    WebLifeCycle(WebView webView, ViewGroup frame) {
        this.webView = webView;
        this.frame = frame;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void onDestroy() {
        if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
