/*
 * Interface that declares no methods; HttpUtils keeps a field of this type.
 */
package com.example.androidxtbdcargoowner.http;

public interface NetInterface {
}
