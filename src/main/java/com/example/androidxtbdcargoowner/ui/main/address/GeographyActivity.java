package com.example.androidxtbdcargoowner.ui.main.address;

import com.example.androidxtbdcargoowner.base.BaseActivity;

public class GeographyActivity extends BaseActivity {
}
