/*
 * Reads every phone entry in the contacts provider as a name and number pair. Without
 * READ_CONTACTS it starts the permission request, calls the callback at once with the permission
 * name and returns an empty list, so the caller must call readAll again once access is granted.
 */
package com.example.androidxtbdcargoowner.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.androidxtbdcargoowner.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone book. Without the contacts permission it asks for it, reports the refusal and
 * gives an empty list.
 */
public class ContactsUtils {

    public interface PermissionCallBack {
        void permissionErr(String err);
    }

    public static List<ContactInfo> readAll(Activity activity, PermissionCallBack callBack) {
        List<ContactInfo> contacts = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The user's answer goes to the activity's
            // onRequestPermissionsResult, not back into this method.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            callBack.permissionErr(Manifest.permission.READ_CONTACTS);
            return contacts;
        }
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection order, 0 for the display name and 1 for
                // the number; a contact with several numbers gives one entry for each.
                contacts.add(new ContactInfo(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return contacts;
    }
}
