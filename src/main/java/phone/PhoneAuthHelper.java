/*
 * Checks the READ_PHONE_NUMBERS permission, asks TelephonyManager for the line-1 number and
 * reports the outcome through the callback, all on the calling thread.
 */
package phone;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Reads the device's own phone number from the SIM, when the app may.
 */
public class PhoneAuthHelper {

    public static void getPhoneNumber(Context context, PhoneAuthCallback callback) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                // Thrown rather than returned, so that the single catch reports this failure
                // through onFail like the others.
                throw new SecurityException("no permission to read the phone number");
            }
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony.getLine1Number();
            // A null or empty number counts as failure, so onSuccess only gets a non-empty string.
            if (TextUtils.isEmpty(number)) {
                throw new IllegalStateException("no phone number on the SIM");
            }
            // Inside the try, so an exception thrown by onSuccess itself is passed to onFail.
            callback.onSuccess(number);
        } catch (Exception e) {
            callback.onFail(e);
        }
    }
}
