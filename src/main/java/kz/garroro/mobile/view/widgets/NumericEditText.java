package kz.garroro.mobile.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kz.garroro.mobile.R;
import kz.garroro.mobile.utils.DecimalUtils;
import kz.garroro.mobile.view.FocusChangedEvent;
import kz.garroro.mobile.view.ValueChangedEvent;

/**
 * Amount input in the format of DecimalUtils: a space between thousands and a comma before the
 * decimals ("1 234,5"). Typing is limited to the integral and decimal symbol counts; without focus
 * the text is shown with fractionDigits decimals and the suffix, such as the currency. While focused,
 * writing back the value the text already holds leaves the typed text ("187654," or "0,50") as it is.
 */
public class NumericEditText extends AppCompatEditText {

    private int integralSymbolsCount = 9;
    private int decimalSymbolsCount = 2;
    private int fractionDigits = 0;
    private String suffix;
    // While set, text written by the widget itself passes the input limits
    private boolean formatting = false;
    private ColorStateList defaultTextColors;
    private final List<Function1<? super ValueChangedEvent<NumericEditText, BigDecimal>, Unit>> valueChangedCallbacks = new ArrayList<>();
    private Function1<? super FocusChangedEvent<View>, Unit> focusChangedCallback;

    public NumericEditText(Context context) {
        super(context);
        init();
    }

    public NumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumericEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        defaultTextColors = getTextColors();
        setCursorVisible(false);
        setFilters(new InputFilter[]{new LimitFilter()});
        acceptComma();
        super.setOnFocusChangeListener(new NumericEditTextFocusListener(this));
        addTextChangedListener(new LockableTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The widget's own writes are not input.
                if (formatting) return;
                BigDecimal value = getFieldValue();
                // Every registered callback is told, in the order they were added.
                for (Function1<? super ValueChangedEvent<NumericEditText, BigDecimal>, Unit> callback : new ArrayList<>(valueChangedCallbacks)) {
                    callback.invoke(new ValueChangedEvent<>(NumericEditText.this, value));
                }
            }
        });
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        acceptComma();
    }

    /**
     * A number input type's keys take only a dot, which LimitFilter turns into the comma; the comma
     * is let through too, keeping the type's keyboard.
     */
    private void acceptComma() {
        if (getKeyListener() instanceof DigitsKeyListener) {
            int type = getInputType();
            setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
            setRawInputType(type);
        }
    }

    public int getFractionDigits() {
        return fractionDigits;
    }

    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    public int getDecimalSymbolsCount() {
        return decimalSymbolsCount;
    }

    public void setDecimalSymbolsCount(int decimalSymbolsCount) {
        this.decimalSymbolsCount = decimalSymbolsCount;
    }

    public void setIntegralSymbolsCount(int integralSymbolsCount) {
        this.integralSymbolsCount = integralSymbolsCount;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        BigDecimal value = getFieldValue();
        this.suffix = suffix;
        if (!isFocused()) showValue(value, fractionDigits);
    }

    public Function1<? super FocusChangedEvent<View>, Unit> getFocusChangedCallback() {
        return focusChangedCallback;
    }

    public void onFocusChanged(Function1<? super FocusChangedEvent<View>, Unit> callback) {
        focusChangedCallback = callback;
    }

    /**
     * Adds a callback; callbacks added before keep being called.
     */
    public void onValueChanged(Function1<? super ValueChangedEvent<NumericEditText, BigDecimal>, Unit> callback) {
        valueChangedCallbacks.add(callback);
    }

    /**
     * Empty or unreadable text gives zero.
     */
    public BigDecimal getFieldValue() {
        return DecimalUtils.parseNumber(withoutSuffix(getText() == null ? "" : getText().toString()));
    }

    public void setFieldValue(BigDecimal value) {
        if (isFocused() && value != null && value.compareTo(getFieldValue()) == 0) return;
        showValue(value, fractionDigits);
    }

    /**
     * Writes the current value again with the given number of decimals.
     */
    public void updateText(int fractionDigits) {
        showValue(getFieldValue(), fractionDigits);
    }

    public void setError() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.garroro_red));
    }

    public void clearError() {
        setTextColor(defaultTextColors);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The suffix is only shown while not editing.
        if (focused && getText() != null && suffix != null) {
            setFormattedText(withoutSuffix(getText().toString()));
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void showValue(BigDecimal value, int fractionDigits) {
        setFormattedText(DecimalUtils.formatNumber(value, isFocused() ? null : suffix, fractionDigits));
    }

    private void setFormattedText(String text) {
        formatting = true;
        try {
            setText(text);
            setSelection(length());
        } finally {
            formatting = false;
        }
    }

    private String withoutSuffix(String text) {
        if (suffix != null && text.endsWith(suffix)) {
            text = text.substring(0, text.length() - suffix.length());
        }
        return text.trim();
    }

    /**
     * Turns a typed dot into the comma and drops input that would pass the symbol counts.
     */
    private class LimitFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (formatting) return null;
            String typed = source.subSequence(start, end).toString();
            String inserted = typed.replace('.', ',');
            String number = withoutSuffix(dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length())).replace(" ", "");
            int separator = number.indexOf(',');
            int integral = separator < 0 ? number.length() : separator;
            int decimal = separator < 0 ? 0 : number.length() - separator - 1;
            if (integral > integralSymbolsCount || decimal > decimalSymbolsCount
                    || (separator >= 0 && (decimalSymbolsCount == 0 || number.indexOf(',', separator + 1) >= 0))) {
                return "";
            }
            return inserted.equals(typed) ? null : inserted;
        }
    }
}
