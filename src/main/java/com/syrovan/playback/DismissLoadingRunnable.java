/*
 * Dismisses the loading dialog of the display reached through the given ProgressUpdater, each time
 * it runs.
 */
package com.syrovan.playback;

final class DismissLoadingRunnable implements Runnable {
    final ProgressUpdater updater;

    DismissLoadingRunnable(ProgressUpdater updater){
        this.updater = updater;
    }

    public void run() {
        // Posted on every tick with progress above 0, so this dismiss can run many times.
        updater.display.loadingDialog.dismiss();
    }
}
