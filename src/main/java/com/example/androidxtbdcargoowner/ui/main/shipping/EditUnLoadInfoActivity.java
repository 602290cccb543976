package com.example.androidxtbdcargoowner.ui.main.shipping;

import com.example.androidxtbdcargoowner.base.BaseActivity;

public class EditUnLoadInfoActivity extends BaseActivity {
}
