/*
 * Works like TwoLineInverseTextView but inflates widget_two_line_text. The constructors resolve
 * both TextView references before applying XML attributes, and the setters write straight to those
 * views.
 */
package kz.garroro.mobile.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import kz.garroro.mobile.R;

public class TwoLineTextView extends FrameLayout {

    private TextView primaryText;
    private TextView secondaryText;

    /**
     * When the view is built in code, no attributes are read, so both lines show the layout's own
     * text.
     */
    public TwoLineTextView(Context context) {
        super(context);
        initView(context);
    }

    public TwoLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        readAttrs(context, attrs, defStyleAttr);
    }

    /**
     * With attachToRoot true, child 0 of the returned view is the layout's top view, which must be
     * a ViewGroup holding the two TextViews as its first children.
     */
    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View result = mInflater.inflate(R.layout.widget_two_line_text, this, true);
        ViewGroup root = (ViewGroup) ((ViewGroup) result).getChildAt(0);
        primaryText = (TextView) root.getChildAt(0);
        secondaryText = (TextView) root.getChildAt(1);
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // This reads the TwoLineInverseTextView styleable, so both widgets take their text from
        // the same attribute set: index 0 for the primary line and index 1 for the secondary line.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TwoLineInverseTextView,
                defStyleAttr, 0);
        // The finally block returns the TypedArray even if a setter throws.
        try {
            setPrimaryText(a.getString(0));
            setSecondaryText(a.getString(1));
        } finally {
            a.recycle();
        }
    }

    public void setPrimaryText(String text) {
        primaryText.setText(text);
    }

    public void setSecondaryText(String text) {
        secondaryText.setText(text);
    }
}
