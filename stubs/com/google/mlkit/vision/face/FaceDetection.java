// Stand-in for com.google.mlkit:face-detection (not served here): a plain stand-in.
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
