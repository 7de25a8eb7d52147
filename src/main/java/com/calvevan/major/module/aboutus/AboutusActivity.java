package com.calvevan.major.module.aboutus;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's about page, named by the page-stay report.
 */
public class AboutusActivity extends AppCompatActivity {
}
