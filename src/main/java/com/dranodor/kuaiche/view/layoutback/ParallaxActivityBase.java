/*
 * An AppCompatActivity base whose setBackEnable takes a flag and does nothing with it.
 */
package com.dranodor.kuaiche.view.layoutback;

import androidx.appcompat.app.AppCompatActivity;

public class ParallaxActivityBase extends AppCompatActivity {
    public void setBackEnable(boolean backEnable) {
    }
}
