/*
 * Gates the image chooser in TodayWorkActivity behind camera and storage permissions.
 * needsPermissionWithCheck runs the chooser at once if all three permissions are held; otherwise
 * it calls the rationale hook or asks the system using request code 3. onRequestPermissionsResult,
 * fed from the activity, then either reruns the chooser or picks the denied or never-ask-again
 * callback.
 */
package com.pritedor.lifetree.main.center.activity.center.today_work;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TodayWorkActivityPermissionsDispatcher {

  /**
   * Must match the code checked in onRequestPermissionsResult; results with any other code are
   * ignored.
   */
  private static final int REQUEST_NEEDSPERMISSION = 3;

  private static final String[] PERMISSION_NEEDSPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private TodayWorkActivityPermissionsDispatcher() {
  }

  static void needsPermissionWithCheck(@NonNull TodayWorkActivity target) {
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

  static void onRequestPermissionsResult(@NonNull TodayWorkActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
        // When the app targets an SDK below 23, the current permission state is checked instead of
        // relying on grantResults.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
          target.onPermissionDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPermission();
        } else {
          // A refusal with no rationale left to show means the user has blocked further prompts.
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
     * Held weakly so a pending request does not keep a finished activity alive; proceed and cancel
     * do nothing once it has been collected.
     */
    private final WeakReference<TodayWorkActivity> weakTarget;

    private NeedsPermissionPermissionRequest(TodayWorkActivity target) {
      this.weakTarget = new WeakReference<TodayWorkActivity>(target);
    }

    @Override
    public void proceed() {
      TodayWorkActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      TodayWorkActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
