package com.example.androidxtbdcargoowner.ui.main.evaluate;

import com.example.androidxtbdcargoowner.base.BaseActivity;

public class PostEvaluateActivity extends BaseActivity {
}
