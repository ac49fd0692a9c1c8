/*
 * Orders strings by their first character only, upper-cased: strings starting with A–Z come before
 * all others, and within each group they sort by character code, e.g. "bob" precedes "#x" and
 * "Amy" precedes "bob"; an empty string throws.
 */
package com.dranodor.kuaiche.util;

import java.util.Comparator;

/**
 * 通讯录按照拼音排序
 */

public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        String lhs_ = ("" + lhs.charAt(0)).toUpperCase();
        String rhs_ = ("" + rhs.charAt(0)).toUpperCase();

        // A one-character string's hashCode equals that character's code.
        int lhsCode = lhs_.hashCode();
        int rhsCode = rhs_.hashCode();

        boolean lhsNotLetter = false;

        boolean rhsNotLetter = false;

        if (lhsCode >= 'A' && lhsCode <= 'Z') {
            lhsNotLetter = false;
        } else {
            lhsNotLetter = true;
        }

        if (rhsCode >= 'A' && rhsCode <= 'Z') {
            rhsNotLetter = false;
        } else {
            rhsNotLetter = true;
        }

        if (lhsNotLetter && !rhsNotLetter) {
            return 1;
        } else if (!lhsNotLetter && rhsNotLetter) {
            return -1;
        } else {
            return lhsCode - rhsCode;
        }

    }
}
