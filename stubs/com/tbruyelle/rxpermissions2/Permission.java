// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions).
package com.tbruyelle.rxpermissions2;

/**
 * Carries no permission name, unlike RxPermissions' Permission, which has one.
 */
public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
