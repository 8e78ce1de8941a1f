/*
 * Rejects typed input that exactly matches one of a fixed set of punctuation, symbol and space
 * strings by returning an empty replacement, so that edit is dropped.
 */
package com.evromex.jsp.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class PunctuationFilter implements InputFilter {
    private CharSequence[] symbols = {
            "'", "\"", "\"\"", "“", "”", ",", "。", "、", "(", ")", "（", "）", "!", "@", "#", "￥", "%", "……"
            , "&", "*", "=", "+", " ", ";"
    };

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (CharSequence symbol : symbols) {
            // The whole inserted text is compared against each symbol, so typing "," alone is
            // dropped but pasting "a,b" is kept.
            if (TextUtils.equals(symbol, source)) {
                return "";
            }
        }
        return null;
    }
}
