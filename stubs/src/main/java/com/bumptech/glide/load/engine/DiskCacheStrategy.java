/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.engine.DiskCacheStrategy): DATA, the one strategy the app asks for,
 * keeps the fetched source data on disk.
 */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
