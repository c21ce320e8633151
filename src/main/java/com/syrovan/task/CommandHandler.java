/*
 * Runs the app's client commands one at a time on a background thread of their own. Callers queue
 * a command number with execute; handleMessage turns it into a new task through createTask and
 * runs it on that thread. The task reports back by posting a result code to one of the shared
 * handler slots through sendResult or sendResultWithData. The constructor fills the slots once,
 * and all of them point at the same target handler. A self-rescheduling tick, started with
 * startTimer and stopped with stopTimer, checks the platform session every 30 s and queues
 * RECONNECT_SERVER when the session is gone while State still says logged in.
 */
package com.syrovan.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The command thread. ClientManager queues commands here; each runs its task, one at a time, and
 * the task posts its result code through the handler slots below, which all lead to the
 * EventManager and from there to the current screen.
 */
final class CommandHandler extends Handler {

    /**
     * Command numbers, used as the Message what value. Each must stay distinct and have a case in
     * createTask, or handleMessage silently ignores it. The timer tick travels as a Runnable, not
     * as a what value, so it can't clash with these.
     */
    static final int INIT_SDK = 1;
    static final int UNINIT_SDK = 2;
    static final int UPGRADE_INFO = 3;
    static final int CHECK_STATUS = 4;
    static final int CONNECT_SERVER = 5;
    static final int RECONNECT_SERVER = 6;
    static final int DISCONNECT_SERVER = 7;
    static final int GET_DEVICE_LIST = 8;
    static final int GET_USER_INFO = 9;
    static final int GET_TRANSFER_INFO = 10;
    static final int GET_TREE = 11;
    static final int REFRESH_LOCAL_DEVICES = 12;
    static final int SORT_TREE = 13;
    static final int FILTER_TREE = 14;
    static final int LOGIN_DEVICE = 15;
    static final int LOGIN_DEVICE_BY_ID = 16;
    static final int GET_DEVICE_INFO = 17;
    static final int GET_CHANNEL_CAPACITY = 18;
    static final int START_VIDEO = 19;
    static final int CLOSE_VIDEO = 20;
    static final int SWITCH_HD_SD = 21;
    static final int START_AUDIO = 22;
    static final int CLOSE_AUDIO = 23;
    static final int START_TALK = 24;
    static final int CLOSE_TALK = 25;
    static final int ARMING = 26;
    static final int DISARMING = 27;
    static final int GET_ALARM_STATE = 28;
    static final int START_LOCAL_RECORD = 29;
    static final int STOP_LOCAL_RECORD = 30;
    static final int LOCAL_CAPTURE = 31;
    static final int BIND_DEVICE = 32;
    static final int BIND_DEVICE_RETRY = 33;
    static final int UNBIND_DEVICE = 34;
    static final int CHECK_USER_EXIST = 35;
    static final int REGISTER_BY_MOBILE = 36;
    static final int REGISTER_BY_EMAIL = 37;
    static final int REQUEST_CAPTCHA = 38;
    static final int RESET_PASSWORD_BY_EMAIL = 39;
    static final int RESET_PASSWORD_BY_MOBILE = 40;
    static final int SAVE_TOKEN = 41;
    static final int OPEN_LAN_SEARCH = 42;
    static final int CLOSE_LAN_SEARCH = 43;
    static final int WIFI_CONFIG = 44;
    static final int SET_SERVER_PRIVACY = 45;
    static final int START_LOCAL_PLAYBACK = 46;
    static final int STOP_LOCAL_PLAYBACK = 47;
    static final int PAUSE_PLAYBACK = 48;
    static final int RESUME_PLAYBACK = 49;
    static final int START_REMOTE_PLAYBACK = 50;
    static final int PAUSE_REMOTE_PLAYBACK = 51;
    static final int RESUME_REMOTE_PLAYBACK = 52;
    static final int STOP_REMOTE_PLAYBACK = 53;
    static final int START_TIMER = 54;
    static final int STOP_TIMER = 55;

    /** How often the timer checks the platform connection. */
    private static final long TIMER_PERIOD = 30000L;

    /**
     * Two named slots for the result target. The constructor sets both to the same handler, so a
     * task reaches the same destination whichever slot it uses.
     */
    static final class Handlers {
        Handler resultHandler;
        Handler controlHandler;
    }

    static final class Client {
        Handler handler;
    }

    /** Where the tasks post: results, and the live view's arming and capture results. */
    final Handlers handlers = new Handlers();
    /** The same target as handlers.resultHandler, under the name the account tasks use. */
    final Client client = new Client();

    /**
     * One shared instance, so the removeCallbacks calls in startTimer and stopTimer can find and
     * cancel the pending tick.
     */
    private final Runnable timerTick = new TimerTick();

    /**
     * The looper thread starts in the super call, before the slots are set. This is harmless,
     * because no command can be queued until the constructor has returned the reference.
     */
    CommandHandler(Handler target) {
        super(startThread());
        handlers.resultHandler = target;
        handlers.controlHandler = target;
        client.handler = target;
    }

    /**
     * Starts a new looper thread named "command". getLooper blocks until that thread's looper
     * exists, so the super call always gets a live looper. Nothing in this class quits the thread.
     */
    private static android.os.Looper startThread() {
        HandlerThread thread = new HandlerThread("command");
        thread.start();
        return thread.getLooper();
    }

    /** Queues a command. */
    void execute(int command) {
        // Returns at once; the command runs later on the command thread, after every command
        // queued before it has finished.
        sendEmptyMessage(command);
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the command thread, so a slow task holds back every command queued after it. A
        // number with no case gives null and is ignored.
        Runnable task = createTask(msg.what);
        if (task != null) {
            task.run();
        }
    }

    /**
     * Each message gets a new task bound to this handler, so tasks carry no state from one run to
     * the next.
     */
    private Runnable createTask(int command) {
        switch (command) {
            case INIT_SDK: return new InitSdkTask(this);
            case UNINIT_SDK: return new UninitSdkTask(this);
            case UPGRADE_INFO: return new UpgradeInfoTask(this);
            case CHECK_STATUS: return new CheckStatusTask(this);
            case CONNECT_SERVER: return new ConnectServerTask(this);
            case RECONNECT_SERVER: return new ReconnectServerTask(this);
            case DISCONNECT_SERVER: return new DisconnectServerTask(this);
            case GET_DEVICE_LIST: return new GetDeviceListTask(this);
            case GET_USER_INFO: return new GetUserInfoTask(this);
            case GET_TRANSFER_INFO: return new GetTransferInfoTask(this);
            case GET_TREE: return new GetTreeTask(this);
            case REFRESH_LOCAL_DEVICES: return new RefreshLocalDevicesTask(this);
            case SORT_TREE: return new SortTreeTask(this);
            case FILTER_TREE: return new FilterTreeTask(this);
            case LOGIN_DEVICE: return new LoginTask(this);
            case LOGIN_DEVICE_BY_ID: return new LoginByDeviceIdTask(this);
            case GET_DEVICE_INFO: return new GetDeviceInfoTask(this);
            case GET_CHANNEL_CAPACITY: return new GetChannelCapacityTask(this);
            case START_VIDEO: return new StartVideoTask(this);
            case CLOSE_VIDEO: return new CloseVideoTask(this);
            case SWITCH_HD_SD: return new SwitchHdSdTask(this);
            case START_AUDIO: return new StartAudioTask(this);
            case CLOSE_AUDIO: return new CloseAudioTask(this);
            case START_TALK: return new StartTalkTask(this);
            case CLOSE_TALK: return new CloseTalkTask(this);
            case ARMING: return new ArmingTask(this);
            case DISARMING: return new DisarmingTask(this);
            case GET_ALARM_STATE: return new GetAlarmStateTask(this);
            case START_LOCAL_RECORD: return new StartLocalRecordTask(this);
            case STOP_LOCAL_RECORD: return new StopLocalRecordTask(this);
            case LOCAL_CAPTURE: return new LocalCaptureTask(this);
            case BIND_DEVICE: return new BindDeviceTask(this);
            case BIND_DEVICE_RETRY: return new BindDeviceRetryTask(this);
            case UNBIND_DEVICE: return new UnbindDeviceTask(this);
            case CHECK_USER_EXIST: return new CheckUserExistTask(this);
            case REGISTER_BY_MOBILE: return new RegisterByMobileTask(this);
            case REGISTER_BY_EMAIL: return new RegisterByEmailTask(this);
            case REQUEST_CAPTCHA: return new RequestCaptchaTask(this);
            case RESET_PASSWORD_BY_EMAIL: return new ResetPasswordByEmailTask(this);
            case RESET_PASSWORD_BY_MOBILE: return new ResetPasswordByMobileTask(this);
            case SAVE_TOKEN: return new SaveTokenTask(this);
            case OPEN_LAN_SEARCH: return new OpenLanSearchTask(this);
            case CLOSE_LAN_SEARCH: return new CloseLanSearchTask(this);
            case WIFI_CONFIG: return new WifiConfigTask(this);
            case SET_SERVER_PRIVACY: return new SetServerPrivacyTask(this);
            case START_LOCAL_PLAYBACK: return new StartLocalPlaybackTask(this);
            case STOP_LOCAL_PLAYBACK: return new StopLocalPlaybackTask(this);
            case PAUSE_PLAYBACK: return new PausePlaybackTask(this);
            case RESUME_PLAYBACK: return new ResumePlaybackTask(this);
            case START_REMOTE_PLAYBACK: return new StartRemotePlaybackTask(this);
            case PAUSE_REMOTE_PLAYBACK: return new PauseRemotePlaybackTask(this);
            case RESUME_REMOTE_PLAYBACK: return new ResumeRemotePlaybackTask(this);
            case STOP_REMOTE_PLAYBACK: return new StopRemotePlaybackTask(this);
            case START_TIMER: return new StartTimerTask(this);
            case STOP_TIMER: return new StopTimerTask(this);
            default: return null;
        }
    }

    /**
     * A null handler drops the code without error, so posting to an unset slot does no harm.
     */
    static void sendResult(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Passes obj as Message.obj, for results whose receiver needs data as well as the code.
     */
    static void sendResultWithData(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * Instance form of sendResult with the same effect, used by InitSdkTask.
     */
    void postResult(Handler handler, int what) {
        sendResult(handler, what);
    }

    /**
     * Removing first keeps at most one tick pending, so a second call does not double the checks.
     * The first check comes 30 s after the call, not at once.
     */
    static void startTimer(CommandHandler owner) {
        owner.removeCallbacks(owner.timerTick);
        owner.postDelayed(owner.timerTick, TIMER_PERIOD);
    }

    /**
     * Cancels the pending tick. The tick reschedules itself only when it runs, so removing the
     * pending one ends the loop.
     */
    static void stopTimer(CommandHandler owner) {
        owner.removeCallbacks(owner.timerTick);
    }

    /** While logged in, reconnects when the platform has dropped the session. */
    private final class TimerTick implements Runnable {
        @Override
        public void run() {
            // Runs on the command thread, between commands. A null user info from the SDK for the
            // logged-in server id is taken as a dropped session.
            ClientManager cm = ClientManager.getInstance();
            if (cm.getSession().loggedIn && cm.getSdk().getUserInfo(cm.getSession().serverId) == null) {
                // Queued behind any pending commands rather than run inline.
                execute(RECONNECT_SERVER);
            }
            // Rescheduled whether or not a reconnect was queued, so the checks go on every 30 s
            // until stopTimer is called.
            postDelayed(this, TIMER_PERIOD);
        }
    }
}
