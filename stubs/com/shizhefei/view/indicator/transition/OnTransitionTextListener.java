// Stands in for shizhefei's OnTransitionTextListener: colours each tab's text by whether it is selected.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * Snaps between the two colours at half, where shizhefei's listener blends them.
     */
    @Override
    public void onTransition(View view, int position, float selectPercent) {
        ((TextView) view).setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
    }
}
