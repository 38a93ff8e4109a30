/**
 * Stand-in for AgentWeb 4 (com.just.agentweb.PreAgentWeb): a built AgentWeb waiting for its first URL.
 */
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) agentWeb.getWebView().loadUrl(url);
        return agentWeb;
    }
}
