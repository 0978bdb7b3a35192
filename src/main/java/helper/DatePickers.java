/*
 * Returns a new wheel date picker bound to the activity, which the caller configures and shows.
 */
package helper;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.DatePicker;

/**
 * The app's date picker.
 */
public class DatePickers {

    public static DatePicker create(Activity activity) {
        return new DatePicker(activity);
    }
}
