package com.example.androidxtbdcargoowner.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of every activity: an AppCompat (and so Fragment) activity.
 */
public abstract class BaseEventActivity extends AppCompatActivity {
}
