// Stand-in for com.google.mlkit:barcode-scanning: its detector is native code that does not run
// here, so BarcodeScanner hands the image on to ZXing, which decodes it for real.
package com.google.mlkit.vision.barcode;

/** A decoded barcode. The formats are bits, so that options can hold several. */
public class Barcode {
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 1 << 1;
    public static final int FORMAT_CODE_93 = 1 << 2;
    public static final int FORMAT_CODABAR = 1 << 3;
    public static final int FORMAT_DATA_MATRIX = 1 << 4;
    public static final int FORMAT_EAN_13 = 1 << 5;
    public static final int FORMAT_EAN_8 = 1 << 6;
    public static final int FORMAT_ITF = 1 << 7;
    public static final int FORMAT_QR_CODE = 1 << 8;
    public static final int FORMAT_UPC_A = 1 << 9;
    public static final int FORMAT_UPC_E = 1 << 10;
    public static final int FORMAT_PDF417 = 1 << 11;
    public static final int FORMAT_AZTEC = 1 << 12;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
