/*
 * Shared base for the app's screens, built on ParallaxActivityBase, with helpers that subclasses
 * call after setContentView. initToolBar makes a toolbar the action bar, writes the title into its
 * own tv_toolbar text view, and can add a back arrow that calls onBackPressed. showWaiting and
 * dismissWaiting show and hide a cancelable loading dialog. initBar makes the status bar
 * translucent on devices without a navigation bar.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tencent.liteav.demo.beauty.view.ProgressDialog;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.view.layoutback.ParallaxActivityBase;

public class BaseActivity extends ParallaxActivityBase {
    /**
     * Holds only the dialog from the latest showWaiting call; each call builds a new one and
     * replaces this reference.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void initStatusBar(View view){

    }
    public void initBar() {
        // Does nothing on devices that have a navigation bar; otherwise it picks the status bar
        // call by API level.
        if (!SystemUtils.checkDeviceHasNavigationBar(this)) {
            //android5.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SystemUtils.setTranslucentStatus(this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemUtils.setTranslucentStatus(this, true);
            }
        }
    }

    public void initToolBar(Toolbar mToolbar, boolean showBackArrow, String title) {
        // Blanks the built-in title so only tv_toolbar shows text; a toolbar without tv_toolbar
        // shows no title at all.
        mToolbar.setTitle("");

        TextView textView = mToolbar.findViewById(R.id.tv_toolbar);
        if (textView != null) {
            textView.setText(title);
        }

        setSupportActionBar(mToolbar);
        // Safe to call here because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBackArrow);
        if (showBackArrow) {
            mToolbar.setNavigationIcon(R.mipmap.backarrow);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    public void showWaiting() {
        progressDialog = new ProgressDialog();

        progressDialog.createLoadingDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void dismissWaiting() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
