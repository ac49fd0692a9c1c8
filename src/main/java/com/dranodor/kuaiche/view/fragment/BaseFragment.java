/*
 * Gives subclass fragments one helper that sizes a placeholder view to stand in for the system
 * status bar.
 */
package com.dranodor.kuaiche.view.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dranodor.kuaiche.util.SystemUtils;

public class BaseFragment extends Fragment {
    /**
     * If the device reports a navigation bar or runs below KitKat, the view is hidden. Otherwise
     * it is shown at the status bar's height, so content below it starts beneath the bar.
     */
    public void initStatusBar(View statusView) {
        if (SystemUtils.checkDeviceHasNavigationBar(getActivity())) {
            statusView.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = statusView.getLayoutParams();
                params.height = SystemUtils.getStatusHeight(getActivity());
                statusView.setLayoutParams(params);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }

}
