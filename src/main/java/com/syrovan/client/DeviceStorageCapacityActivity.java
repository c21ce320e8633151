/*
 * Shows one device's name, SN and storage figures taken from the launching Intent, and draws used
 * versus available space as a two-slice pie chart. onCreate reads the extras and parses the two
 * numbers into storageValues, with used at index 0 and available at index 1. It then fills the
 * text views and calls setupChart. setupChart styles the chart and legend and sums storageValues.
 * It then either draws one grey "no data" slice when the sum is 0, or hands off to fillChart,
 * which builds the real slices in legendLabels order.
 */
package com.syrovan.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.syrovan.client.yun.R;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceStorageCapacityActivity extends HMActivity {

	private TextView nameView;

	private TextView snView;

	private TextView usedView;

	private TextView availableView;

	private String deviceName;

	private String sn;

	private String availableText;

	private String usedText; //已使用空间

	private PieChart chart;

	/**
	 * Raw list whose index order matters, because fillChart pairs entry i with legendLabels[i] and
	 * with the i-th colour it adds.
	 */
	ArrayList storageValues; //0和1用于存放已使用空间 和 可用空间

	/**
	 * Index-aligned with storageValues and the colour list in fillChart; its length of 2 decides
	 * how many values fillChart reads.
	 */
	private static final String[] legendLabels = { "已占用空间", "剩余空间" };

	private ImageButton backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.device_storage_capacity_activity);

		//定义控件
		backButton = (ImageButton) findViewById(R.id.iv_back);

		backButton.setOnClickListener(new DeviceStorageCloseClickListener(this));

		Intent intent = getIntent();
		
		sn = intent.getStringExtra("sn");
		deviceName = intent.getStringExtra("devicename");
		availableText = intent.getStringExtra("capacityavailable");//可用存储空间
		usedText = intent.getStringExtra("usedstorage");//已使用空间
		
		// Filled before setupChart runs, since setupChart sums this list to pick its branch.
		storageValues = new ArrayList();
		
		// The parsed ints only feed the chart; the text views below show the raw extra strings
		// with "GB" appended.
		int availableValue = Integer.parseInt(availableText);
		int usedValue = Integer.parseInt(usedText);
		
		storageValues.add(usedValue); //0
		storageValues.add(availableValue); //1
		
		nameView = (TextView) findViewById(R.id.device_name);
		snView = (TextView) findViewById(R.id.device_sn);
		usedView = (TextView) findViewById(R.id.used_storage);
		availableView = (TextView) findViewById(R.id.capacity_available);
		
		nameView.setText(deviceName);
		snView.setText(sn);
		usedView.setText(usedText+"GB");
		availableView.setText(availableText+"GB");
		
		chart = (PieChart) findViewById(R.id.storage_capacity_piechart);
		
		// Must come after storageValues is filled and the chart view is found, or the total below
		// would be 0 or the chart missing.
		setupChart(chart);

	}
	
	@Override
	public final void initViews() { }
	
	private void setupChart(PieChart pieChart) {

		// With percent values on, PercentFormatter labels show each slice's share; for example,
		// used 30 and available 90 display as 25% and 75%.
		pieChart.setUsePercentValues(true);
		pieChart.getDescription().setEnabled(false);

		pieChart.setExtraOffsets(0, 10, 0, 10);

		pieChart.setDrawEntryLabels(false);

		pieChart.setDragDecelerationFrictionCoef(0.9f);

		pieChart.setRotationEnabled(true);
		pieChart.setHighlightPerTapEnabled(true);
		pieChart.setDrawCenterText(true);

		pieChart.setRotationAngle(60);
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(62f);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColor(Color.WHITE);
		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);

		Legend mLegend = pieChart.getLegend(); //设置比例图

		mLegend.setEnabled(true);//显示比例图
		mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		mLegend.setDrawInside(false);
		mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);

		//总空间 为0表示没数据
		int total = 0;

		// The sum only chooses the branch; slice shares come from the library's percent mode, not
		// from this total.
		for (int i = 0; i < storageValues.size(); i++) {
			total += ((Integer) storageValues.get(i)).intValue();
		}

		// With both values 0 there is nothing to proportion, so a single grey entry of value 1 is
		// drawn, which fills the ring and reads 100%.
		if (total == 0) { //没数据
			List<PieEntry> entries = new ArrayList<PieEntry>();
			entries.add(new PieEntry(1, "无数据"));

			PieDataSet dataSet = new PieDataSet(entries, null);
			ArrayList colors = new ArrayList();
			colors.add(Color.rgb(153, 153, 153));
			dataSet.setColors(colors);
			dataSet.setValueFormatter(new PercentFormatter());

			PieData data = new PieData(dataSet);
			data.setValueTextSize(11f);
			data.setValueTextColor(Color.DKGRAY);

			pieChart.setData(data); //把数据设置进去
			pieChart.highlightValues(null);
			pieChart.invalidate();

		} else if (total > 0) { //有数据
			fillChart(pieChart); //填充饼图的View
		}

		// Runs for both branches, animating for 1500 ms along the X axis.
		pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
	}

	/*
	 *  填充饼图
	 *  */
	private void fillChart(PieChart pieChart) {

		List<PieEntry> entries = new ArrayList<PieEntry>();

		for (int i = 0; i < legendLabels.length; i++) {

			// Goes from the boxed Integer through its decimal string to a Float, for example 30 to
			// 30.0f, because PieEntry takes a float value.
			Float x = Float.valueOf(((Integer) storageValues.get(i)).toString()) ; 
			entries.add(new PieEntry(x, legendLabels[i].toString()));
		}

		PieDataSet dataSet = new PieDataSet(entries, null);

		dataSet.setSliceSpace(3f); //饼图中间的空隙
		dataSet.setSelectionShift(10f);

		ArrayList colors = new ArrayList();
		// Colour order must follow legendLabels: index 0 is used space and index 1 is remaining
		// space.
		colors.add(Color.rgb(27, 145, 255));//已使用空间 蓝色
		colors.add(Color.rgb(255, 142, 91));//剩余空间 橙色

		dataSet.setColors(colors);
		dataSet.setValueFormatter(new PercentFormatter());
		dataSet.setValueLinePart1OffsetPercentage(80.f);
		dataSet.setValueLinePart1Length(0.5f);
		dataSet.setValueLinePart2Length(0.5f);
		dataSet.setValueLineColor(Color.RED);
		// Values are drawn outside the slices, so the value-line part lengths and offset set above
		// decide where the labels sit.
		dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		PieData data = new PieData(dataSet);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.DKGRAY);

		pieChart.setData(data);
		pieChart.highlightValues(null);
		pieChart.invalidate();
	}

}
