package com.example.androidxtbdcargoowner.bean;

/**
 * Holder only named in signatures; no member of it is read.
 */
public class UpdateOrderDriverBean {
}
