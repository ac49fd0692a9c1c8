/*
 * An activity that only inflates the activity_zhibo layout when it is created; it binds no views
 * and loads no data.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;

import com.dranodor.kuaiche.R;

/**
 * 直播Activity
 */
public class ZhiBoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo);

    }

}
