/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.Transformation): turns a decoded resource into the one shown, for a
 * target of outWidth x outHeight (0 = the resource's own size).
 */
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> extends Key {

    T transform(Context context, T resource, int outWidth, int outHeight);
}
