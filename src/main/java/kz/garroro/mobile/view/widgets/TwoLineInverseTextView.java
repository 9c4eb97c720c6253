/*
 * A FrameLayout that inflates a two-line layout and exposes setters for its primary and secondary
 * text. The constructors inflate first, so both TextView fields are set before any XML attributes
 * are read and applied to them.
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

public class TwoLineInverseTextView extends FrameLayout {

    private TextView primaryText;
    private TextView secondaryText;

    /**
     * When the view is built in code, no XML attributes are read, so both lines keep the layout's
     * own text.
     */
    public TwoLineInverseTextView(Context context) {
        super(context);
        initView(context);
    }

    public TwoLineInverseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLineInverseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        readAttrs(context, attrs, defStyleAttr);
    }

    /**
     * With attachToRoot true, inflate returns this view, so child 0 is the layout's top view. That
     * view must be a ViewGroup whose first two children are TextViews, or the casts fail.
     */
    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View result = mInflater.inflate(R.layout.widget_two_line_inverse_text, this, true);
        ViewGroup root = (ViewGroup) ((ViewGroup) result).getChildAt(0);
        primaryText = (TextView) root.getChildAt(0);
        secondaryText = (TextView) root.getChildAt(1);
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indexes 0 and 1 follow the order of the attributes in the styleable, and an absent
        // attribute yields null.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TwoLineInverseTextView,
                defStyleAttr, 0);
        // recycle runs in finally so the TypedArray is returned even if a setter throws.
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
