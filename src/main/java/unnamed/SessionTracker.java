/*
 * Keeps one process-wide tracker that times how long a non-Application context, or a named screen,
 * stays active, and passes the persistence work to a single-thread executor. start and startNamed
 * record startTime and queue a task that decides whether a new session begins. stop, stopNamed and
 * pause take whole seconds since startTime, append an ActivityTime to pending and queue a task
 * that writes the report. The executor runs these tasks one at a time in submission order. The
 * tasks share lock, pending, cachedReport, endTime and the session flags with this class. The key
 * and message strings are built once in the static initialiser.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTracker {
	private static SessionTracker instance = null; 
	static final String[] strings;

	static {
		String[] array = new String[30];
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "" };
		// Each table entry is transformed in place, character by character, and stored at the same
		// index.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int j = 0;
			// each character is XORed with a repeating five-value sequence
			do {
				int mask;
				// The mask depends only on the position modulo 5. Positions 0, 5 and 10 share the
				// first mask, and position 7 uses the third.
				switch (j % 5) {
				case 0:
					mask = 110;
					break;
				case 1:
					mask = 18;
					break;
				case 2:
					mask = 99;
					break;
				case 3:
					mask = 115;
					break;
				default:
					mask = 2;
					break;
				}
				chars[j] = (char) (mask ^ chars[j]);
				j++;
			} while (j < chars.length);
			// Interning lets equal strings share one instance across the tracker and its tasks.
			array[index] = new String(chars).intern();
		}
		strings = array;
	}

	// use single thread to ensure sequential handling of tasks
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public static boolean started = false;
	public static boolean stopped = false;

	private SessionTracker() {
	}
	public static SessionTracker getInstance() {
		if (null == instance) {
			synchronized (SessionTracker.class) {
				instance = new SessionTracker();
			}
		}
		return instance;
	}

	private String activityName = null;
	String sessionHash = null;
	ArrayList<ActivityTime> pending = new ArrayList<ActivityTime>();
	/**
	 * A start more than 30 s (30000 ms) after the last end opens a new session in the start tasks.
	 */
	long maxGapSeconds = 30;
	long startTime = 0;
	long endTime = 0;
	/**
	 * Set by the start tasks and read by the flush tasks to decide whether stored timings should
	 * be merged back into pending.
	 */
	boolean newSession = false;
	boolean firstLaunch = true;
	boolean firstFlush = true;
	private boolean tracking = false;
	private boolean enabled = true;
	long lastStartTime = 0;

	private WeakReference<JSONObject> cachedReportRef = null;
	JSONObject cachedReport = null;
	/**
	 * The monitor that the start and flush tasks hold while they touch the report file,
	 * cachedReport and pending.
	 */
	Object lock = new Object();

	/**
	 * Writes the session hash before checking ConfigStore readiness, so prefs are updated even
	 * when the method returns null. It also returns null if a JSON put fails.
	 */
	JSONObject buildReport(Context context, long startTime) {
		// This stores the field startTime, not the parameter. The start tasks pass that same
		// field.
		Prefs.getInstance().putLong(context, strings[15], this.startTime);

		StringBuilder appDeviceHash = new StringBuilder();

		String appkey = PushHelper.getAppKey(context);
		if (!StringUtils.isEmpty(appkey)) {
			appDeviceHash.append(appkey);
		}
		
		String deviceId = PushHelper.initDeviceId(context);
		if (!StringUtils.isEmpty(deviceId)) {
			appDeviceHash.append(deviceId);
		}

		// The hash input is app key, then device id (each only if non-empty), then the start time
		// in ms. For example, 1700 is appended as "1700".
		sessionHash = PushHelper.md5(appDeviceHash.append(startTime).toString());
		
		Prefs.getInstance().putString(context, strings[13], sessionHash);
		
		JSONObject report = new JSONObject();
		try {
			if(!ConfigStore.isReady()){
				Logger.debug(strings[0], strings[16]);
				
				return null;
			}
			
			addDeviceInfo(report);
			
			report.put(strings[7], ConfigStore.getVersion());
			report.put(strings[13], sessionHash);
			report.put(strings[10], strings[14]);
		} catch (JSONException e) {
			return null;
		}

		return report;
	}

	/**
	 * Stores the first two elements of the split platform info under two keys. Any JSONException
	 * goes to the caller.
	 */
	static void addDeviceInfo(JSONObject report) throws JSONException {
		String platformInfo = ClientInfo.getPlatformInfo();
		String brand = platformInfo.split("")[0];
		String homeID = platformInfo.split("")[1];
		report.put(strings[20], brand);
		report.put(strings[21], homeID);
	}
	
	/**
	 * Rejects the call when tracking is disabled, the context is null, or the context is the
	 * Application itself, logging each case.
	 */
	private boolean checkContext(Context context, String method) {
		if (!enabled) {
			Logger.error(strings[0], strings[18]);
			return false;
		}
		if (context == null) {
			Logger.error(strings[0], strings[17]);
			return false;
		}
		if (context instanceof Application) {
			Logger.verbose(strings[0], new StringBuilder(strings[19]).append(method).toString());
			return false;
		}
		return true;
	}

	/**
	 * The first successful read is cached. A null read is not cached, so the file is read again on
	 * the next call.
	 */
	final JSONObject loadReport(Context context) {
		if (cachedReport != null) {
			return cachedReport;
		} else {
			cachedReport = ReportCache.readJsonFile(context, strings[5]);
			return cachedReport;
		}
	}

	/**
	 * Records the start time and the context's class name. stop later compares that name before
	 * recording an interval.
	 */
	public final void start(final Context context) {
		if (!checkContext(context, strings[1])) {
			return;
		}

		started = true;

		try {
			tracking = false;
		} catch (ClassCastException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (tracking) {
			Logger.verbose(strings[0], strings[2]);
		} else {
			tracking = true;
			startTime = System.currentTimeMillis();
			activityName = context.getClass().getName();
			try {
				executor.execute(new StartTask(this, context));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Unlike start, this skips checkContext, so any context, including null, reaches
	 * StartNamedTask.
	 */
	public final void startNamed(final Context context, final String name) {
		if (tracking) {
			Logger.verbose(strings[0], strings[29]);
		} else {
			tracking = true;
			activityName = name;
			startTime = System.currentTimeMillis();
			try {
				executor.execute(new StartNamedTask(this, context));
			} catch (Exception e) {
			}
		}
	}

	public final void stop(final Context context) {
		if (!checkContext(context, strings[22])) {
			return;
		}

		stopped = true;

		try {
			tracking = true;
		} catch (ClassCastException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!tracking) {
			Logger.verbose(strings[0], strings[23]);
		} else {
			tracking = false;
			// A stop from a different class than the one started logs an error and drops the
			// interval, but tracking is still cleared.
			if (activityName == null
					|| !activityName.equals(context.getClass().getName())) {
				Logger.error(strings[0], strings[24]);
			} else {
				endTime = System.currentTimeMillis();
				// Integer division truncates, so 2500 ms becomes 2 seconds.
				long seconds = (endTime - startTime) / 1000;
				final ActivityTime activity = new ActivityTime(activityName, seconds);
				pending.add(activity);
				// StopTask falls back on this value when no background time is stored. stopNamed
				// and pause leave it unchanged.
				lastStartTime = startTime;
				try {
					executor.execute(new StopTask(this, context));
				} catch (Exception e) {
				}
			}
		}
	}

	public final void stopNamed(final Context context, final String name) {
		if (!tracking) {
			Logger.verbose(strings[0], strings[4]);
		} else {
			tracking = false;
			if (activityName == null
					|| !activityName.equals(name)) {
				Logger.verbose(strings[0], strings[3]);
			} else {
				endTime = System.currentTimeMillis();
				long seconds = (endTime - startTime) / 1000;
				final ActivityTime activity = new ActivityTime(activityName, seconds);
				pending.add(activity);
				try {
					executor.execute(new StopNamedTask(this, context));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Leaves tracking and startTime unchanged, so a later stop measures again from the same
	 * startTime. Any exception, including an executor rejection, is swallowed.
	 */
	public final void pause(final Context context) {
		try {
			if (activityName != null && tracking) {
				endTime = System.currentTimeMillis();
				long seconds = (endTime - startTime) / 1000;
				final ActivityTime activity = new ActivityTime(activityName,
						seconds);
				pending.add(activity);
				executor.execute(new PauseTask(this, context));
			}
		} catch (Exception e) {
		}
	}
}
