package com.calvevan.major.module.setting;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's settings page, named by the page-stay report.
 */
public class SettingActivity extends AppCompatActivity {
}
