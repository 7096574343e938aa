/*
 * Runs the camera and storage permission check for CreateCourseActivity and routes the outcome to
 * its annotated methods. needsPermissionWithCheck does one of three things: it calls
 * needsPermission directly, hands a PermissionRequest to onShowRationale, or asks the system under
 * request code 2. onRequestPermissionsResult then chooses needsPermission, onPermissionDenied or
 * onNeverAskAgain from the answer.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CreateCourseActivityPermissionsDispatcher {
  /**
   * Must match the code checked in onRequestPermissionsResult; any other code falls to default and
   * is ignored.
   */
  private static final int REQUEST_NEEDSPERMISSION = 2;

  private static final String[] PERMISSION_NEEDSPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private CreateCourseActivityPermissionsDispatcher() {
  }

  static void needsPermissionWithCheck(CreateCourseActivity target) {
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

  static void onRequestPermissionsResult(CreateCourseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
        // For apps targeting below API 23 the grant array is not relied on; the current permission
        // state is checked, and any missing permission counts as a denial.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
          target.onPermissionDenied();
          return;
        }
        // Every entry must be granted; a single denial fails the whole set.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPermission();
        } else {
          // After a denial, no rationale being offered means the user chose not to be asked again.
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
     * A weak reference keeps a pending request from holding the activity alive; once the activity
     * is gone, proceed and cancel do nothing.
     */
    private final WeakReference<CreateCourseActivity> weakTarget;

    private NeedsPermissionPermissionRequest(CreateCourseActivity target) {
      this.weakTarget = new WeakReference<CreateCourseActivity>(target);
    }

    @Override
    public void proceed() {
      CreateCourseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      CreateCourseActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
