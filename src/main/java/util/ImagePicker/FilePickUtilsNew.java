/*
 * Shrinks one picked image, turns it upright and re-encodes it in a single call.
 * compressMultipleSelectedImage first reads only the bounds to choose a power-of-two sample size
 * and decodes at that size. It then applies one Matrix that scales to MAX_SIDE and rotates by
 * exifRotation's angle, and writes the JPEG. Every failure ends in an empty path, never an
 * exception.
 */
package util.ImagePicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import util.AppconstantFtg;

/**
 * Makes the small JPEG copy of a picked image that the profile and feedback screens upload.
 */
public class FilePickUtilsNew {

    /**
     * Longest side of the copy in pixels; larger images are scaled down to it.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the image at path scaled down to at most MAX_SIDE pixels on its longest side, turned
     * upright as its EXIF orientation says, and writes it as a JPEG into AppconstantFtg.TEMP_PATH_IMG
     * on external storage, or into the app's cache when that folder cannot be written. Returns the
     * copy's path, or "" when the image cannot be read or written.
     */
    public static String compressMultipleSelectedImage(String path, Activity activity) {
        if (path == null || path.trim().isEmpty() || !new File(path).isFile()) {
            return "";
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds only: no pixels are allocated, so even a very large file is cheap to measure.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Power-of-two sampling first, the exact scaling below.
            int sample = 1;
            // Doubles the sample while half the size still reaches MAX_SIDE on either side, so the
            // decode stays at or above MAX_SIDE. For 4000x3000, 2000 >= 1280 gives 2; then 1000
            // and 750 stop the loop, so the image decodes at about 2000x1500.
            while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return "";
            }
            Matrix matrix = new Matrix();
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_SIDE) {
                // Continuing 2000x1500: 1280 / 2000 = 0.64, which gives 1280x960.
                float scale = (float) MAX_SIDE / longest;
                matrix.postScale(scale, scale);
            }
            // Applied after the scale, so the angle turns the image that is already scaled.
            matrix.postRotate(exifRotation(path));
            if (!matrix.isIdentity()) {
                Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap may hand back the same bitmap, and that one must not be recycled.
                if (turned != bitmap) {
                    bitmap.recycle();
                    bitmap = turned;
                }
            }

            File folder = new File(Environment.getExternalStorageDirectory(), AppconstantFtg.TEMP_PATH_IMG);
            // Falls back to the cache when the folder neither exists nor can be made, or exists
            // but is not writable.
            if (!(folder.isDirectory() || folder.mkdirs()) || !folder.canWrite()) {
                folder = activity.getCacheDir();
            }
            File out = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            boolean written;
            try {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            if (written && out.length() > 0) {
                return out.getAbsolutePath();
            }
            out.delete();
            return "";
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Degrees to turn the image by so that it shows upright; 0 when it has no EXIF orientation.
     */
    private static int exifRotation(String path) {
        try {
            // Mirrored orientations fall to the default, so they are not turned.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
