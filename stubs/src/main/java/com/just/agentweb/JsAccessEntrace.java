/**
 * Stand-in for AgentWeb 4 (com.just.agentweb.JsAccessEntrace): calls a page function as method('p1','p2',...) via
 * evaluateJavascript on the main thread.
 */
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            if (i > 0) js.append(',');
            String p = params[i];
            js.append(p == null ? "null" : "'" + p.replace("\\", "\\\\").replace("'", "\\'") + "'");
        }
        js.append(')');
        // The script's result is dropped; the library also has a quickCallJs overload that hands
        // it to a ValueCallback.
        Runnable call = () -> webView.evaluateJavascript(js.toString(), null);
        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
        else new Handler(Looper.getMainLooper()).post(call);
    }
}
