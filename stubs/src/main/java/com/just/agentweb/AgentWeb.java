/**
 * Stand-in for AgentWeb 4 (com.just.agentweb.AgentWeb): builds a framework WebView (JavaScript and DOM storage on)
 * in a frame added to the given parent, with an optional top progress indicator that the chrome client moves, a
 * DefaultWebClient for other-app links and main-frame errors, and the JS bridge, JS calls, settings and life cycle
 * of that WebView.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final FrameLayout frame;
    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder;

    private AgentWeb(CommonBuilder b) {
        Activity activity = b.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        // Only JavaScript and DOM storage are turned on here; the library's default settings also
        // set cache, zoom and other WebView options.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebChromeClient chrome = b.webChromeClient;
        if (chrome == null) chrome = new com.just.agentweb.WebChromeClient();
        if (b.indicatorHeightDp > 0) {
            ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            if (b.indicatorColor != -1) indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
            int height = Math.round(b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            // A caller's client that is not this package's WebChromeClient never moves the
            // indicator here, while the library wraps the caller's client so the indicator still
            // moves.
            if (chrome instanceof com.just.agentweb.WebChromeClient) {
                ((com.just.agentweb.WebChromeClient) chrome).indicator = indicator;
            }
        }
        webView.setWebChromeClient(chrome);
        webView.setWebViewClient(new DefaultWebClient(activity, frame, b.openOtherPageWays, b.interceptUnknownUrl,
                b.errorLayout, b.errorClickId));
        jsInterfaceHolder = new JsInterfaceHolder(webView, b.securityType);
        b.parent.addView(frame, b.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace(webView);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return webView::getSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView, frame);
    }

    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    WebView getWebView() {
        return webView;
    }

    public static class AgentBuilder {

        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {

        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }
    }

    public static class CommonBuilder {

        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeightDp;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private int errorLayout;
        private int errorClickId;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;
        private WebChromeClient webChromeClient;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
