/*
 * Static SOAP client for the management server. callService sends one request and keeps the
 * session cookie from a reply to a request sent without a cookie; login clears that cookie and
 * authenticates afresh. enqueueLog queues operation logs, and an OperationLogWorker thread sends
 * them; startLogThread launches it and stopLogThread joins it, sharing the static running,
 * loginState, cookie and logQueue fields.
 */
package com.syrovan.webservice;

import android.text.TextUtils;
import android.util.Log;

import com.syrovan.task.ClientManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class WebServiceClient {
    // info
    public static String serviceUrl = "http://service.example/service";
    public static String servicePath = "/service/clientex.asmx";
    public static String protocol = "https://";
    /**
     * These are read once at class load; startLogThread reads them again, so the worker uses a
     * changed login.
     */
    public static String user = ClientManager.getInstance().getConfig().loginInfo.user;
    public static String password = ClientManager.getInstance().getConfig().loginInfo.password;
    public static String cookie = null;
    /**
     * volatile so the worker thread sees a stop request made from another thread.
     */
    static volatile boolean running = false;
    public static final String TAG = "WebService";
    static final int LOG_WORKER_THREAD_SLEEP_MS = 500;
    static final int OPEN_PORTAL_WAITING = LOG_WORKER_THREAD_SLEEP_MS;
    static final int  LOG_ACTION_MAX=100;

    /**
     * 0 means logged out, 1 just logged in, 2 ready to send. The worker writes it, and
     * stopLogThread resets it to 0.
     */
    static int loginState = 0;

    /**
     * Placeholder until startLogThread runs; joining it before then returns at once because it was
     * never started.
     */
    static Thread logThread = new Thread();

    /**
     * Holds at most 100 entries. enqueueLog uses offer, so an entry that arrives when the queue is
     * full is dropped without blocking.
     */
    static BlockingQueue logQueue = new LinkedBlockingQueue(100);

    public WebServiceClient() {
    }

    public static OperationResult login(final String userName, String password) {
        String methodName = "AuthenticateV2";

        OperationResult result = null;
        // Clearing the cookie sends the login without one, so callService records this reply's
        // Set-Cookie as the new session.
        cookie = null;

        @SuppressWarnings("rawtypes")
        LinkedHashMap authParams = new LinkedHashMap();
        authParams.put("name", userName);
        authParams.put("pass", password);

        SoapObject response = (SoapObject) callService(methodName, authParams);
        authParams.clear(); // 清除参数

        if (response != null) {
            Log.e(TAG, "AuthenticateV2:" + response.toString());
            result = new OperationResult();

            // Code and Description are read as property text, and Code is parsed as a decimal int.
            result.setCode(Integer.valueOf(response.getProperty("Code").toString()).intValue());
            result.setDescription(response.getProperty("Description").toString());

            Log.e(TAG, "result:" + result.getCode() + "--" + result.getDescription());

        }

        return result;
    }


    static Object callService(String methodName, @SuppressWarnings("rawtypes") LinkedHashMap params) {
        Object result = null;

        SoapObject request = new SoapObject(serviceUrl, methodName);

        // Parameters are added in map insertion order, and the value under pass is masked in the
        // debug log.
        if (null != params && params.size() > 0) {
            for (Object key : params.keySet()) {
                Log.d(TAG, key + "=" + ("pass".equals(key) ? "***" : params.get(key)));
                request.addProperty(key.toString(), params.get(key));
            }
        }

        // 需要数据传递，发送出envelope.如果不需要传递数据
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.bodyOut = request;
        // 如果服务器要求dotNet格式，则需要这样
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // The endpoint is protocol, login ip, a colon, the login port cast to int, then
        // servicePath. The SOAP action is serviceUrl, a slash and the method name.
        HttpTransportSE transport = new HttpTransportSE(protocol+ClientManager.getInstance().getConfig().loginInfo.ip+":"
                         + (int) ClientManager.getInstance().getConfig().loginInfo.port+servicePath);

        try {
            // While a cookie is held, response headers are not inspected, so only a new login
            // replaces the cookie.
            if (!TextUtils.isEmpty(cookie)) {
                List headers = new ArrayList<HeaderProperty>();
                HeaderProperty cookieHeader = new HeaderProperty("Cookie", cookie);
                Log.e(TAG, "send cookie");
                headers.add(cookieHeader);

                transport.call(serviceUrl + "/" + methodName, envelope, headers);
            } else {
                List headers = transport.call(serviceUrl + "/" + methodName, envelope, null);

                Iterator<HeaderProperty> iter = headers.iterator();
                while (iter.hasNext()) {
                    HeaderProperty header = iter.next();
                    String key = header.getKey();
                    String value = header.getValue();

                    if (key != null) {
                        if (key.equals("Set-Cookie")) {
                            cookie = value;
                            Log.e(TAG, "receive cookie");
                        }
                    }
                }

            }
            result = envelope.getResponse();
        } catch (Exception re) {
            re.printStackTrace();
        }

        return result;
    }

    public static Thread startLogThread(){
        user = ClientManager.getInstance().getConfig().loginInfo.user;
        password = ClientManager.getInstance().getConfig().loginInfo.password;
        // running must be true before start, or the worker's loop would exit at once.
        running = true;
        logThread = new Thread(new OperationLogWorker());
        logThread.start();
        return logThread;
    }
    

    public static void addOperationLog(OperationLogType operationtype)
    {

        String methodName = "AddOperationLog";
        @SuppressWarnings("rawtypes")
        LinkedHashMap params = new LinkedHashMap();

        params.put("logtype", operationtype.logType);//注意和服务器通信的参数类型
        
        callService(methodName, params);

        params.clear();


    }


    public static Thread stopLogThread(){
        running = false;
        // The sleep and join let the worker finish its current sleep or SOAP call. loginState is
        // reset afterwards, so the next start logs in again.
        try {
            Thread.sleep(1000);
            logThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        loginState = 0;
        Log.e(TAG, "--------------stop OperationLogType------------");
        return logThread;
    }


    public static void enqueueLog(OperationLogType operationType) {
        if (operationType.logType <= LOG_ACTION_MAX) {
            logQueue.offer(operationType);
        }
    }

    public static void logout() {
        // The worker is stopped before Logout is sent, and the cookie is cleared even when no
        // Logout call is made.
        stopLogThread();
        if (!TextUtils.isEmpty(cookie)) {
            callService("Logout", null);
        }
        cookie = null;
    }
}
