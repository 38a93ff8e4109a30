/**
 * Stand-in for Glide 4 (com.bumptech.glide.request.RequestOptions): placeholder/error resources, target size and the
 * bitmap transformations, each call replacing the ones asked before (the disk cache strategy is always DATA). Mutable, like
 * Glide's; a request takes a copy.
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.ArrayList;
import java.util.List;

public class RequestOptions {

    private final List<Transformation<Bitmap>> transformations = new ArrayList<>();
    private int placeholderId;
    private int errorId;
    /**
     * Override sizes that were never set stay 0 here, where Glide's getOverrideWidth() and
     * getOverrideHeight() give -1.
     */
    private int overrideWidth;
    private int overrideHeight;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestOptions centerCrop() {
        // Only the transformation is set here; Glide's centerCrop() also switches the downsample
        // strategy to CENTER_OUTSIDE.
        return transform(new CenterCrop());
    }

    public RequestOptions fitCenter() {
        // Glide's fitCenter() also sets the FIT_CENTER downsample strategy.
        return transform(new FitCenter());
    }

    public RequestOptions circleCrop() {
        return transform(new CircleCrop());
    }

    /** Replaces the transformations asked before, as Glide's does. */
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        transformations.clear();
        transformations.add(transformation);
        return this;
    }

    /** Applies these in order, in place of the transformations asked before. */
    @SafeVarargs
    public final RequestOptions transform(Transformation<Bitmap>... transformations) {
        this.transformations.clear();
        this.transformations.addAll(java.util.Arrays.asList(transformations));
        return this;
    }

    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    @Override
    public RequestOptions clone() {
        RequestOptions copy = new RequestOptions().placeholder(placeholderId).error(errorId)
                .override(overrideWidth, overrideHeight);
        copy.transformations.addAll(transformations);
        return copy;
    }

    public List<Transformation<Bitmap>> getTransformations() {
        return transformations;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }
}
