/*
 * Holds the resultStatus and result entries of a payment result map; a null map, or a missing key,
 * leaves the matching field null.
 */
package com.example.androidxtbdcargoowner.utils;

import java.util.Map;

/**
 * The result map that the Alipay PayTask returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
