/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the gallery of the device is the
 * app's pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)) for images or its movies folder
 * (DIRECTORY_MOVIES) for videos. On a background thread the picker takes the files of that kind sorted by name, up
 * to the count asked, crops images to the aspect ratio asked (centre crop) and compresses those over the minimum
 * size into the cache folder (a file that does not decode keeps its own path), reads each one's width and height,
 * and on the main thread hands the list to the listener, or to the activity's onActivityResult with an Intent that
 * obtainMultipleResult reads. An empty folder counts as a cancel. The camera and crop-screen options have no device
 * here and are accepted as given.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

public class PictureSelectionModel {

    private final Activity activity;
    private final boolean video;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean enableCrop;
    private boolean compress;
    private int aspectRatioX;
    private int aspectRatioY;
    private int minimumCompressSize = 100;
    private int cropQuality = 90;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.video = chooseMode == PictureMimeType.ofVideo();
    }

    /**
     * Only stored: this stub shows no picker grid, so the engine is never called, whereas the
     * library draws its picker thumbnails with it.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        PictureSelectionConfig.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enable) {
        return enableCrop(enable);
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        cropQuality = quality;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        compress = isCompress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
        return this;
    }

    public void forResult(int requestCode) {
        pick(list -> {
            Intent data = list.isEmpty() ? null : new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
            deliver(requestCode, list.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        });
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        pick(list -> {
            if (list.isEmpty()) listener.onCancel();
            else listener.onResult(list);
        });
    }

    private void pick(Consumer<ArrayList<LocalMedia>> onMain) {
        new Thread(() -> {
            ArrayList<LocalMedia> list = select();
            new Handler(Looper.getMainLooper()).post(() -> {
                // If the activity is finishing or destroyed when the scan ends, the result is
                // dropped and neither callback runs. For forResult(requestCode), the framework
                // would instead deliver a real activity result to a recreated activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) onMain.accept(list);
            });
        }, "picture-selector").start();
    }

    private ArrayList<LocalMedia> select() {
        File dir = activity.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        String kind = video ? "(?i).+\\.(mp4|3gp|webm|mkv|mov|avi)" : "(?i).+\\.(jpe?g|png|gif|webp|bmp|heic)";
        File[] files = dir == null ? null : dir.listFiles(f -> f.isFile() && f.getName().matches(kind));
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (files == null) return list;
        Arrays.sort(files);
        int max = selectionMode == PictureConfig.SINGLE ? Math.min(1, maxSelectNum) : maxSelectNum;
        for (int i = 0; i < Math.min(max, files.length); i++) {
            list.add(video ? video(files[i]) : image(files[i]));
        }
        return list;
    }

    private LocalMedia image(File file) {
        LocalMedia media = media(file);
        String shown = file.getPath();
        if (enableCrop) media.setCutPath(shown = crop(shown));
        if (compress) media.setCompressPath(shown = compress(shown));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shown, bounds);
        media.setWidth(Math.max(bounds.outWidth, 0));
        media.setHeight(Math.max(bounds.outHeight, 0));
        return media;
    }

    private LocalMedia video(File file) {
        LocalMedia media = media(file);
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getPath());
            media.setWidth(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            media.setHeight(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException | IOException unreadable) {
            // the size stays 0
        }
        return media;
    }

    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getAbsolutePath());
        return media;
    }

    private static int parse(String value) {
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    private String crop(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) return path;
        int w = src.getWidth();
        int h = src.getHeight();
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) w * aspectRatioY > (long) h * aspectRatioX) w = Math.max(1, h * aspectRatioX / aspectRatioY);
            else h = Math.max(1, w * aspectRatioY / aspectRatioX);
        }
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        return write(cut, "CROP_", path, cropQuality);
    }

    private String compress(String path) {
        Bitmap src;
        if (new File(path).length() <= minimumCompressSize * 1024L || (src = BitmapFactory.decodeFile(path)) == null) {
            return path;
        }
        // Re-encodes as JPEG at a fixed quality of 60 into the cache folder, whereas the library
        // compresses with Luban.
        return write(src, "COMPRESS_", path, 60);
    }

    private String write(Bitmap bitmap, String prefix, String source, int quality) {
        String name = new File(source).getName().replaceFirst("\\.[^.]*$", "");
        File out = new File(activity.getCacheDir(), prefix + name + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream) ? out.getPath() : source;
        } catch (IOException e) {
            return source;
        }
    }

    private void deliver(int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                    Intent.class);
            onActivityResult.setAccessible(true);
            // Called directly on the main thread while the activity stays resumed, whereas a
            // result from another activity arrives through the framework just before onResume.
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
