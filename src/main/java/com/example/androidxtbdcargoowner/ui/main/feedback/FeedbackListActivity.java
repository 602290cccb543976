package com.example.androidxtbdcargoowner.ui.main.feedback;

import com.example.androidxtbdcargoowner.base.BaseActivity;

public class FeedbackListActivity extends BaseActivity {
}
