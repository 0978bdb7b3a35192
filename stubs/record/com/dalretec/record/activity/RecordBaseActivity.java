// Stand-in for the camera recorder library's base screen (com.dalretec.record), not served by any
// registry: a plain activity.
package com.dalretec.record.activity;

import androidx.appcompat.app.AppCompatActivity;

public class RecordBaseActivity extends AppCompatActivity {
}
