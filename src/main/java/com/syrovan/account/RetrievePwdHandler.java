/*
 * A subclass with no handleMessage override, so the base Handler drops any message sent to it.
 */
package com.syrovan.account;

import android.os.Handler;

/**
 * The page's own message slot; the page posts nothing to it, the results go to
 * RetrievePwdStartCallback.
 */
final class RetrievePwdHandler extends Handler {
    final RetrievePwdActivity activity;

    RetrievePwdHandler(RetrievePwdActivity owner) {
        activity = owner;
    }
}
