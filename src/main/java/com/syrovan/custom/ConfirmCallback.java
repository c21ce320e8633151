/*
 * Takes no arguments, so a receiver has to read the settled value from its source.
 */
package com.syrovan.custom;

/**
 * Called when the user has settled a value (HMTurn calls it on each change).
 */
public interface ConfirmCallback {
    void onConfirm();
}
