/*
 * Runs DevelopActivity's save action through Android's runtime permission flow for storage read
 * and write. needsPermissionWithCheck calls needsPermission at once when both are granted;
 * otherwise it passes a PermissionRequest to onShowRationale or requests the permissions directly
 * with code 1. onRequestPermissionsResult, which the activity must forward, maps the answer to
 * needsPermission, onNeverAskAgain or onPermissionDenied. The rationale request holds the activity
 * weakly and either re-requests or reports denial.
 */
package com.pritedor.lifetree.main.center.activity.center.generalize;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DevelopActivityPermissionsDispatcher {
    /**
     * Only this code is handled in onRequestPermissionsResult; any other request code falls to
     * default and is ignored.
     */
    private static final int REQUEST_NEEDSPERMISSION = 1;    // 权限请求码 每个权限独立

    private static final String[] PERMISSION_NEEDSPERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};   // 权限数组

    private DevelopActivityPermissionsDispatcher() {
    }

    static void needsPermissionWithCheck(DevelopActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {    // 判断权限是否开启
            target.needsPermission();    // 如果已经开启，调用Activity的需要权限的方法
        } else {    // 未开启
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {    // 判断是否应该显示解释
                target.onShowRationale(new NeedsPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);     // 请求权限
            }
        }
    }

    // 权限请求结果回调的方法
    static void onRequestPermissionsResult(DevelopActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {    // 根据权限请求码来区分处理的方法
            case REQUEST_NEEDSPERMISSION:
                // Below target SDK 23 the code trusts the actual grant state rather than
                // grantResults, and reports denial when either permission is missing.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
                    target.onPermissionDenied();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {    // 已开启需要的权限
                    target.needsPermission();    // 调用需要权限的方法
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) { // 用户拒绝了权限并选择不再提示
                    target.onNeverAskAgain();      // 调用不再询问的方法
                } else {    // 用户拒绝了权限
                    target.onPermissionDenied(); // 调用权限被拒绝的方法
                }
                break;
            default:
                break;
        }
    }

    /**
     * proceed re-issues the same request with the same code, so its result comes back through
     * onRequestPermissionsResult; cancel reports denial instead; both do nothing once the activity
     * has been collected.
     */
    private static final class NeedsPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<DevelopActivity> weakTarget; // 弱引用 Activity

        private NeedsPermissionPermissionRequest(DevelopActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DevelopActivity target = weakTarget.get(); // 当Activity被回收时 避免泄漏
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);  // 请求权限
        }

        @Override
        public void cancel() {
            DevelopActivity target = weakTarget.get();
            if (target == null) return;
            // 调用拒绝授予权限方法
            target.onPermissionDenied();
        }
    }
}
