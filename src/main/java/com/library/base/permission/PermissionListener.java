/*
 * Reports how a runtime permission request ended: onGranted, or onDenied with the permissions
 * refused.
 */
package com.library.base.permission;

import java.util.List;

/**
 * Outcome of BaseActivity.requestRuntimePermission.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
