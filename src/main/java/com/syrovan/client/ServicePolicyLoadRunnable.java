/*
 * Builds an https URL from the session's login ip and port plus /servicepolicy.html and loads it
 * into the activity's WebView.
 */
package com.syrovan.client;

import com.syrovan.task.ClientManager;

final class ServicePolicyLoadRunnable implements Runnable {
    final ServicePolicyActivity activity;

    ServicePolicyLoadRunnable(ServicePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String url = "https://" + ClientManager.getInstance().getSession().loginInfo.ip
                + ":" + ClientManager.getInstance().getSession().loginInfo.port + "/servicepolicy.html";
        activity.webView.loadUrl(url);
    }
}
