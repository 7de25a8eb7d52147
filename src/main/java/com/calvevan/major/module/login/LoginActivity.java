package com.calvevan.major.module.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's login page, named by the page-stay report.
 */
public class LoginActivity extends AppCompatActivity {
}
