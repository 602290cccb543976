package com.example.androidxtbdcargoowner.ui.login;

import com.example.androidxtbdcargoowner.base.BaseActivity;

public class AccountLoginActivity extends BaseActivity {
}
