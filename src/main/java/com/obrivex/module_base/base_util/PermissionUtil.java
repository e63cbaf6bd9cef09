/*
 * Checks a set of runtime permissions and, if any is missing, explains why in a ConfirmDialog
 * before asking the system. Accepting adds a headless RequestFragment to the activity. The
 * fragment issues the request once it starts and turns the result into onGranted or onDenied.
 * Cancelling the dialog reports onDenied at once.
 */
package com.obrivex.module_base.base_util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrivex.module_base.base_dialog.ConfirmDialog;

/**
 * 运行时权限：已授权直接回调；否则先说明用途，再向系统申请
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(Context context, String title, String reason, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission must be granted; an empty permission list leaves this true and goes
            // straight to onGranted.
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(reason);
        dialog.setPositiveButton("去授权", v -> {
            dialog.dismiss();
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fragment.permissions = permissions;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        });
        dialog.setNegativeButton("取消", v -> {
            dialog.dismiss();
            callback.onDenied();
        });
        dialog.show();
    }

    /**
     * 无界面的 Fragment，只用来接收申请结果
     */
    public static class RequestFragment extends Fragment {

        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
                // Cleared so that a later onStart, for example after the system dialog closes,
                // does not ask again.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before reporting the result.
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
