// Stand-in for com.google.mlkit:vision-common: the served one needs ML Kit's start-up, which its
// content provider runs on a device but which nothing runs under Robolectric here. An image for the
// detectors: an NV21/YV12 frame or a bitmap, with how far it is turned.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class InputImage {
    private final ByteBuffer byteBuffer;
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(ByteBuffer byteBuffer, Bitmap bitmap, int width, int height, int rotationDegrees) {
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Rotation must be a multiple of 90 degrees: " + rotationDegrees);
        }
        this.byteBuffer = byteBuffer;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromByteArray(byte[] data, int width, int height, int rotationDegrees, int format) {
        return new InputImage(ByteBuffer.wrap(data), null, width, height, rotationDegrees);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(null, bitmap, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees);
    }

    /** The frame's bytes, or null for an image made from a bitmap. */
    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    /** The bitmap, or null for an image made from bytes. */
    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
