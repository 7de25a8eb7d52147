/*
 * Builds a plain two-line screen in code: a tip taken from the launching intent's extras and a
 * tappable OK label. Tapping the label opens this app's system details page, where permissions can
 * be granted by hand, and then closes this screen.
 */
package com.telravik.tool.utils.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Guides the user to the app's settings page for permissions that can no longer be asked for;
 * shows the tip the starter put in the intent.
 */
public class PermissionGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16dp in pixels; at a density of 3.0 it gives 48 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Every String extra is written to the tip in turn, so when there are several, the
            // last one in keySet order is shown; non-String extras are skipped.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    tip.setText((String) extras.get(key));
                }
            }
        }
        TextView settings = new TextView(this);
        settings.setText(android.R.string.ok);
        settings.setPadding(0, pad, 0, pad);
        settings.setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
            finish();
        });
        root.addView(tip);
        root.addView(settings);
        setContentView(root);
    }
}
