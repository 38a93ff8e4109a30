/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.Key): what identifies a transformation in cache keys. The disk cache
 * here is keyed by the source URL alone, so nothing asks a transformation for its key.
 */
package com.bumptech.glide.load;

import java.security.MessageDigest;

public interface Key {

    default void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
