/*
 * Shows patrol statistics for one device and date span as a bar list, plus a grid of patrol items
 * that can be selected, added and deleted in edit mode. loadRecords starts LoadRecordsTask on a
 * worker thread. That task and the add and delete tasks send their UI work back through handler,
 * which onCreateView creates before any load begins. The item list is static, so every instance
 * and PatrolListActivity's loader share one list that refreshPatrolItems rebuilds from worker
 * threads. Picker screens return their choices through onActivityResult, which reloads only when
 * something changed.
 */
package com.syrovan.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.utility.AppVersionHelper;
import com.syrovan.utility.BaseFragment;
import com.syrovan.webservice.ConfigInfo;
import com.syrovan.webservice.DeviceService;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatrolFragment extends BaseFragment implements
		Handler.Callback, View.OnClickListener {

    //设备ID
    String sn = "";

    private TextView deviceText;// 设备

	private TextView timeText;// 日期

    private GridView patrolGridView;// 巡查项列表

    private ListView patrolListView;// 巡查统计列表

    private TextView editButton;// 编辑按钮

    //显示正在加载的视图
    View loadingView;

    /**
     * Built with this fragment as callback. Worker tasks post Runnables to it so view changes
     * happen on the main thread; handleMessage declines every message.
     */
    Handler handler;

    // 巡查统计实体列表
    final Vector records = new Vector();
    PatrolRecordAdapter recordAdapter;// 巡查统计适配器
    // 巡查项实体列表
    static final Vector patrolItems = new Vector();
    PatrolItemAdapter itemAdapter;// 巡查项适配器

    /**
     * 编辑状态时的视图
     */
    View editLayout;
    /**
     * Its text doubles as state: onClick reads it to choose between selecting and clearing all,
     * and PatrolItemAdapter.notifyDataSetChanged rewrites it.
     */
    TextView selectAllText;

	/**
	 * Holds the add or delete dialog shown last. Dialog listeners and result tasks dismiss through
	 * this field, so it must be set before they run.
	 */
	AlertDialog dialog;

	int maxCount = 0;// 最大巡查数
	int maxNameLength = 0;// 名字最大长度

    long endTime = System.currentTimeMillis();
    /**
     * 6 × 86,400 × 1000 = 518,400,000 ms, which fits in int, puts the start six days back, so the
     * span covers seven days counting today.
     */
    long startTime = (endTime - (6 * 86400) * 1000);// 默认最近一周的巡查统计

    public static boolean needReload = false;
    /**
     * onResume clears this flag and reloads the records once when it is set.
     */
    public static boolean needReloadOnResume = false;

    /**
     * True if any character of the class occurs anywhere, so "ab#c" is rejected while letters,
     * digits, spaces, hyphens and underscores pass, as in "ab_c". The pattern is recompiled on
     * every call.
     */
    public static boolean containsSpecialChar(String str) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）\u2014\u2014+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

    public static Vector getPatrolItems() {
        return patrolItems;
    }

    /**
     * A null result keeps the old items. Adapters are not notified here, so callers post
     * notifyDataSetChanged on the main thread afterwards.
     */
    public static void refreshPatrolItems() {
        ArrayList list = DeviceService.getConfigList();
        if (list != null) {
            patrolItems.clear();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                patrolItems.add(it.next());
            }
        }
    }

    private void loadRecords() {
        // Spinner first, then a 20-second fallback hide, then the worker thread. The fallback
        // fires even after a successful load, where it only hides the spinner again.
        loadingView.setVisibility(View.VISIBLE);
        handler.postDelayed(new HideLoadingTask(PatrolFragment.this), 20000L);
        new Thread(new LoadRecordsTask(PatrolFragment.this)).start();
    }

    @Override
    public final void reload() {
	}

	@Override
	public final boolean handleMessage(Message message) {
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker changes nothing.
		if (resultCode == Activity.RESULT_OK) {// 对于回传值
			if (requestCode == 9999) {// 选择设备
				// Reloads only for a non-null ID that differs from sn and arrives with a non-empty
				// name; an empty ID then gets the default-all label in place of that name.
				String deviceID = data.getStringExtra("SN");
				String name = data.getStringExtra("name");
				// 设备已改变
				if (deviceID != null && !deviceID.equals(sn) && !TextUtils.isEmpty(name)) {
					sn = deviceID;
					if (deviceID.equals("")) {
						name = "默认为全部";
					}
					deviceText.setText(name);
					loadRecords();
				}
			}
			if (requestCode == 9998) {// 选日期
				long start = data.getLongExtra("startTime", 0);
				long end = data.getLongExtra("endTime", 0);
				// Both extras default to 0 when missing, so a missing or zero time leaves the span
				// unchanged, as does picking the same span again.
				if (start > 0 && end > 0 && (start != startTime || endTime != end)) {
					startTime = start;
					endTime = end;
					String startDate = AppVersionHelper.formatDate(startTime, "yyyy-MM-dd");
					String endDate = AppVersionHelper.formatDate(endTime, "yyyy-MM-dd");
					// The default label at 11sp is used only when the chosen dates, as formatted
					// days, equal six days ago and today. Any other span, such as one ending
					// yesterday, shows start至end at 8.5sp.
					if (AppVersionHelper
							.formatDate(System.currentTimeMillis() - (6 * 86400) * 1000, "yyyy-MM-dd")
							.equals(startDate)
							&& AppVersionHelper.formatDate(System.currentTimeMillis(), "yyyy-MM-dd").equals(endDate)) {
						timeText.setText("默认为最近一周");
						timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					} else {
						timeText.setText(startDate + "至" + endDate);
						timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5F);
					}
					loadRecords();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// A label still reading 全选 means not everything is selected, so the click selects all;
		// otherwise it clears all. notifyDataSetChanged then recomputes the label.
		case R.id.tv_selectall:
			if (selectAllText.getText().equals("全选")) {
				Iterator iterator = patrolItems.iterator();
				while(iterator.hasNext()){
                    ConfigInfo configInfo = ((ConfigInfo)iterator.next());
                    configInfo.enabled = true;
                }
			} else {
                Iterator iterator = patrolItems.iterator();
                while(iterator.hasNext()){
                    ConfigInfo configInfo = ((ConfigInfo)iterator.next());
                    configInfo.enabled = false;
                }
			}
			itemAdapter.notifyDataSetChanged();
			break;
		case R.id.rl_recode:// 详细巡查选项
			getActivity().startActivity(
					new Intent(getActivity(), PatrolListActivity.class)
							.putExtra("startTime", startTime)
							.putExtra("endTime", endTime).putExtra("SN", sn));
			break;
		case R.id.rl_device:// 选择设备
			startActivityForResult(
                    new Intent(getActivity(), SelectDeviceActivity.class), 9999);
			break;
		case R.id.rl_date:// 选择日期
			this
					.startActivityForResult(
							new Intent(getActivity(), SelectTimeActivity.class)
									.putExtra("startTime", startTime)
									.putExtra("endTime", endTime), 9998);
			break;
		case R.id.tv_edit:
			if (editLayout.getVisibility() == View.GONE) {
				editLayout.setVisibility(View.VISIBLE);
				editButton.setText("取消");
			} else {
                editLayout.setVisibility(View.GONE);
                editButton.setText("编辑");
            }
			break;
		case R.id.tv_add:
			if (patrolItems.size() >= 10) {
				Toast.makeText(getActivity(), "巡查项最多只能有10项",
						Toast.LENGTH_SHORT).show();
			} else {
                final EditText nameInput = (EditText) View.inflate(getActivity(), R.layout.add_patrol,
						null);
                // Stored in dialog so DismissDialogListener and AddPatrolResultTask can close it;
                // the confirm listener gets nameInput to read the typed name.
                dialog = new AlertDialog.Builder(getActivity())
						.setTitle("请输入巡查项")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(nameInput)
						.setPositiveButton("确定", new AddPatrolClickListener(PatrolFragment.this, nameInput))
						.setNegativeButton("取消", new DismissDialogListener(PatrolFragment.this))
						.show();
			}

			break;
		case R.id.tv_del:
			dialog = new AlertDialog.Builder(getActivity())
					.setTitle("删除巡查项")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("确定删除？")
					.setPositiveButton("确定",
                            new DeletePatrolClickListener(PatrolFragment.this))
                    .setNegativeButton("取消", new CancelDeleteListener(PatrolFragment.this))
					.show();
			break;
		default:
			break;
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		handler = new Handler(this);
		// The picker is never attached to the view tree; its selection is only used to rewrite
		// startTime and endTime below.
		CalendarPickerView calendarView = new CalendarPickerView(getActivity(),null);
		Calendar calendar = Calendar.getInstance();
		ArrayList selectDate = new ArrayList();
		// 回到选择日期前的状态
		calendar.setTimeInMillis(startTime);
		selectDate.add(calendar.getTime());
		calendar.setTimeInMillis(endTime);
		selectDate.add(calendar.getTime());

		// 获取一年前的日期
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		// 获取第二天，作为可选范围的最后一天
		Calendar nextDay = Calendar.getInstance();
		nextDay.setTimeInMillis(System.currentTimeMillis());
		nextDay.add(Calendar.DAY_OF_MONTH, 1);
		// 设置可选范围
		calendarView
				.init(lastYear.getTime(), nextDay.getTime())
				.inMode(CalendarPickerView.SelectionMode.RANGE)
				.withSelectedDates(selectDate);

		// 取出选择的日期
			List selectedDates = calendarView.getSelectedDates();
			if (selectedDates != null && selectedDates.size() > 0) {
				if (selectedDates.size() == 1) {
					startTime = ((Date) selectedDates.get(0)).getTime();
					// 一天减去一分钟
					long dayMinusOneMinute = (24 * 60 * 60) * 1000 - 60 * 1000;
					endTime = (startTime + dayMinusOneMinute);
				} else {
					// With several dates the first and last bound the span. For three selected
					// days, start is the first day and end is the third day's date plus 23:59.
					Date startDate = (Date) selectedDates.get(0);
					Date endDate = (Date) selectedDates.get(selectedDates
							.size() - 1);
					startTime = startDate.getTime();
					// 一天减去一分钟
					long dayMinusOneMinute = (24 * 60 * 60) * 1000 - 60 * 1000;
					endTime = endDate.getTime() + dayMinusOneMinute;
			}
		}

		View root = inflater.inflate(R.layout.patrol_fragment, container,
				false);
        deviceText = (TextView) root.findViewById(R.id.tv_device);
        timeText = (TextView) root.findViewById(R.id.tv_time);

		root.findViewById(R.id.rl_device).setOnClickListener(this);
		root.findViewById(R.id.rl_date).setOnClickListener(this);
		root.findViewById(R.id.rl_recode).setOnClickListener(this);
		editButton = (TextView) root.findViewById(R.id.tv_edit);
		editButton.setOnClickListener(this);

		// These views come from the hosting activity's layout rather than root, so that layout
		// must already be in place when the fragment view is created.
		editLayout = getActivity().findViewById(R.id.rl_edit_patrol);
        selectAllText = (TextView) this.getActivity().findViewById(R.id.tv_selectall);
        selectAllText.setOnClickListener(this);
		getActivity().findViewById(R.id.tv_del).setOnClickListener(this);
		getActivity().findViewById(R.id.tv_add).setOnClickListener(this);

		loadingView = root.findViewById(R.id.hpb_loading);
        patrolListView = (ListView) root.findViewById(R.id.lv_patrol);
		recordAdapter = new PatrolRecordAdapter(this, (byte) 0);
		patrolListView.setAdapter(recordAdapter);

		this.patrolGridView = (GridView) root.findViewById(R.id.gv_patrol);
		itemAdapter = new PatrolItemAdapter(this, (byte) 0);
		patrolGridView.setAdapter(itemAdapter);
		patrolGridView.setOnItemClickListener(itemAdapter);
		loadRecords();
		return root;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Cleared before reloading, so later resumes do not reload again unless it is set anew.
		if (PatrolFragment.needReloadOnResume) {
            PatrolFragment.needReloadOnResume =false;
            this.loadRecords();
        }

        if(this.editLayout.getVisibility() ==View.VISIBLE){
            this.editButton.setText("取消");
        }else{
            this.editButton.setText("编辑");
        }

        // Redraws the grid and recomputes the select-all label, picking up changes made to the
        // shared item list while the fragment was paused.
        this.itemAdapter.notifyDataSetChanged();
	}
}
