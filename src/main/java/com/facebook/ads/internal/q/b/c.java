/*
 * Decodes Android bitmaps from a Base64 image source, an input stream or a file path, shrinking
 * large ones. The stream and path loaders make two passes. A bounds-only decode fills outWidth and
 * outHeight, the private helper turns those into a power-of-two inSampleSize, and a second decode
 * produces the reduced bitmap. Both are marked for worker threads because they do I/O and
 * decoding.
 */
package com.facebook.ads.internal.q.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.WorkerThread;
import android.util.Base64;

import com.facebook.ads.internal.q.a.w;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class c {
    // Largest power-of-two sample size that keeps both halved dimensions at or above the requested size
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Worked example: a 4000x3000 image with a 500x500 request halves to 2000x1500. The loop
        // then doubles 1 to 2 to 4, stops because 1500/4 is 375, and returns 4, which gives a
        // 1000x750 bitmap.
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Images already within the requested size in both dimensions keep sample size 1.
        if (height > reqHeight || width > reqWidth) {
            height /= 2;
            width /= 2;
            while (height / sampleSize >= reqHeight && width / sampleSize >= reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static Bitmap a(b imageSource) {
        // The string from imageSource.a(w.b) is Base64 decoded with default flags, and the
        // resulting bytes are decoded whole with no downsampling.
        byte[] decode = Base64.decode(imageSource.a(w.b), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    @WorkerThread
    public static Bitmap a(InputStream inputStream, int reqHeight, int reqWidth) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        // Marks the start so the stream can be rewound after the header pass, however many bytes
        // that pass reads; if the reset still throws, the IOException is just printed.
        bufferedInputStream.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bufferedInputStream, null, options);
        try {
            bufferedInputStream.reset();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Passes width before height to match the helper's parameter order, although this method
        // takes height first.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(bufferedInputStream, null, options);
    }

    @WorkerThread
    public static Bitmap a(String path, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Drawable a(Context context, b imageSource) {
        return new BitmapDrawable(context.getResources(), a(imageSource));
    }
}
