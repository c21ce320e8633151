/*
 * Passes the selected patrol keys, device guid and name, the current time and the bytes read from
 * captureFilePath to DeviceService.savePatrolRecord. It then posts the boolean result to the
 * message handler as a PatrolSaveResultRunnable.
 */
package com.syrovan.client;

final class PatrolSaveRunnable implements Runnable {
    final PlayArmingHandler handler;

    PatrolSaveRunnable(PlayArmingHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // 使用webservice保存巡店记录
        final boolean saved = com.syrovan.webservice.DeviceService.savePatrolRecord(
                String.valueOf(handler.activity.deviceGuid), handler.activity.deviceName, handler.activity.patrolItemKeys,
                System.currentTimeMillis(), PlayActivity.readFileBytes(PlayActivity.captureFilePath));
        handler.activity.lifecycleListener.messageHandler.post(new PatrolSaveResultRunnable(this, saved));
    }
}
