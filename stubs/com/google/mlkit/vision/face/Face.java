// Stand-in for com.google.mlkit:face-detection (not served here): a detected face, as the app reads it.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

public class Face {
    private final Rect boundingBox;
    private final Integer trackingId;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Float smilingProbability;
    private final SparseArray<FaceLandmark> landmarks = new SparseArray<>();

    /**
     * A public constructor, unlike ML Kit's Face, which only the detector creates.
     */
    public Face(Rect boundingBox, Integer trackingId, float headEulerAngleY, float headEulerAngleZ,
            Float leftEyeOpenProbability, Float rightEyeOpenProbability, Float smilingProbability,
            FaceLandmark... landmarks) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
        for (FaceLandmark landmark : landmarks) {
            this.landmarks.put(landmark.getLandmarkType(), landmark);
        }
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Integer getTrackingId() {
        return trackingId;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }

    public FaceLandmark getLandmark(int landmarkType) {
        return landmarks.get(landmarkType);
    }
}
