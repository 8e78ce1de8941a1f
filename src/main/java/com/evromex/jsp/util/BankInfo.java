/*
 * Looks up a display name and an icon id for a bank code from two static maps. Each lookup refills
 * its map before reading, so callers need no setup step. getBankName gives an empty string, and
 * getBankDrawable gives R.drawable.union, for a code that is unknown or null.
 */
package com.evromex.jsp.util;

import com.evromex.jsp.R;

import java.util.HashMap;

public class BankInfo {

    /**
     * Filled only by initBankNames, which getBankName calls on each lookup. Putting the same pairs
     * again leaves the map unchanged.
     */
    private static HashMap<String, String> bankNames = new HashMap<>();

    private static void initBankNames() {
        bankNames.put("ICBC", "\u4e2d\u56fd\u5de5\u5546\u94f6\u884c");
        bankNames.put("ABC", "\u4e2d\u56fd\u519c\u4e1a\u94f6\u884c");
        bankNames.put("CCB", "\u4e2d\u56fd\u5efa\u8bbe\u94f6\u884c");
        bankNames.put("BOC", "\u4e2d\u56fd\u94f6\u884c");
        bankNames.put("BCOM", "\u4ea4\u901a\u94f6\u884c");
        bankNames.put("CIB", "\u5174\u4e1a\u94f6\u884c");
        bankNames.put("CITIC", "\u4e2d\u4fe1\u94f6\u884c");
        bankNames.put("CEB", "\u4e2d\u56fd\u5149\u5927\u94f6\u884c");
        bankNames.put("PAB", "\u5e73\u5b89\u94f6\u884c");
        bankNames.put("PSBC", "\u4e2d\u56fd\u90ae\u653f\u50a8\u84c4\u94f6\u884c");
        bankNames.put("SPDB", "\u6d66\u53d1\u94f6\u884c");
        bankNames.put("CMBC", "\u4e2d\u56fd\u6c11\u751f\u94f6\u884c");
        bankNames.put("CMB", "\u62db\u5546\u94f6\u884c");
        bankNames.put("GDB", "\u5e7f\u53d1\u94f6\u884c");
        bankNames.put("HXB", "\u534e\u590f\u94f6\u884c");
    }

    private static final HashMap<String, Integer> bankDrawables = new HashMap<>();

    /**
     * Puts the fifteen codes again on every call and returns the shared static map itself. Entries
     * a caller adds stay for later calls, while any of the fifteen that a caller changes or
     * removes is restored on the next call.
     */
    public static HashMap<String, Integer> getBankDrawables() {
        bankDrawables.put("ICBC", R.drawable.icbc);
        bankDrawables.put("ABC", R.drawable.abc);
        bankDrawables.put("CCB", R.drawable.ccb);
        bankDrawables.put("BOC", R.drawable.boc);
        bankDrawables.put("BCOM", R.drawable.bcom);
        bankDrawables.put("CIB", R.drawable.cib);
        bankDrawables.put("CITIC", R.drawable.citic);
        bankDrawables.put("CEB", R.drawable.ceb);
        bankDrawables.put("PAB", R.drawable.pab);
        bankDrawables.put("PSBC", R.drawable.psbc);
        bankDrawables.put("SPDB", R.drawable.spdb);
        bankDrawables.put("CMBC", R.drawable.cmbc);
        bankDrawables.put("CMB", R.drawable.cmb);
        bankDrawables.put("GDB", R.drawable.gdb);
        bankDrawables.put("HXB", R.drawable.hxb);
        return bankDrawables;
    }

    public static String getBankName(String bankCode) {
        initBankNames();
        // HashMap.get accepts a null code and returns null, which falls through to the empty
        // string.
        String bankName = bankNames.get(bankCode);
        if (bankName != null) {
            return bankName;
        }
        return "";
    }

    public static int getBankDrawable(String bankCode) {
        getBankDrawables();
        // A code with no icon of its own (or none) gets the UnionPay icon, as BankAdapter gives an empty code.
        return bankDrawables.containsKey(bankCode) ? bankDrawables.get(bankCode) : R.drawable.union;
    }
}
