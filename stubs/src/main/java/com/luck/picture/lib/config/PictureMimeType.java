/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the media kinds to pick and the
 * png suffix.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
