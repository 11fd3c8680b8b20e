/*
 * Static helpers that open a file from the APK's assets and return it as UTF-8 text, a decoded
 * bitmap or a parsed plist array; the text and image helpers turn I/O errors into null, while the
 * plist helper lets every exception reach the caller.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dd.plist.NSArray;
import com.dd.plist.PropertyListParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    /**
     * The asset's text as UTF-8, or null when it is missing.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; all bytes are
            // collected before decoding, so a multi-byte character split across two 4096-byte
            // reads still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null when the asset cannot be opened; BitmapFactory also returns null when the bytes are not
     * a decodable image.
     */
    public static Bitmap getImageFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The asset parsed as a plist array. The stream is closed whatever the parse does.
     */
    public static NSArray getPlistArrayFromAssets(Context context, String fileName) throws Exception {
        try (InputStream in = context.getAssets().open(fileName)) {
            // A plist whose root is not an array fails this cast with a ClassCastException.
            return (NSArray) PropertyListParser.parse(in);
        }
    }
}
