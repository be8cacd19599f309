// Stands in for the HMS SDK's pending result, which is completed through setResult.
package com.huawei.hms.support.api;

import hms.ResultData;

import java.util.concurrent.CountDownLatch;

public class PendingResultImpl {
    public final CountDownLatch countLatch = new CountDownLatch(1);
    public int status;
    public ResultData result;

    public void setResult(int status, ResultData result) {
        this.status = status;
        this.result = result;
    }
}
