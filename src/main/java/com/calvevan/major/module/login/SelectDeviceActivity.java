package com.calvevan.major.module.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's device selection page, named by the page-stay report.
 */
public class SelectDeviceActivity extends AppCompatActivity {
}
