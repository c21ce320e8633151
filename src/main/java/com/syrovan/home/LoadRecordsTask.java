/*
 * Fetches the patrol statistics for the fragment's device and time span off the main thread. It
 * then posts a runnable that replaces the records, recomputes the largest count and longest name
 * that PatrolRecordAdapter scales by, and redraws.
 */
package com.syrovan.home;

import com.syrovan.webservice.ChannelInfo;
import com.syrovan.webservice.DeviceService;

import java.util.ArrayList;
import java.util.Iterator;

final class LoadRecordsTask implements Runnable
{
    final PatrolFragment fragment;

    LoadRecordsTask(PatrolFragment patrolfragment)
    {
        fragment = patrolfragment;
    }

    @Override
    public final void run()
    {
        final ArrayList channelList = DeviceService.queryRecords(fragment.startTime, fragment.endTime, fragment.sn);
        // On a null result nothing is posted, so the spinner stays until the 20-second
        // HideLoadingTask from loadRecords hides it.
        if(channelList != null)
        {
            // These fields are written on the main thread, where the adapter reads them, and the
            // list is redrawn right after.
            fragment.handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    fragment.records.clear();
                    // Both maxima restart at zero on each load; records of type 3, 7 and 5 leave
                    // maxCount at 7.
                    fragment.maxCount = 0;
                    fragment.maxNameLength = 0;
                    ChannelInfo dahuaChannelInfo;
                    for(Iterator iterator = channelList.iterator(); iterator.hasNext(); fragment.records.add(dahuaChannelInfo))
                    {
                        dahuaChannelInfo = (ChannelInfo)iterator.next();
                        if(dahuaChannelInfo.type > fragment.maxCount)
                            fragment.maxCount = dahuaChannelInfo.type;
                        if(dahuaChannelInfo.url.length() > fragment.maxNameLength)
                            fragment.maxNameLength = dahuaChannelInfo.url.length();
                    }
                    // Called directly, not posted, since this code already runs on the main
                    // thread.
                    new UpdateListTask(LoadRecordsTask.this).run();
                }
            });
        }
    }
}
