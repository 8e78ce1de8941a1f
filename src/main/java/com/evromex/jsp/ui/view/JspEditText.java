/*
 * EditText that reads a length cap and a digits flag from XML and installs its input filters once,
 * in the constructor. The punctuation filter and the length cap are always applied, and a
 * digit-rejecting filter is added when digits are disallowed.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evromex.jsp.R;
import com.evromex.jsp.filter.PunctuationFilter;

public class JspEditText extends EditText {

    private int maxLength;
    private boolean allowDigits;

    /**
     * Code-built instances take the XML defaults: maxLength 100 and allowDigits true.
     */
    public JspEditText(Context context) {
        this(context, null);
    }

    public JspEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JspEditText);
        // Used when the attribute is absent; the cap counts characters.
        maxLength = array.getInt(R.styleable.JspEditText_maxLength, 100);
        allowDigits = array.getBoolean(R.styleable.JspEditText_allowDigits, true);
        array.recycle();
        applyFilters();
    }

    private void applyFilters() {
        if (!allowDigits) {
            // Filters run in array order, each seeing the previous one's output.
            setFilters(new InputFilter[]{new PunctuationFilter(), new InputFilter.LengthFilter(maxLength), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {
                    // Drops an inserted chunk only if it is all digits: typing "5" is dropped,
                    // while pasting "a5" passes. A deletion has an empty source, which does not
                    // match, so it is kept.
                    return source.toString().matches("[0-9]+") ? "" : null;
                }
            }});
        } else {
            setFilters(new InputFilter[]{new PunctuationFilter(), new InputFilter.LengthFilter(maxLength)});
        }
    }
}
