/*
 * Shows text as HTML, first turning each "->" and "<-" into an inline red forward or back arrow
 * icon. setText picks the path, and the ImageGetter in formatArrow turns the inserted img tags
 * into sized drawables.
 */
package kz.garroro.mobile.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kz.garroro.mobile.R;

public class FormatTextView extends AppCompatTextView {

    private final static String ARROW_RIGHT = "->";
    private final static String ARROW_LEFT = "<-";
    private final static String RIGHT = "RIGHT";
    private final static String LEFT = "LEFT";

    public FormatTextView(Context context) {
        super(context);
    }

    public FormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Neither marker holds a regex metacharacter, so replaceAll swaps them literally; the spaces
     * around each tag keep the icon apart from neighbouring words.
     */
    private Spanned formatArrow(String text) {
        text = text.replaceAll(ARROW_RIGHT, " <img src='RIGHT'/> ").replaceAll(ARROW_LEFT, " <img src='LEFT'/> ");
        return Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable d;
                if (source.equals(RIGHT)) {
                    d = getResources().getDrawable(R.drawable.ic_arrow_forward_red_24dp);
                } else {
                    d = getResources().getDrawable(R.drawable.ic_arrow_back_red_24dp);
                }
                int width = d.getIntrinsicWidth();
                int height = d.getIntrinsicHeight();
                width = -width / 2;
                height = -height / 2;
                // The bounds move the icon up and left of its origin: for a 24-pixel icon, width
                // and height become -12, giving left -6, top -12, right 22 and bottom 12.
                d.setBounds(width / 2, height, width + d.getIntrinsicWidth() + 10, height + d.getIntrinsicHeight());
                return d;
            }
        }, null);
    }

    /**
     * TextView's CharSequence setter cannot be overridden, so this is an overload and only calls
     * with a String argument reach it; null or empty text leaves the current text unchanged.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(ARROW_RIGHT) || text.contains(ARROW_LEFT)) {
                super.setText(formatArrow(text));
            } else {
                super.setText(Html.fromHtml(text));
            }
        }
    }
}
