// Stands in for shizhefei's ScrollBar: what an indicator draws under its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;
import android.view.View;

public interface ScrollBar {
    enum Gravity {
        BOTTOM_FLOAT
    }

    void draw(Canvas canvas, View selectedTab);
}
