// Stands in for XPopup's OnSelectListener: called with the row tapped in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
