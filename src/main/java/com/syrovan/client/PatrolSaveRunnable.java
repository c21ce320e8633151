package com.syrovan.client;

/**
 * Blocking web-service save, kept off the UI thread; the timestamp is taken at send time in
 * milliseconds.
 */
final class PatrolSaveRunnable implements Runnable {
    final PlayArmingHandler task;

    PatrolSaveRunnable(PlayArmingHandler task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // 使用webservice保存巡店记录
        final boolean saved = com.syrovan.webservice.DeviceService.savePatrolRecord(
                String.valueOf(task.activity.deviceGuid), task.activity.deviceName, task.activity.emptyText,
                System.currentTimeMillis(), PlayActivity.readFileBytes(PlayActivity.captureFilePath));
        // Views may only change on the handler's thread, so the result is posted there.
        task.activity.lifecycleListener.messageHandler.post(new PatrolSaveResultRunnable(this, saved));
    }
}
