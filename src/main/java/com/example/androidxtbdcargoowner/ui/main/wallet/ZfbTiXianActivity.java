package com.example.androidxtbdcargoowner.ui.main.wallet;

import com.example.androidxtbdcargoowner.base.BaseActivity;

public class ZfbTiXianActivity extends BaseActivity {
}
