/*
 * Background loop for WebServiceClient's operation log. It moves loginState from 0 (logged out)
 * through 1 (just logged in) to 2, then sends queued log types one at a time. It runs until
 * WebServiceClient.running turns false, which is checked only between iterations, so a stop waits
 * for the current sleep or SOAP call.
 */
package com.syrovan.webservice;

import android.util.Log;

final class OperationLogWorker implements Runnable {
    @Override
    public final void run() {


        while (WebServiceClient.running) {
            if (WebServiceClient.loginState == 0) {//没有登录成功
                // user login first
                OperationResult result = WebServiceClient.login(WebServiceClient.user, WebServiceClient.password);
                // A null result means the SOAP call failed, and any nonzero code is a rejected
                // login. Either way the state stays 0 and the login is tried again.
                if (result != null && result.getCode() == 0) {
                    WebServiceClient.loginState = 1;
                } else try {//登录失败，1s后重试
                    Thread.sleep(2 * WebServiceClient.LOG_WORKER_THREAD_SLEEP_MS);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            } else if (WebServiceClient.loginState == 1) {//登录刚刚成功
                try {//等待5*100ms
                    Thread.sleep(WebServiceClient.OPEN_PORTAL_WAITING);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                WebServiceClient.loginState = 2;
                Log.e(WebServiceClient.TAG, "Login success.");
            } else if (WebServiceClient.loginState == 2) {//登录成功
                if (WebServiceClient.logQueue.isEmpty()) {
                    try {//查看Queue中是否有内容，如果没有内容，500ms检查一次
                        Thread.sleep(WebServiceClient.LOG_WORKER_THREAD_SLEEP_MS);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                } else {
                    synchronized (WebServiceClient.logQueue) {
                        if (WebServiceClient.logQueue.isEmpty()) {
                            // queue may be emptied while waiting for the lock.
                        } else {
                            // The entry is removed from the queue before it is sent, so a failed
                            // AddOperationLog call is not retried.
                            OperationLogType operationtype = (OperationLogType) WebServiceClient.logQueue.poll();//取出队列头部元素，不然队列上次有元素
                            Log.e(WebServiceClient.TAG, "operationtype---------\u3010 " + operationtype.logType + " \u3011");
                            WebServiceClient.addOperationLog(operationtype);
                        }
                    }
                }
            }
        }
    }
}
