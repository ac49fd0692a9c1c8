package com.dranodor.kuaiche.view.layoutback;

import androidx.appcompat.app.AppCompatActivity;

public class ParallaxActivityBase extends AppCompatActivity {
    private boolean backEnable = true;

    public void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
    }
}
