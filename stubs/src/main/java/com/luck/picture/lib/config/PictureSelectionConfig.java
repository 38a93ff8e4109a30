/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureSelectionConfig): the image engine that the
 * picker draws its thumbnails with.
 */
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionConfig {

    public static ImageEngine imageEngine;
}
