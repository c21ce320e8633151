/*
 * Adapter for the playback file list, with one row per entry of PlaybackFileList.files. Each row
 * is a SwipeDeleteLayout that pairs a record item view with a delete view beside it. A ViewHolder
 * stored as the row's tag keeps the checkbox and name view, so recycled rows skip inflation. For
 * remote playback the row name is the record start time plus a label chosen from the record type;
 * for local playback the name view is not set here.
 */
package com.syrovan.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

/**
 * 回放文件列表适配器
 */
public final class PlaybackFileAdapter extends BaseAdapter
{
    /**
     * Activity whose files list supplies the row count and the record data.
     */
    final PlaybackFileList fileList; // 文件列表对象

    /**
     * Applied to every row's checkbox on each getView call; starts hidden.
     */
    private int checkBoxVisibility = View.GONE; // 多选按钮是否显示
    private Context context;

    //通过构造放传入context
    public PlaybackFileAdapter(PlaybackFileList fileList, Context context)
    {
        this.fileList = fileList;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return this.fileList.files.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position itself, not the file entry.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView == null)
        {
            holder = new ViewHolder(this);
            // Both views are inflated with no parent, so SwipeDeleteLayout sets their layout
            // params itself.
            View front = LayoutInflater.from(this.fileList.getBaseContext()).inflate(R.layout.new_local_record_item, (ViewGroup)null);
            View back = LayoutInflater.from(this.fileList.getBaseContext()).inflate(R.layout.new_local_record_delete_item, (ViewGroup)null);
            holder.checkBox = (CheckBox)front.findViewById(R.id.cb_multi);
            holder.nameView = (TextView)front.findViewById(R.id.tv_recordfile_name);
            SwipeDeleteLayout swipeDeleteLayout = new SwipeDeleteLayout(front,back);
            // The holder is the tag of the SwipeDeleteLayout, which is the view handed back and
            // later recycled as convertView.
            swipeDeleteLayout.setTag(holder);
            convertView = swipeDeleteLayout;
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.checkBox.setVisibility(this.checkBoxVisibility);

        if(!ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback)
        {
            // Label order: a "/nvs/" name with type 4 first, then types 1, 3, 5 or 7 as manual,
            // then 2 or 6 as alarm, then any other type 4 as scheduled. The | operators in the
            // conditions give the same result as || here.
            if((((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.fileName).startsWith("/nvs/")&&((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType==4)
            {
                //NVS定时录像
                holder.nameView.setText(((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.startTime + " nvs|定时录像");
            }
            else if(((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType == 1 | ((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType == 3 | ((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType == 5 | ((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType == 7)
            {
                //手动录像
                holder.nameView.setText(((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.startTime + " 手动录像");
            }
            else if(((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType == 6 | ((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType == 2 )
            {
                // Types 2 and 6 get the alarm label after the start time.
                holder.nameView.setText(((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.startTime + " 报警录像");
            }
            else if(((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.recordType == 4)
            {
                // A type matching no branch leaves the name view unchanged.
                holder.nameView.setText(((RemoteRecordItem)this.fileList.files.get(position)).fileInfo.startTime + " 定时录像");
            }

        }

        // Returns the SwipeDeleteLayout, either newly built or recycled.
        return convertView;
    }
}
