/*
 * Static helpers around the camera permission and the stored consent flag; callers pass an
 * Activity as the Context. checkMPermission asks for CAMERA with request code PERMISSION.
 * createDialog builds the follow-up dialog for that code, offering a retry while a rationale is
 * still allowed and otherwise a jump to the app's settings page. checkAgree reads agreePermissions
 * and, unless it is "Y", replaces the caller with Alert0.
 */
package com.calretix.Magnifier;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;

public class CPermission {

    static final int PERMISSION = 1;
    final static int DIALOG_ID_APPS = 99;

    static int actType = PERMISSION;

    public static void checkMPermission(Context context) {
        ((Activity)context).requestPermissions(new String[]{Manifest.permission.CAMERA},
                PERMISSION);
    }

    protected static Dialog createDialog(int id, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Any other id gets an empty dialog with no message or buttons.
        if(id == PERMISSION) {
            builder.setMessage(context.getResources().getString(R.string.sNoAgree));

            // This is false once the user has chosen not to be asked again, when a new request
            // would return at once without a prompt, so the button opens settings instead.
            if(((Activity)context).shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                builder.setPositiveButton(context.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkMPermission(context);
                    }
                });
            } else {
                builder.setPositiveButton(context.getResources().getString(R.string.sSetting), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        goPermissionSetting(context);
                    }
                });
            }

            builder.setNeutralButton(context.getResources().getString(R.string.bCancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        return builder.create();
    }

    public static void goPermissionSetting(Context context) {
        // The package name is fixed here rather than read from the context, so this always opens
        // that one package's details page.
        Intent i= new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:com.calretix.Magnifier"));
        i.addCategory(Intent.CATEGORY_DEFAULT)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(i);
    }

    public static void checkAgree(Context context, MyDBHelper mDBHelper) {
        String agree = null;

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        agree = mDBHelper.getKeyData(db, "agreePermissions");
        db.close();

        // A missing row and any value other than "Y" both count as not agreed; finish() keeps the
        // caller out of the back stack.
        if (agree == null || !agree.equals("Y")) {
            Intent i = new Intent(context, Alert0.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            ((Activity)context).finish();
        }
    }
}
