/*
 * Wraps the key/value map returned by the pay call, copying its two entries into fields.
 */
package com.pritedor.lifetree.main.my.entity;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果; resultStatus "9000" = 支付成功
 */
public class PayResultEntity {
    private String resultStatus;
    private String result;

    public PayResultEntity(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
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
