/*
 * Saves and checks a lock pattern without storing the cells themselves: encodePattern writes each
 * cell as one digit, row * 3 + column, patternToHash takes the SHA-1 of that text as Base64, and
 * savePattern and checkPattern store or compare that hash under "lock_pattern_hash" through
 * PrefsUtil. decodePattern turns a digit string back into cells.
 */
package com.evromex.jsp.util;

import android.content.Context;
import android.util.Base64;

import com.evromex.jsp.ui.view.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的保存与校验。图案编码为格子序号（行*3+列）组成的字符串，只保存它的 SHA-1。
 */
public class AppHelper {

    private Context context;

    public AppHelper(Context context) {
        this.context = context;
    }

    /**
     * Example: cells (0,0), (1,1), (2,2) encode as "048"; one digit per cell holds while rows and
     * columns stay within 0 to 2.
     */
    public static String encodePattern(List<LockPatternView.PatternCell> pattern) {
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.PatternCell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    public static List<LockPatternView.PatternCell> decodePattern(String string) {
        List<LockPatternView.PatternCell> pattern = new ArrayList<LockPatternView.PatternCell>();
        for (int i = 0; i < string.length(); i++) {
            // Example: '5' gives index 5, row 5 / 3 = 1, column 5 % 3 = 2.
            int index = string.charAt(i) - '0';
            pattern.add(LockPatternView.PatternCell.of(index / 3, index % 3));
        }
        return pattern;
    }

    public void savePattern(List<LockPatternView.PatternCell> pattern) {
        PrefsUtil.putValue(context, "lock_pattern_hash", patternToHash(pattern));
    }

    /**
     * 没有保存过手势密码时返回 false。
     */
    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        String saved = (String) PrefsUtil.getValue(context, "lock_pattern_hash", "");
        // The empty default means no hash was saved, and then every pattern fails.
        return !saved.isEmpty() && saved.equals(patternToHash(pattern));
    }

    private static String patternToHash(List<LockPatternView.PatternCell> pattern) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(encodePattern(pattern).getBytes());
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this only turns the checked exception
            // into an unchecked one.
            throw new RuntimeException(e);
        }
    }
}
