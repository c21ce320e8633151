/*
 * Plays a live stream from one device channel. The source is either a platform node passed in the
 * launch intent or a LAN device picked by index from LanListActivity's search list. Toolbar
 * controls for recording, capture, stream quality, listening, talk, arming, zoom and PTZ surround
 * the stream. The many static helpers take the activity as an argument, so separate listener,
 * handler, thread and timer classes can drive its views and flags. State is shared through
 * instance flags such as exiting, isBusy and controlsHidden, and through the ClientManager
 * singleton's session, whose playNode is set during setup. onCreate registers three broadcast
 * receivers that end or restart playback on an incoming call, a screen change or the Home key, and
 * onDestroy unregisters them.
 */
package com.syrovan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.custom.HMNewVideoControl;
import com.syrovan.custom.HMPlayView;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.HMStreamChooseControl;
import com.syrovan.home.LanListActivity;
import com.syrovan.home.PatrolFragment;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;

public class PlayActivity extends HMActivity {
	
	public static String textA = "";
	public static String textB = "";
	static String captureFilePath = null; // 录像/抓拍文件路径
	static String currentDevice = null; // 录像/抓拍所用的设备名
	
	private HMNewVideoControl recordVideoControl = null; // 录像
	private HMNewVideoControl captureVideoControl = null; // 抓拍
	private HMNewVideoControl unusedVideoControl = null;
	HMNewVideoControl listenVideoControl = null; // 监听
	private HMNewVideoControl speakVideoControl = null; // 对讲
	HMNewVideoControl armingVideoControl = null; // 布防
	HMStreamChooseControl streamChooseControl = null; // 清晰度
	ImageButton zoomInButton = null; // 放大
	ImageButton zoomOutButton = null; // 缩小
	TextView patrolText = null;
	TextView deviceNameText = null;
	ImageView speakPromptView = null; //说话状态图标
	ImageView helpPromptView = null;
	RelativeLayout topBar = null;
	LinearLayout bottomBar = null;
	ImageView recordDotView = null;
	TextView recordTimeText = null;
	ConfirmDialog promptDialog = null;
	
	HMProgressBar progressBar = null;
	HMProgressBar loadingProgress;
	TextView loadingTextBelow;
	TextView loadingText = null;
	private GridView patrolGrid;
	PatrolItemAdapter patrolAdapter;
	View patrolManageLayout;
	TextView nameText;
	TextView osdText = null;

	int nodeId = 0; // 新平台根设备Id（有可能是NVR）
	int channelId = 0; // 打开视频时使用的通道
	/**
	 * Only read from the "channel" extra and written into playNode in onCreate; the video itself
	 * is opened on channelId.
	 */
	private int channel = 0;	// 通道号
	/**
	 * Expected to be 0, 1 or 2, which showStreamLabel turns into a label; the intent default of 1
	 * shows 高清.
	 */
	int videoStream = 1; // 码流
	/**
	 * Tracks the state used by toggleControls only; setControlsVisible changes the bars without
	 * touching it.
	 */
	boolean controlsHidden = false;
	boolean isSwitching = false;
	/**
	 * Set first thing in exitActivity; the receivers and showErrorAndExit check it so that a
	 * second exit path does not stop and finish again.
	 */
	boolean exiting = false;	// 是否正在退出
	boolean isStreaming = false;
	boolean isListening = false;
	boolean isTalking = false;
	boolean isRecording = false;
	boolean listenInterrupted = false;
	/**
	 * Set by switchStream while a stream switch is pending and reset to false by clearBusy.
	 */
	boolean isBusy = false;
	boolean isCapturing = false;
	int pendingAction = 0x00;

	private final CallReceiver callReceiver = new CallReceiver( this );	// 广播来电
	private final ScreenReceiver screenReceiver = new ScreenReceiver( this ); // 屏幕变化
	private final KeyEventReceiver keyEventReceiver = new KeyEventReceiver( this ); // KEYCODE_HOME键
	int ptzSpeedDefault = 0x05; // 默认云台速度 
	/**
	 * Filled in onCreate from the "ptz_speed" preference in "user_info", falling back to
	 * ptzSpeedDefault (5). On the LAN path it is never read and stays 0. It is passed unchanged
	 * with every PTZ command.
	 */
	int ptzSpeed = 0;	// 设定的云台速度
	String deviceName;
	String deviceGuid;

	final ToastHelper promptHelper = new ToastHelper();

	public HMDefines.OSDInfo osdInfo = null;
	boolean patrolFlag = false;
	/**
	 * Filled once in onCreate with the display size at creation; getTouchArea reads fresh metrics
	 * instead of using this.
	 */
	final DisplayMetrics displayMetrics = new DisplayMetrics();
	
	boolean isLan = false;
    protected boolean isPatrolCapture = false;
    String patrolItemKeys = "";
    /**
     * Index into LanListActivity.lanDevices from the "index" extra; -1 means no LAN device, and
     * loadLanDevice then does nothing.
     */
    int lanIndex = -1;
    Handler handler = new PlayTickHandler( this );

	/**
	 * Reads the whole file into memory in 1024-byte chunks, copying only the count each read
	 * returned. A 2500-byte file takes reads of 1024, 1024 and 452, then -1. An empty file yields
	 * an empty array, while a missing file or any read error prints the stack trace and yields
	 * null, so callers must check for null.
	 */
	public static byte[] readFileBytes( String path ) {
		byte[] result;
		try {
			File file = new File( path );
			FileInputStream inputStream = new FileInputStream( file );
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int i = inputStream.read( buffer );
				if ( i == -1 )
					break;
				outputStream.write( buffer, 0, i );
			}
			inputStream.close();
			outputStream.close();
			result = outputStream.toByteArray();
		} catch ( FileNotFoundException e ) {
			e.printStackTrace();
			result = null;
		} catch ( IOException e ) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Maps the code stream to its label: 0 is 超清, 1 is 高清 and 2 is 标清; any other value leaves the
	 * current label as it was.
	 */
	private void showStreamLabel( int stream ) {
		if ( stream == 0 ) {
			this.streamChooseControl.setStreamText( "超清" );
		} else if ( stream == 1 ) {
			this.streamChooseControl.setStreamText( "高清" );
		} else if ( stream == 2 ) {
			this.streamChooseControl.setStreamText( "标清" );
		}
	}

	/**
	 * The cast relies on onCreate having given helpPromptView an animation-list background.
	 * Showing starts the frames and also pops the help toast; hiding stops the frames.
	 */
	private void setHelpPromptVisible( boolean visible ) {
		AnimationDrawable animation = (AnimationDrawable) this.helpPromptView.getBackground();
		if ( visible ) {
			this.helpPromptView.setVisibility( View.VISIBLE );
			animation.start();
			this.promptHelper.showStringResource( this, R.string.help_prompt );
		} else {
			this.helpPromptView.setVisibility( View.GONE );
			animation.stop();
		}
	}

	/**
	 * Shows or hides both bars, the zoom buttons and the device name together. The patrol label is
	 * touched only when the patrol grid was set up (not LAN and PatrolFragment.needReload).
	 * Showing also restarts the help prompt and its 2-second timer, and controlsHidden is not
	 * changed here.
	 */
	private void setControlsVisible( boolean visible ) {
		if ( visible ) {
			this.topBar.setVisibility( View.VISIBLE );
			this.bottomBar.setVisibility( View.VISIBLE );
			showHelpPrompt();
			this.zoomInButton.setVisibility( View.VISIBLE );
			this.zoomOutButton.setVisibility( View.VISIBLE );
			if (!isLan && PatrolFragment.needReload) {
				this.patrolText.setVisibility( View.VISIBLE );
			}
			this.deviceNameText.setVisibility( View.VISIBLE );
		} else {
			this.topBar.setVisibility( View.GONE );
			this.bottomBar.setVisibility( View.GONE );
			this.zoomInButton.setVisibility( View.GONE );
			this.zoomOutButton.setVisibility( View.GONE );
			if (!isLan && PatrolFragment.needReload) {
				this.patrolText.setVisibility( View.GONE );
			}
			this.deviceNameText.setVisibility( View.GONE );
		}
	}

	// 检查设备是否支持该功能，不支持时发送提示消息
	private boolean hasFunction( int func ) {
		// Reads the capability bits of nodeId from ClientManager; result starts true and each case
		// clears it only when its bit is zero.
		boolean result = true;
		int function = ClientManager.getInstance().getFunctions( this.nodeId );
		// Each function number tests one bit: 1→0x02, 2→0x20, 3→0x40, 4→0x80, 5→0x100, 6→0x200,
		// 7→0x10. For example, with functions 0x22, numbers 1 and 2 pass and 3 fails. Any number
		// outside 1–7 fails.
		switch ( func ) {
		case 1:
			if ( (function & 0x02) != 0 )
				break;
			result = false;
			break;
		case 2:
			if ( (function & 0x20) != 0 )
				break;
			result = false;
			break;
		case 3:
			if ( (function & 0x40) != 0 )
				break;
			result = false;
			break;
		case 4:
			if ( (function & 0x80) != 0 )
				break;
			result = false;
			break;
		case 5:
			if ( (function & 0x100) != 0 )
				break;
			result = false;
			break;
		case 6:
			if ( (function & 0x200) != 0 )
				break;
			result = false;
			break;
		case 7: // 云台控制
			if ((function & 0x10) != 0)
				break;
			result = false;
			break;
		default:
			result = false;
		}
		// A failed check posts empty message 1021 to messageHandler, so initViews must have
		// assigned that handler before any check runs; the caller only gets the boolean.
		if ( !result )
			lifecycleListener.messageHandler.sendEmptyMessage( 1021 );
		return result;
	}
	
	//如果为局域网设备，则加载之
    final void loadLanDevice() {
        if(lanIndex >= 0) {
            // The list entry is cast to LanSearchInfo; a null entry leaves the login, name,
            // channel and labels untouched.
            HMDefines.LanSearchInfo info = (HMDefines.LanSearchInfo) LanListActivity.lanDevices.get(lanIndex);
            if(info != null) {
               // Logs in to the device with the searched address, port and serial number before
               // its name is shown.
               ClientManager.getInstance().loginLanDevice(info.ip, (short) info.port, info.sn, "guest", "");
               deviceName = info.name;
               // For LAN devices the first channel is played (channelCount is a count, not an
               // index), not a channel from the intent.
               channelId = 0;
               nameText.setText(deviceName);
               deviceNameText.setText(deviceName);
            }
        }
    }
	
	// 显示帮助提示动画，并在2秒后执行定时任务
	final void showHelpPrompt() {
		// Runs PlayStatusTimerTask once after 2000 ms on a new Timer thread, so that task runs off
		// the UI thread while the animation starts at once. Unlike setHelpPromptVisible(true), no
		// toast is shown.
		new Timer().schedule( new PlayStatusTimerTask( this ), 2000 );
		AnimationDrawable animation = (AnimationDrawable) this.helpPromptView.getBackground();
		this.helpPromptView.setVisibility( View.VISIBLE );
		animation.start();
	}

	// 退出确认
	final void confirmExit() {
		// Only shows the question; PlayExitConfirmClickListener and PlayExitCancelClickListener
		// decide what happens, and this method never exits by itself.
		this.promptDialog.showMessage( getText( R.string.if_exit_play ).toString(), 
				getText( R.string.yes ).toString(), getText( R.string.no ).toString() );
		this.promptDialog.setPositiveListener( new PlayExitConfirmClickListener( this ) );
		this.promptDialog.setNegativeListener( new PlayExitCancelClickListener( this ) );
	}
	
	// 退出
	final void exitActivity() {
		// Set before anything else so that receivers firing during shutdown see it and do not call
		// exitActivity again.
		this.exiting = true;
		ClientManager.getInstance().stopAll();
		try {
			// Blocks the calling thread for 15 ms after stopAll and before finish; an interrupt
			// just ends the wait early.
			Thread.sleep( 15L );
		} catch ( InterruptedException e ) {
			// ignore
		}
		finish();
	}

	// 按当前码流打开视频
	static void startVideo( PlayActivity activity ) {
		// Opens the video on channelId with the current videoStream and video type 1; the result
		// object is passed to openVideo but not read here. Each call also queues an open-video
		// operation log.
		HMDefines.OpenVideoParam param = new HMDefines.OpenVideoParam();
		param.channel = activity.channelId;
		param.codeStream = activity.videoStream;
		param.videoType = 1;
		HMDefines.OpenVideoRes res = new HMDefines.OpenVideoRes();
		ClientManager.getInstance().openVideo( param, res );
		WebServiceClient.enqueueLog( OperationLogType.LOG_OPEN_VIDEO );
	}

	static boolean clearBusy( PlayActivity activity ) {
		// Always returns false after clearing the flag.
		activity.isBusy = false;
		return false;
	}

	static void startBackgroundThread( PlayActivity activity ) {
		// Starts a PlayLoginThread for this activity, so its work runs off the calling thread.
		new PlayLoginThread( activity ).start();
	}

	static void hideHelpPrompt( PlayActivity activity ) {
		activity.setHelpPromptVisible( false );
	}

	static boolean clearControlsHidden( PlayActivity activity ) {
		// Always returns false after clearing the flag.
		activity.controlsHidden = false;
		return false;
	}

	// 切换控制条的显示与隐藏
	static void toggleControls( PlayActivity activity ) {
		// Flips controlsHidden and applies the same visibility set as setControlsVisible, so both
		// places must change together if a control is added.
		if ( activity.controlsHidden ) {
			activity.controlsHidden = false;
			activity.topBar.setVisibility( View.VISIBLE );
			activity.bottomBar.setVisibility( View.VISIBLE );
			activity.showHelpPrompt();
			activity.zoomInButton.setVisibility( View.VISIBLE );
			activity.zoomOutButton.setVisibility( View.VISIBLE );
			if ( !activity.isLan && PatrolFragment.needReload ) {
				activity.patrolText.setVisibility( View.VISIBLE );
			}
			activity.deviceNameText.setVisibility( View.VISIBLE );
		} else {
			activity.controlsHidden = true;
			activity.topBar.setVisibility( View.GONE );
			activity.bottomBar.setVisibility( View.GONE );
			activity.zoomInButton.setVisibility( View.GONE );
			activity.zoomOutButton.setVisibility( View.GONE );
			if ( !activity.isLan && PatrolFragment.needReload ) {
				activity.patrolText.setVisibility( View.GONE );
			}
			activity.deviceNameText.setVisibility( View.GONE );
		}
	}

	static void startHelpPrompt( PlayActivity activity ) {
		// Schedules PlayTickTask once after 2000 ms on a new Timer thread, then shows the help
		// prompt together with its toast.
		new Timer().schedule( new PlayTickTask( activity ), 2000L );
		activity.setHelpPromptVisible( true );
	}

	static void stopHelpPrompt( PlayActivity activity ) {
		// Hides the prompt directly; the effect is the same as setHelpPromptVisible(false).
		AnimationDrawable animation = (AnimationDrawable) activity.helpPromptView.getBackground();
		activity.helpPromptView.setVisibility( View.GONE );
		animation.stop();
	}

	// 将屏幕分为九宫格，返回触点所在区域：中5、上1、下3、左2、右4，其余为0
	static int getTouchArea( PlayActivity activity, int x, int y ) {
		// Reads the display size on each call rather than using the displayMetrics field.
		// Rect.contains excludes the right and bottom edges. On a 1080×1920 display the centre
		// covers x 360–719 and y 640–1279. A touch at (500, 100) falls in the top cell and returns
		// 1, one at (720, 900) falls in the right cell and returns 4, and a corner touch such as
		// (100, 100) matches no rectangle and returns 0.
		int area = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		if ( new Rect( widthPixels * 1 / 3, heightPixels * 1 / 3, widthPixels * 2 / 3, heightPixels * 2 / 3 )
				.contains( x, y ) ) {
			area = 5;
		} else if ( new Rect( widthPixels * 1 / 3, 0, widthPixels * 2 / 3, heightPixels * 1 / 3 ).contains( x, y ) ) {
			area = 1;
		} else if ( new Rect( widthPixels * 1 / 3, heightPixels * 2 / 3, widthPixels * 2 / 3, heightPixels )
				.contains( x, y ) ) {
			area = 3;
		} else if ( new Rect( 0, heightPixels * 1 / 3, widthPixels * 1 / 3, heightPixels * 2 / 3 ).contains( x, y ) ) {
			area = 2;
		} else if ( new Rect( widthPixels * 2 / 3, heightPixels * 1 / 3, widthPixels, heightPixels * 2 / 3 )
				.contains( x, y ) ) {
			area = 4;
		}
		return area;
	}

	// 当前通道支持对讲时打开对讲
	static void startTalk() {
		// Talk capability and channel are the session's currentChannel, the channel index the video
		// was opened on (channelId).
		int index = ClientManager.getInstance().getSession().getDevice().currentChannel;
		// The null and length checks guard the array read below; for example, with 4 channels a
		// currentChannel of 4 returns without opening talk.
		if ( ClientManager.getInstance().getSession().getDevice().channels == null
				|| ClientManager.getInstance().getSession().getDevice().channels.length <= index )
			return; // 通道能力尚未获取
		if ( ClientManager.getInstance().getSession().getDevice().channels[index].talkSupport > 0 ) {
			HMDefines.ChannelCapacity capacity = ClientManager.getInstance().getSession().getDevice().channels[index];
			// The talk parameters copy the audio codec, sample rate and audio channel count from
			// the channel's capacity entry.
			HMDefines.OpenTalkParam param = new HMDefines.OpenTalkParam();
			param.channel = index;
			param.audioEncode = capacity.audioCodeType;
			param.sample = capacity.audioSample;
			param.audioChannel = capacity.audioChannel;
			ClientManager.getInstance().openTalk( param );
		}
	}

	static void updateControlsVisible( PlayActivity activity, boolean visible ) {
		// Lets outside classes reach the private setControlsVisible; controlsHidden is left as it
		// is.
		activity.setControlsVisible( visible );
	}

	static void updateStreamLabel( PlayActivity activity, int stream ) {
		activity.showStreamLabel( stream );
	}

	static void scanMediaFile( PlayActivity activity, String path ) {
		// Asks the media scanner to index the file at path, with null MIME types so the type is
		// inferred from the extension; PlayMediaScanListener receives the completion callback.
		MediaScannerConnection.scanFile( activity, new String[] { path }, null, new PlayMediaScanListener( activity ) );
	}

	static void logConnectStrategy() {
		// Only logs: modes 1, 2 and 4 each print a strategy name at error level, and any other
		// mode logs nothing.
		switch ( ClientManager.getInstance().getConnectMode() ) {
		case 1:
			Log.e( "PlayActivity", "直连策略" );
			break;
		case 2:
			Log.e( "PlayActivity", "穿透策略" );
			break;
		case 4:
			Log.e( "PlayActivity", "中转策略" );
			break;
		default:
			break;
		}
	}

	// 切换码流
	static void switchStream( PlayActivity activity, int codeStream ) {
		// While isRecording is set, recording is stopped before the stream switch.
		if ( activity.isRecording ) {
			ClientManager.getInstance().stopRecord();
		}
		// The switch keeps the same channelId and video type 1 with the requested codeStream, and
		// goes through switchVideo rather than openVideo.
		HMDefines.OpenVideoParam param = new HMDefines.OpenVideoParam();
		param.channel = activity.channelId;
		param.codeStream = codeStream;
		param.videoType = 1;
		HMDefines.OpenVideoRes res = new HMDefines.OpenVideoRes();
		ClientManager.getInstance().switchVideo( param, res );
		// isBusy stays true until clearBusy resets it. The progress overlay shown below stays up
		// until then as well.
		activity.isBusy = true;
		activity.progressBar.setAnimating( true );
		activity.progressBar.setVisibility( View.VISIBLE );
		// The text below the spinner now names the quality switch, replacing the login text set in
		// onCreate.
		activity.loadingTextBelow.setText( R.string.progress_switch_hd_sd );
		activity.loadingTextBelow.setVisibility( View.VISIBLE );
	}

	// 云台控制，200毫秒后执行停止任务
	static void controlPtz( PlayActivity activity, int command ) {
		// The conditions run left to right. hasFunction(7), which may post message 1021, runs only
		// when playMode is not 1, and its message is posted even if the stream is not running yet.
		if ( ClientManager.getInstance().getSession().playMode != 1 && activity.hasFunction( 7 ) && activity.isStreaming ) {
			int index = ClientManager.getInstance().getSession().getDevice().currentChannel;
			// The command is sent only when the session's current channel exists in the capability
			// array and reports PTZ support; otherwise the call does nothing.
			if ( ClientManager.getInstance().getSession().getDevice().channels != null
					&& ClientManager.getInstance().getSession().getDevice().channels.length > index
					&& ClientManager.getInstance().getSession().getDevice().channels[index].ptzSupport > 0 ) {
				ClientManager.getInstance().sendPtzCommand( activity.channelId, command, activity.ptzSpeed );
				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, such as the UI thread; PlayPtzStopRunnable follows 200 ms later.
				new Handler().postDelayed( new PlayPtzStopRunnable( activity ), 200L );
			}
		}
	}

	// 切换到指定节点播放
	static void switchNode( PlayActivity activity, int node ) {
		activity.patrolFlag = false;
		activity.osdText.setVisibility( View.GONE );
		// Node type 1 plays the node itself on channel 0, and type 4 plays its device node on the
		// channel's index. Any other type keeps the previous nodeId and channelId but still
		// refreshes the name, key and playNode below.
		switch ( ClientManager.getInstance().getNodeType( node ) ) {
		case 1:
			activity.nodeId = node;
			activity.channelId = 0;
			break;
		case 4:
			activity.nodeId = ClientManager.getInstance().getDeviceNodeId( node );
			activity.channelId = ClientManager.getInstance().getChannelInfo( node ).index;
			break;
		default:
			break;
		}
		activity.deviceGuid = ClientManager.getInstance().getDeviceKey( activity.nodeId );
		activity.deviceName = ClientManager.getInstance().getDeviceName( activity.nodeId );
		activity.nameText.setText( activity.deviceName );
		activity.deviceNameText.setText( activity.deviceName );
		// Unlike onCreate, which stores the "channel" extra, playNode here gets the selected node
		// itself.
		ClientManager.getInstance().getSession().playNode.set( activity.nodeId, node );
		// The switch itself runs on PlayChannelSwitchThread, after the labels and session have
		// been updated.
		new PlayChannelSwitchThread( activity, node ).start();
	}

	static void setSpeakPromptVisible( PlayActivity activity, boolean visible ) {
		// The cast relies on the animation-list background set in onCreate; the frames run only
		// while the icon is visible.
		AnimationDrawable animation = (AnimationDrawable) activity.speakPromptView.getBackground();
		if ( visible ) {
			activity.speakPromptView.setVisibility( View.VISIBLE );
			animation.start();
		} else {
			activity.speakPromptView.setVisibility( View.GONE );
			animation.stop();
		}
	}

	static boolean checkFunction( PlayActivity activity, int func ) {
		return activity.hasFunction( func );
	}

	// 提示错误信息并退出
	static void showErrorAndExit( PlayActivity activity, int messageId ) {
		// The toast is shown and the progress overlay cleared even when an exit is already under
		// way; only the exit itself is skipped.
		activity.promptHelper.showStringResource( activity, messageId );
		activity.progressBar.setAnimating( false );
		activity.progressBar.setVisibility( View.GONE );
		if ( !activity.exiting ) {
			activity.exitActivity();
		}
	}

	static void setRecordingVisible( PlayActivity activity, boolean visible ) {
		// The record time text and the animated dot appear and disappear together.
		AnimationDrawable animation = (AnimationDrawable) activity.recordDotView.getBackground();
		if ( visible ) {
			activity.recordTimeText.setVisibility( View.VISIBLE );
			activity.recordDotView.setVisibility( View.VISIBLE );
			animation.start();
		} else {
			activity.recordTimeText.setVisibility( View.GONE );
			activity.recordDotView.setVisibility( View.GONE );
			animation.stop();
		}
	}

	static void restartPlay( PlayActivity activity ) {
		// Patrol mode and the OSD overlay are reset before the restart is handed to RestartThread;
		// ScreenReceiver calls this when the screen comes on.
		activity.patrolFlag = false;
		activity.osdText.setVisibility( View.GONE );
		new RestartThread( activity ).start();
	}

	// 弹出码流选择窗口
	static void showStreamPopup( PlayActivity activity ) {
		View view = LayoutInflater.from( activity ).inflate( R.layout.popup_stream_switch, null );
		// The last argument makes the popup focusable, so it takes key and touch input while it is
		// shown.
		PopupWindow window = new PopupWindow( view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true );
		window.setTouchable( true );
		// Each quality option's listener is given both the activity and the popup window.
		view.findViewById( R.id.fhd ).setOnClickListener( new PlayFhdStreamClickListener( activity, window ) );
		view.findViewById( R.id.hd ).setOnClickListener( new PlayHdStreamClickListener( activity, window ) );
		view.findViewById( R.id.sd ).setOnClickListener( new PlaySdStreamClickListener( activity, window ) );
		window.setTouchInterceptor( new PlayTouchListener( activity ) );
		window.setBackgroundDrawable( activity.getResources().getDrawable( R.drawable.pop_switch_stream_bg ) );
		int[] location = new int[2];
		activity.bottomBar.getLocationOnScreen( location );
		// Gravity RIGHT|BOTTOM makes the offsets count from the screen's right and bottom edges. x
		// is the bottom bar's left screen position plus 20, and y is the bar's height plus 5, so
		// the popup sits just above the bar. For example, a bar at x 0 with height 120 gives
		// offsets 20 and 125.
		window.showAtLocation( activity.streamChooseControl, Gravity.RIGHT | Gravity.BOTTOM, location[0] + 20,
				activity.bottomBar.getHeight() + 5 );
	}

	// 当前通道支持音频时打开监听
	static void startAudio( PlayActivity activity ) {
		// An empty or null channel array only logs. currentChannel, the channel the video was opened
		// on, selects the capability, and the audio is opened on channelId.
		if ( ClientManager.getInstance().getSession().getDevice().channels != null
				&& ClientManager.getInstance().getSession().getDevice().channels.length != 0 ) {
			int index = ClientManager.getInstance().getSession().getDevice().currentChannel;
			// Audio opens only when audioSupport is above zero; otherwise nothing happens and
			// nothing is logged.
			if ( ClientManager.getInstance().getSession().getDevice().channels[index].audioSupport > 0 ) {
				HMDefines.OpenAudioParam param = new HMDefines.OpenAudioParam();
				param.channel = activity.channelId;
				HMDefines.OpenAudioRes res = new HMDefines.OpenAudioRes();
				ClientManager.getInstance().openAudio( param, res );
			}
		} else {
			Log.e( "see1000", "Cannot find the device channel." );
		}
	}

	// 设置消息处理器
	@Override
	public final void initViews() {
		// onCreate posts its delayed runnable on controlHandler and hasFunction posts to
		// messageHandler, so these must be assigned before either of them runs.
		lifecycleListener.controlHandler = new PlayArmingHandler( this );
		lifecycleListener.statusHandler = new PlayMessageHandler( this );
		lifecycleListener.messageHandler = new PlayViewHandler( this );
	}

	// 初始化数据，包括注册广播
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.new_play_activity );
		getWindowManager().getDefaultDisplay().getMetrics( this.displayMetrics );
		// Keeps the screen on while this window is visible.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		this.findViewById( R.id.iv_back ).setOnClickListener( new PlayBackClickListener( this ) );
		this.progressBar = (HMProgressBar) findViewById( R.id.progress );
		this.loadingProgress = (HMProgressBar) this.findViewById( R.id.patrol_progress );
		this.loadingTextBelow = (TextView) this.findViewById( R.id.loading_text_below );
		this.loadingText = (TextView) findViewById( R.id.tv_loading );
		this.osdText = (TextView) findViewById( R.id.osd_text );
		this.recordVideoControl = (HMNewVideoControl) findViewById( R.id.recordvideo );
		this.captureVideoControl = (HMNewVideoControl) findViewById( R.id.capture );
		this.streamChooseControl = (HMStreamChooseControl) findViewById( R.id.videostream );
		this.listenVideoControl = (HMNewVideoControl) findViewById( R.id.listen );
		this.speakVideoControl = (HMNewVideoControl) findViewById( R.id.speak );
		this.armingVideoControl = (HMNewVideoControl) findViewById( R.id.arming );
		this.zoomInButton = (ImageButton) findViewById( R.id.zoomin );
		this.zoomOutButton = (ImageButton) findViewById( R.id.zoomout );
		this.topBar = (RelativeLayout) findViewById( R.id.topbar );
		this.bottomBar = (LinearLayout) findViewById( R.id.bottombar );
		this.recordTimeText = (TextView) findViewById( R.id.record_time );
		this.recordDotView = (ImageView) findViewById( R.id.record_dot );
		// Each prompt icon gets an animation-list background and no foreground image, so the later
		// AnimationDrawable casts hold and the frames are not covered.
		this.recordDotView.setBackgroundResource( R.anim.record_anim );
		this.recordDotView.setImageDrawable( null );
		this.helpPromptView = (ImageView) findViewById( R.id.help_prompt );
		this.helpPromptView.setBackgroundResource( R.anim.help_anim );
		this.helpPromptView.setImageDrawable( null );
		this.speakPromptView = (ImageView) findViewById( R.id.speak_prompt );
		this.speakPromptView.setBackgroundResource( R.anim.speak_anim );
		this.speakPromptView.setImageDrawable( null );
		this.patrolText = (TextView) findViewById( R.id.tv_patrol );
		this.patrolText.setOnClickListener( new PlayPatrolShowClickListener( this ) );
		this.findViewById( R.id.tv_confirm ).setOnClickListener( new PlaySaveRecordClickListener( this ) );
		this.findViewById( R.id.tv_cancel ).setOnClickListener( new PlayPatrolCancelClickListener( this ) );
		this.nameText = (TextView) findViewById( R.id.tv_name );
		this.deviceNameText = (TextView) findViewById( R.id.tv_devicename );
		this.patrolManageLayout = findViewById( R.id.ll_patrol_manage );

		// CallReceiver exits playback when a call rings.
		IntentFilter phoneFilter = new IntentFilter();
		phoneFilter.addAction( "android.intent.action.PHONE_STATE" );
		/*
		 * 这里为超过两个APP响应电话，根据优先级进行优先响应,值越高优先级越高
		 */
		phoneFilter.setPriority( Integer.MAX_VALUE );
		registerReceiver( this.callReceiver, phoneFilter );
		
		// ScreenReceiver resets playback on screen off and restarts it on screen on.
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction( "android.intent.action.SCREEN_OFF" );
		screenFilter.addAction( "android.intent.action.SCREEN_ON" );
		registerReceiver( this.screenReceiver, screenFilter );

		// The Home key is detected through CLOSE_SYSTEM_DIALOGS broadcasts.
		IntentFilter closeDialogsFilter = new IntentFilter( "android.intent.action.CLOSE_SYSTEM_DIALOGS" );
		registerReceiver( this.keyEventReceiver, closeDialogsFilter );

		Intent intent = getIntent();
		// The LAN path takes only the list index. nodeId, channel, videoStream and ptzSpeed keep
		// their field values, and the stream label is not set.
		this.isLan = intent.getBooleanExtra("isLan", false);
        if(this.isLan) {
            lanIndex = intent.getIntExtra("index", -1);
            loadLanDevice();
        } else {
            // The platform path takes node, channel node id, channel number and stream from the
            // intent, with 0, 0, 0 and 1 as defaults.
            this.nodeId = intent.getIntExtra( "nodeId", 0 );
            this.channelId = intent.getIntExtra( "channelnodeId", 0 );	// 通道Id
            this.channel = intent.getIntExtra( "channel", 0 ); // 通道号
            this.videoStream = intent.getIntExtra( "video_stream", 1 );
            this.ptzSpeed = getSharedPreferences( "user_info", MODE_PRIVATE ).getInt( "ptz_speed", ptzSpeedDefault );
            showStreamLabel( this.videoStream );
            ClientManager.getInstance().playChannel( nodeId );
            this.deviceName = ClientManager.getInstance().getDeviceName( this.nodeId );
            this.nameText.setText( this.deviceName );
            this.deviceNameText.setText( this.deviceName );
            this.deviceGuid = ClientManager.getInstance().getDeviceKey( this.nodeId );
    		// Records the node together with the "channel" extra: a DVS channel's node id (0 for a device).
    		ClientManager.getInstance().getSession().playNode.set( this.nodeId, this.channel );
        }
		
		// The patrol upload indicator starts hidden with its message preset, while the main
		// progress bar starts animating from 0 with the login text.
		this.loadingProgress.setAnimating( false );
		this.loadingText.setText( "正在上传巡店记录" );
		this.loadingProgress.setVisibility( View.GONE  );
		this.loadingText.setVisibility( View.GONE );
		this.progressBar.setAnimating( true );
		this.progressBar.setProgress( 0 );
		this.loadingTextBelow.setText( R.string.progress_login_device );

		// Used by confirmExit and dismissed in onDestroy.
		this.promptDialog = new ConfirmDialog( this );
		((HMPlayView) findViewById( R.id.play_view )).setCallback( new PlayGestureListener( this ) );
		
		// 设置录像/抓拍/清晰度/监听/对讲/布防/放大/缩小监听器
		this.recordVideoControl.setCallback( new PlayRecordClickListener( this ) );
		this.captureVideoControl.setCallback( new PlayCaptureClickListener( this ) );
		this.streamChooseControl.setCallback( new PlayStreamChooseClickListener( this ) );
		this.listenVideoControl.setCallback( new PlayListenClickListener( this ) );
		this.speakVideoControl.setCallback( new PlayTalkLongClickListener( this ) );
		this.speakVideoControl.setCallback( new PlayTalkTouchListener( this ) );
		this.armingVideoControl.setCallback( new PlayAlarmClickListener( this ) );
		this.zoomInButton.setOnClickListener( new PlayZoomInClickListener( this ) );
		this.zoomOutButton.setOnClickListener( new PlayZoomOutClickListener( this ) );
		// The patrol grid is built under the same condition that guards patrolText elsewhere, and
		// the adapter also handles item clicks.
		if ( !isLan && PatrolFragment.needReload ) {
			this.patrolGrid = (GridView) findViewById( R.id.gv_patrol );
			this.patrolAdapter = new PatrolItemAdapter( this, (byte) 0 );
			this.patrolGrid.setAdapter( this.patrolAdapter );
			this.patrolGrid.setOnItemClickListener( this.patrolAdapter );
		}
		// Shows the controls at once, which also starts the help prompt and its 2-second timer.
		setControlsVisible( true );
		
		// 5秒后执行延时任务
		lifecycleListener.controlHandler.postDelayed( new PlayDelayedRunnable( this ), 5000L );
	}	// onCreate

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The confirmation dialog is dismissed so it does not outlive the activity window.
		this.promptDialog.dismiss();
		// Each receiver registered in onCreate is unregistered exactly once; unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver( this.callReceiver );
		unregisterReceiver( this.screenReceiver );
		unregisterReceiver( this.keyEventReceiver );
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// Any key other than Back goes to the default handling.
		switch ( keyCode ) {
		default:
			break;
		// Back shows the exit confirmation and is consumed here, so the activity stays until confirmed.
		case KeyEvent.KEYCODE_BACK:
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	// onKeyDown

	// 录像开始后每秒刷新录像时间
	static void startRecordClock( PlayActivity activity ) {
		// The refresh loop runs on ClockRefreshThread, off the UI thread.
		new ClockRefreshThread( activity ).start();
	}

	/**
	 * 类功能描述：播放时if来电，挂断播放页面，该类响应系统广播 
	 */
	public static class CallReceiver extends BroadcastReceiver {
	
		/**
		 * The activity whose playback is stopped; this receiver is created with it and registered
		 * in onCreate.
		 */
		final PlayActivity activity;

		public CallReceiver( PlayActivity activity ) {
			this.activity = activity;
		}

		@Override
		public void onReceive( Context context, Intent intent ) {
			// Only PHONE_STATE is handled, and the call state is read from TelephonyManager rather
			// than from the intent extras.
			if ( intent.getAction().equals( "android.intent.action.PHONE_STATE" ) ) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService( Context.TELEPHONY_SERVICE );
				switch ( telephonyManager.getCallState() ) {
				case TelephonyManager.CALL_STATE_IDLE://挂断
					Log.i( "see1000", "Hang up call." );
					break;
				case TelephonyManager.CALL_STATE_RINGING://响铃
					Log.i( "see1000", "Coming call." );
					// Ringing exits playback once, and a repeat broadcast after the exit has begun
					// is ignored; idle and off-hook states only log.
					if ( activity.exiting )
						break;
					activity.exitActivity();//退出播放状态
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK://摘机(接听或拨打电话)
					Log.i( "see1000", "In call." );
				}
			}
		}
	}

	/**
	 * 类功能描述：播放时屏幕关闭则停止播放，屏幕打开后重新播放
	 */
	public static class ScreenReceiver extends BroadcastReceiver {

		final PlayActivity activity;

		public ScreenReceiver( PlayActivity activity ) {
			this.activity = activity;
		}

		@Override
		public void onReceive( Context context, Intent intent ) {
			// Nothing is stopped or restarted once the activity is exiting.
			if ( activity.exiting )
				return;
			// Screen off calls ActivityUtil.resetPlayState and screen on calls restartPlay; other
			// actions are ignored.
			if ( Intent.ACTION_SCREEN_OFF.equals( intent.getAction() ) ) {
				ActivityUtil.resetPlayState( activity );
			} else if ( Intent.ACTION_SCREEN_ON.equals( intent.getAction() ) ) {
				PlayActivity.restartPlay( activity );
			}
		}
	}

	/**
	 * 类功能描述：播放时按下HOME键，退出播放页面
	 */
	public static class KeyEventReceiver extends BroadcastReceiver {

		final PlayActivity activity;

		public KeyEventReceiver( PlayActivity activity ) {
			this.activity = activity;
		}

		@Override
		public void onReceive( Context context, Intent intent ) {
			// CLOSE_SYSTEM_DIALOGS comes with reason "homekey" when the Home key is pressed.
			if ( Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals( intent.getAction() )
					&& "homekey".equals( intent.getStringExtra( "reason" ) ) && !activity.exiting ) {
				// Any other reason, or a repeat broadcast after exiting has begun, is ignored.
				activity.exitActivity();
			}
		}
	}

}
