/*
 * Stand-in for TedPermission 2.x (gun0912's library, not served in this package). check() reports
 * granted when every permission is already granted; otherwise a headless support Fragment asks the
 * system for the missing ones and, once the user has answered, reports granted or the ones still
 * denied.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private static final int REQUEST_CODE = 2000;

    private final Context context;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        List<String> denied = denied(context, permissions);
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.permissions = permissions;
        request.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
        request.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    private static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Asks for the permissions and hears the answer, then removes itself. */
    public static class PermissionRequest extends Fragment {
        private String[] permissions;
        private PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> denied = denied(requireContext(), permissions);
            getFragmentManager().beginTransaction().remove(this).commit();
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
