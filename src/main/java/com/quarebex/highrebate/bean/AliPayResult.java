/*
 * Copies the status and result strings out of a payment call's result map once, at construction.
 */
package com.quarebex.highrebate.bean;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2; resultStatus "9000" means paid.
 */
public class AliPayResult {
    public String resultStatus;
    public String result;

    public AliPayResult(Map<String, String> rawResult) {
        // A key absent from the map leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
