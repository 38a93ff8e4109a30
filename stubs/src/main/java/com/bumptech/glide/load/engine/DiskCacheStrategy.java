/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.engine.DiskCacheStrategy): whether the fetched source data is kept
 * on disk.
 */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy DATA = new DiskCacheStrategy(true);

    private final boolean dataCacheable;

    private DiskCacheStrategy(boolean dataCacheable) {
        this.dataCacheable = dataCacheable;
    }

    public boolean isDataCacheable() {
        return dataCacheable;
    }
}
