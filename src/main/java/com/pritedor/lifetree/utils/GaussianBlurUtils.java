/*
 * Blurs a bitmap by shrinking it by SCALE, running four box-blur passes over its ARGB pixel array
 * (rows, columns, rows, columns), and scaling the result back to the source size. The radius is
 * divided by the same factor so it stays in source pixels. The source is only read; a new bitmap
 * is returned.
 */
package com.pritedor.lifetree.utils;

import android.graphics.Bitmap;

/**
 * Blurred copies of bitmaps (stack blur on a scaled-down copy, then scaled back up).
 */
public class GaussianBlurUtils {

    private static final int SCALE = 4;

    /**
     * @param radius blur radius in pixels of the source bitmap
     */
    public static Bitmap blur(Bitmap source, float radius) {
        // Each side is at least 1, so tiny sources still give a valid bitmap: 3x10 becomes 1x2.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        // The copy is a mutable ARGB_8888 bitmap, so setPixels below is allowed and each int holds
        // 8 bits per channel.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // Radius 10 becomes round(2.5) = 3, and 2 becomes round(0.5) = 1. Any value that rounds to
        // 0 is raised to 1.
        int r = Math.max(1, Math.round(radius / SCALE));
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        boxBlur(pix, w, h, r, true);
        boxBlur(pix, w, h, r, false);
        boxBlur(pix, w, h, r, true);
        boxBlur(pix, w, h, r, false);
        small.setPixels(pix, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /**
     * One running-average pass along rows (horizontal) or columns; two pairs of passes approximate
     * a Gaussian.
     */
    private static void boxBlur(int[] pix, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                // Primes the window sum with the 2r+1 pixels centred on index 0, repeating the
                // edge pixel through clamp; with r = 2 it sums positions 0, 0, 0, 1, 2.
                int p = pix[index(line, clamp(i, len), w, horizontal)];
                // Alpha uses >>> so that a pixel with alpha of 128 or more still gives a positive
                // value.
                sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                // Each channel sum is at most 255·(2r+1), so the average stays within 0..255 and
                // fits back into its byte.
                out[i] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window one step, dropping the pixel at i−r and adding the one at
                // i+r+1, both clamped to the ends of the line.
                int pOut = pix[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = pix[index(line, clamp(i + r + 1, len), w, horizontal)];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
            // Results go to out first, so the later sums in this line still read unblurred pixels.
            for (int i = 0; i < len; i++) {
                pix[index(line, i, w, horizontal)] = out[i];
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Pixels are stored row by row; in vertical mode, line is the column and i is the row.
        return horizontal ? line * w + i : i * w + line;
    }
}
