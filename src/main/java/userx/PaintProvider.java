/*
 * Lazily creates and caches four shared Paint objects: a black fill, a second black fill for
 * backgrounds, white 50-pixel text, and a CLEAR transfer mode that erases to transparent. Each
 * getter builds its Paint on the first call and returns that same instance afterwards. A caller
 * that changes a returned Paint therefore affects every later user.
 */
package userx;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class PaintProvider {

    private static Paint blackPaint;
    private static Paint clearPaint;
    private static Paint textPaint;
    private static Paint blackBackgroundPaint;

    public static Paint getBlackPaint() {
        if (blackPaint == null) {
            blackPaint = new Paint();
            blackPaint.setStyle(Paint.Style.FILL);
            blackPaint.setColor(Color.BLACK);
        }
        return blackPaint;
    }

    public static Paint getBlackBackgroundPaint() {
        if (blackBackgroundPaint == null) {
            blackBackgroundPaint = new Paint();
            blackBackgroundPaint.setStyle(Paint.Style.FILL);
            blackBackgroundPaint.setColor(Color.BLACK);
        }
        return blackBackgroundPaint;
    }

    public static Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            // The text size is in raw pixels and is not scaled for screen density.
            textPaint.setTextSize(50);
        }
        return textPaint;
    }

    public static Paint getClearPaint() {
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setStyle(Paint.Style.FILL);
            // CLEAR mode makes destination pixels fully transparent regardless of the paint color,
            // which is why no color is set.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return clearPaint;
    }

}
