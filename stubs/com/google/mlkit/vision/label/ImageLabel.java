// Stand-in for com.google.mlkit:image-labeling (not served here): a label found in an image.
package com.google.mlkit.vision.label;

public class ImageLabel {
    private final String text;

    public ImageLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
