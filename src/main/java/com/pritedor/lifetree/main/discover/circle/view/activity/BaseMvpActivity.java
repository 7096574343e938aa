/*
 * Gives subclasses a presenter and a runtime-permission round trip. A subclass lists what it needs
 * in returnPermissionArr() and overrides the success and failure hooks;
 * PermissionsManager.requestPermission() either calls success at once or asks the system, whose
 * answer comes back through onRequestPermissionsResult and becomes exactly one hook call.
 */
package com.pritedor.lifetree.main.discover.circle.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with its own presenter: mPresenter comes from createPresenter() right after
 * super.onCreate and is detached in onDestroy. mPermissionsManager asks for returnPermissionArr().
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends BaseActivity {

    /**
     * Marks results started by PermissionsManager; results with any other code are ignored here.
     */
    private static final int REQUEST_PERMISSIONS = 0x101;

    protected P mPresenter;
    protected PermissionsManager mPermissionsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so anything inside the superclass's onCreate still sees
        // mPresenter null; the presenter is not attached here, so a subclass attaches it itself.
        mPresenter = createPresenter();
        mPermissionsManager = new PermissionsManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a createPresenter() that returned null.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    protected abstract P createPresenter();

    protected String[] returnPermissionArr() {
        // Empty by default, so requestPermission() goes straight to requestPermissionsSuccess().
        return new String[0];
    }

    protected void requestPermissionsSuccess() {
    }

    protected void requestPermissionsFailed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result array counts as failure.
        if (grantResults.length == 0) {
            requestPermissionsFailed();
            return;
        }
        // One denial among several is enough to fail; e.g. granted then denied gives failure,
        // success needs every entry granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissionsFailed();
                return;
            }
        }
        requestPermissionsSuccess();
    }

    /**
     * Requests the permissions of returnPermissionArr(); the answer arrives in
     * requestPermissionsSuccess() or requestPermissionsFailed().
     */
    public class PermissionsManager {

        public void requestPermission() {
            List<String> missing = new ArrayList<>();
            // Only permissions not yet granted are asked for, so the result lists just those.
            for (String permission : returnPermissionArr()) {
                if (ContextCompat.checkSelfPermission(BaseMvpActivity.this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                requestPermissionsSuccess();
            } else {
                // Asynchronous: the answer arrives later in onRequestPermissionsResult with
                // REQUEST_PERMISSIONS.
                ActivityCompat.requestPermissions(BaseMvpActivity.this,
                        missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
            }
        }

        /**
         * Tells the user a permission is missing and offers the app's system settings page.
         */
        public void showOpenSettingDialogSingle(final Activity activity) {
            // Takes any Activity instead of the outer one, so another screen can show it; the
            // cancel button just closes the dialog.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.text_permission_denied)
                    .setNegativeButton(R.string.text_cancel, null)
                    .setPositiveButton(R.string.text_open_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The package URI points the settings screen at this app's own details
                            // page.
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)));
                        }
                    })
                    .show();
        }
    }
}
