/*
 * Turns any Drawable into a Bitmap, and writes bitmaps as JPEG files into a public Pictures
 * subfolder, showing a toast with the outcome.
 */
package com.garvero.beautytalk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drawables to bitmaps, and saving pictures to the phone's album.
 */
public class BitmapUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, instead of being redrawn into a new
        // one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The intrinsic size is -1 for drawables that have none, such as a ColorDrawable; clamping
        // it to 1 keeps createBitmap from throwing on a size that is not positive.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 保存到相册: a JPEG in Pictures/msLive, announced to the media scanner. Shows the result.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show("保存失败");
            return;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "msLive");
        folder.mkdirs();
        // The millisecond timestamp gives successive saves distinct names, so earlier posters are
        // not overwritten.
        File file = new File(folder, "poster_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality and the lightest compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The scan broadcast makes the new file appear in gallery apps; it is sent only after
            // the write has gone through without an exception.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.show("已保存到相册");
        } catch (IOException e) {
            ToastUtils.show("保存失败");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
