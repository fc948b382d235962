/*
 * Builds QR bitmaps and reads codes back from image files with ZXing. createQrCode encodes the
 * content to a bit matrix, paints it pixel by pixel into an ARGB bitmap and stamps an optional
 * logo on the centre. decodeQrCode first reads only the image bounds to pick a power-of-two sample
 * size. It then decodes the shrunken bitmap and feeds its pixels to a multi-format reader.
 */
package com.garvero.beautytalk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码: makes a QR code (with a logo in the middle) and reads one from an image file.
 */
public class QrCodeUtils {
    private static final int DECODE_MAX_SIDE = 1024;

    /**
     * A size x size QR code of the content, the logo (if any) drawn over its centre at a fifth of
     * its width; null if the content cannot be encoded.
     */
    public static Bitmap createQrCode(String content, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H keeps the code readable even with the logo covering its centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major order: pixel (x, y) sits at y * size + x, black for set modules.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null) {
            // For size 500: logoSize is 100 and left is 200, so the logo fills 200 to 300 on both
            // axes.
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }

    /**
     * The QR code in the image file, or null when the file holds none.
     */
    public static Result decodeQrCode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits in DECODE_MAX_SIDE: a 4000x3000 image
        // gives 4000, 2000, then 1000, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > DECODE_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves outWidth at -1, so the loop never runs and this decode returns
        // null.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // Without a format hint the reader tries every format it supports, so the result may
            // be a barcode other than QR.
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
