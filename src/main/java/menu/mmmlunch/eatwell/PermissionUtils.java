/*
 * Helpers for asking for a runtime permission and reading the result, plus two dialogs.
 * requestPermission either shows LocationRationaleDialog, whose OK button asks for fine location,
 * or asks for the permission at once. isGranted then reads the matching result. Either dialog, if
 * created with finish set, shows a toast and finishes the host activity on dismiss, unless OK was
 * pressed on the rationale dialog.
 */
package menu.mmmlunch.eatwell;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import tech.trask.mmmlunch.R;

public abstract class PermissionUtils {

    public static void requestPermission(AppCompatActivity activity, int requestId, String permission, boolean finishActivity) {
        // This check is true when the user has refused before, so the rationale dialog comes
        // first. Its OK button asks for ACCESS_FINE_LOCATION whatever permission was passed here.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Show dialog explaining why we need this permission
            LocationRationaleDialog.newInstance(requestId, finishActivity).show(activity.getSupportFragmentManager(), "dialog");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
        }
    }

    /**
     * Finds the first entry equal to permissionType and reports whether the result at the same
     * index is PERMISSION_GRANTED. A permission that is absent, as with the empty arrays of a
     * cancelled request, gives false.
     */
    public static boolean isGranted(String[] permissions, int[] grantResults, String permissionType) {
        for ( int i = 0; i < permissions.length; i++) {
            if (permissionType.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    public static class PermissionDeniedDialog extends DialogFragment {
        private boolean finishOnDismiss = false;

        /**
         * The finish flag travels in the fragment arguments, so it survives the fragment being
         * recreated, where a field set directly would be lost.
         */
        public static PermissionDeniedDialog newInstance(boolean finish) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("finish", finish);

            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            finishOnDismiss = args.getBoolean("finish");

            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        /**
         * Dismissal finishes the host activity whenever finish was set, since this dialog's only
         * button leaves the flag unchanged.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (finishOnDismiss) {
                Toast.makeText(getActivity(), R.string.permission_required_toast, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    public static class LocationRationaleDialog extends DialogFragment {
        private boolean finishOnDismiss = false;

        public static LocationRationaleDialog newInstance(int requestId, boolean finish) {
            Bundle arguments = new Bundle();
            arguments.putInt("requestCode", requestId);
            arguments.putBoolean("finish", finish);

            LocationRationaleDialog dialog = new LocationRationaleDialog();
            dialog.setArguments(arguments);

            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // requestCode is final so the OK listener can capture it, and the activity's
            // permission result then arrives with the same code.
            final int requestCode = args.getInt("requestCode");
            finishOnDismiss = args.getBoolean("finish");

            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.permission_rationale_location)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                            // Clearing the flag means the dismiss that follows OK does not finish
                            // the activity; cancel or back leaves the flag set.
                            finishOnDismiss = false;
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (finishOnDismiss) {
                Toast.makeText(getActivity(), R.string.permission_required_toast, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }
}
