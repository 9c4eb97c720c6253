// Stand-in for com.google.mlkit:image-labeling (not served here): a plain stand-in.
package com.google.mlkit.vision.label.defaults;

public class ImageLabelerOptions {
    public static class Builder {
        public Builder setConfidenceThreshold(float threshold) {
            return this;
        }

        public ImageLabelerOptions build() {
            return new ImageLabelerOptions();
        }
    }
}
