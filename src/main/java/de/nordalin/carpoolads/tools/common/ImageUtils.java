package de.nordalin.carpoolads.tools.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import de.nordalin.carpoolads.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Common usable image functions to reduce code duplicates
 */
public final class ImageUtils {

    /**
     * Static helpers only; no instances are created.
     */
    private ImageUtils() {
    }

    /**
     * Convert bitmap drawable to database blob
     *
     * @return PNG compressed byte array to be saved in database
     */
    public static byte[] convertToBlob(Drawable drawable) {
        // The drawable must be a BitmapDrawable; a vector drawable, such as the default from
        // convertToDrawable, fails this cast.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Convert database blob to drawable
     *
     * @param image byte array which has to be converted from database
     * @return Drawable to be displayed
     */
    public static Drawable convertToDrawable(Context context, byte[] image) {
        // A null blob means no stored picture, so the default vector icon is used.
        if (image != null) {
            //Convert blob bytes to drawable
            InputStream istr = new ByteArrayInputStream(image);

            return Drawable.createFromStream(istr, null);
        } else {
            //Convert vector asset to drawable
            return ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_account_circle_black_48dp, null);
        }
    }

    /**
     * Resize the given bitmap keeping the origin proportions
     * @param bm the bitmap to resize
     * @return a new bitmap which is resized
     */
    public static Bitmap getResizedBitmap(Bitmap bm) {
        // Only height drives the scale; width is divided by the same factor to keep proportions.
        final int maxHeight = 128;
        final int width = bm.getWidth();
        final int height = bm.getHeight();
        // Integer scale factor, at least 1 so pictures lower than maxHeight keep their size
        final int scale = Math.max(1, height / maxHeight);
        // The integer scale only roughly approaches 128. For example, 640x480 gives scale 3, so
        // 213x160, and 200 high gives scale 1, unchanged.
        return Bitmap.createScaledBitmap(bm, width / scale, height / scale, false);
    }
}
