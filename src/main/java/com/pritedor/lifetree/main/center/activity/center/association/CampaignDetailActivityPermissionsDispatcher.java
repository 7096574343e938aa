/*
 * Gates the CALL_PHONE permission for CampaignDetailActivity and routes the outcome to its
 * callbacks. needsPermissionWithCheck takes one of three paths. If the permission is held, it runs
 * needsPermission at once. If a rationale is due, it shows one holding a
 * NeedsPermissionPermissionRequest. Otherwise it asks the system directly. The activity must
 * forward its permission results here under request code 0, which then leads to needsPermission,
 * onNeverAskAgain or onPermissionDenied.
 */
package com.pritedor.lifetree.main.center.activity.center.association;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CampaignDetailActivityPermissionsDispatcher {
    private static final int REQUEST_NEEDSPERMISSION = 0;
    private static final String[] PERMISSION_NEEDSPERMISSION = new String[]{"android.permission.CALL_PHONE"};

    private CampaignDetailActivityPermissionsDispatcher() {
    }

    static void needsPermissionWithCheck(CampaignDetailActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
            target.needsPermission();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
            target.onShowRationale(new NeedsPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, 0);
        }

    }

    static void onRequestPermissionsResult(CampaignDetailActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 0:
                // For apps targeting below API 23 the permission actually held decides: if it is
                // missing, the activity is told it was denied without grantResults being read.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
                    target.onPermissionDenied();
                    return;
                }

                // verifyPermissions passes only when every entry in grantResults is a grant.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.needsPermission();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
                    target.onNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
            default:
        }
    }

    private static final class NeedsPermissionPermissionRequest implements PermissionRequest {
        /**
         * The weak reference lets the activity be collected while the rationale is pending;
         * proceed and cancel then do nothing.
         */
        private final WeakReference<CampaignDetailActivity> weakTarget;

        private NeedsPermissionPermissionRequest(CampaignDetailActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            CampaignDetailActivity target = (CampaignDetailActivity)this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, CampaignDetailActivityPermissionsDispatcher.PERMISSION_NEEDSPERMISSION, 0);
            }

        }

        public void cancel() {
            CampaignDetailActivity target = (CampaignDetailActivity)this.weakTarget.get();
            if(target != null) {
                target.onPermissionDenied();
            }

        }
    }
}
