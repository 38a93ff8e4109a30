/**
 * Stand-in for Glide 4 (com.bumptech.glide.RequestManager): starts a request for a url/path or a resource id.
 */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String string) {
        return new RequestBuilder(context, string);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }
}
