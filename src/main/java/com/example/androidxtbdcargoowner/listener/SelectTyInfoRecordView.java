package com.example.androidxtbdcargoowner.listener;

/**
 * Held by WalletPresenter; no request reports to it.
 */
public interface SelectTyInfoRecordView {
}
