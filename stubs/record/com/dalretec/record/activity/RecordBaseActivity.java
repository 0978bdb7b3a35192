// Stand-in for the camera recorder library's base screen (com.dalretec.record), not served by any
// registry: a plain activity with a loading dialog.
package com.dalretec.record.activity;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class RecordBaseActivity extends AppCompatActivity {

    public ProgressDialog loading;

    public void showLoading(String text) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(text);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
