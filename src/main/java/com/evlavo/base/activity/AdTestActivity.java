package com.evlavo.base.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Test screen for one vendor's ads, opened from the ad demo screen; the ad SDKs are not part of
 * this build, so it shows only its title.
 */
public abstract class AdTestActivity extends AppCompatActivity {

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(getTitleRes());
        setContentView(title);
    }
}
