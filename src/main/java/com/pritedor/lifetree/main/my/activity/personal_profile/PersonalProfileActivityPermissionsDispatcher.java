/*
 * Runs the runtime-permission flow for the avatar chooser, covering camera, read-storage and
 * write-storage access as one group. needsPermissionWithCheck either calls needsPermission at
 * once, routes through onShowRationale, or asks the system using request code 4. The system's
 * answer comes back through the activity's onRequestPermissionsResult into the static method here,
 * which picks the granted, denied or never-ask-again callback.
 */
package com.pritedor.lifetree.main.my.activity.personal_profile;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalProfileActivityPermissionsDispatcher {
    private static final int REQUEST_NEEDSPERMISSION = 4;

    private static final String[] PERMISSION_NEEDSPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private PersonalProfileActivityPermissionsDispatcher() {
    }

    /**
     * The rationale branch is taken when the user has denied the permission before; the activity
     * then decides whether to proceed or cancel through the request object.
     */
    static void needsPermissionWithCheck(@NonNull PersonalProfileActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
            target.needsPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
                target.onShowRationale(new NeedsPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull PersonalProfileActivity target, int requestCode, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_NEEDSPERMISSION:
                // For apps targeting below Android 6.0, the actual permission state is checked
                // again and a missing permission counts as denied, without looking at
                // grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
                    target.onPermissionDenied();
                    return;
                }

                // The permission counts as granted only when every entry in grantResults is
                // granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needsPermission();
                } else {
                    // A denial where the system no longer offers a rationale means the user chose
                    // not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
                        target.onNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class NeedsPermissionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending request does not keep a closed activity alive; proceed
         * and cancel do nothing once it has been collected.
         */
        private final WeakReference<PersonalProfileActivity> weakTarget;

        private NeedsPermissionPermissionRequest(PersonalProfileActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PersonalProfileActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
        }

        @Override
        public void cancel() {
            PersonalProfileActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
