package com.syrovan.playback;

final class StopPlaybackRunnable implements Runnable {
    final ProgressUpdater updater;

    StopPlaybackRunnable(ProgressUpdater proUpdater){
        updater = proUpdater;
    }

    public void run() {
        // Posted on every tick with progress above 0, so this dismiss can run many times.
        updater.display.loadingDialog.dismiss();
    }
}
