// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions): answers from the platform's permission state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only checks current grants and never prompts, whereas RxPermissions asks the user for each
     * permission not yet granted.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(name -> ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED
                ? new Permission(true, false)
                : new Permission(false, ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
    }
}
