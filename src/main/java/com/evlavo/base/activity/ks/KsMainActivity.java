package com.evlavo.base.activity.ks;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlavo.R;

/**
 * Test screen for this vendor's ads, opened from the ad demo screen; the ad SDKs are not part of
 * this build, so it shows only its title.
 */
public class KsMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.ads_test_ks);
        setContentView(title);
    }
}
