/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked file with its cropped and
 * compressed copies and its pixel size.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Serializable, whereas the library's LocalMedia is Parcelable, and it lacks the mime type,
 * duration and other fields the library keeps.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
