package cn.branolix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.luki.x.XParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DatabaseManager;
import unnamed.ForegroundMonitor;
import unnamed.IntQuartet;

/**
 * The application: initialises what the app needs at start (the luki DBHelper, the image loader,
 * the database manager, the backend urls) and keeps the list of open activities the screens
 * look up.
 */
public class StoneApp extends Application {

	private static StoneApp instance;
	private static final List<Activity> activities = new ArrayList<>();

	/** popup of the start config: type, layout position, id, max times */
	public IntQuartet activityPopupInfo;

	private boolean prepared;
	private boolean launchedNormally = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		prepare();
		registerActivityLifecycleCallbacks(getLifecycleCallbacks());
	}

	public static StoneApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance == null ? null : instance.getApplicationContext();
	}

	/** Initialises the app's parts once (also called by the start screen). */
	public synchronized void prepare() {
		if (prepared) {
			return;
		}
		prepared = true;
		Context context = getApplicationContext() != null ? getApplicationContext() : this;
		AppConstants.init(context);
		XParser.INSTANCE.init(context);
		DatabaseManager.getInstance().setContext(context);
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(options)
					.diskCacheSize(50 * 1024 * 1024)
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	/** the callbacks that tell whether the app is in the foreground */
	public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
		return ForegroundMonitor.getInstance();
	}

	public static void addActivity(Activity activity) {
		synchronized (activities) {
			if (activity != null && !activities.contains(activity)) {
				activities.add(activity);
			}
		}
	}

	public static void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}

	/** the most recent open activity of that simple class name, or null */
	public static Activity findActivity(String simpleName) {
		synchronized (activities) {
			for (int i = activities.size() - 1; i >= 0; i--) {
				Activity activity = activities.get(i);
				if (activity.getClass().getSimpleName().equals(simpleName)) {
					return activity;
				}
			}
		}
		return null;
	}

	public static Activity getActivity(String simpleName) {
		return findActivity(simpleName);
	}

	/** the activity opened last, or null */
	public static Activity currentActivity() {
		synchronized (activities) {
			return activities.isEmpty() ? null : activities.get(activities.size() - 1);
		}
	}

	public List<Activity> getActivities() {
		synchronized (activities) {
			return new ArrayList<>(activities);
		}
	}

	/** Closes every open activity. */
	public static void exitApp() {
		List<Activity> all;
		synchronized (activities) {
			all = new ArrayList<>(activities);
			activities.clear();
		}
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** false when the main screen was opened to run a pushed action, not by the launcher */
	public static void setLaunchState(Activity activity, boolean normal) {
		if (instance != null) {
			instance.launchedNormally = normal;
		}
	}

	public static boolean isLaunchedNormally() {
		return instance == null || instance.launchedNormally;
	}
}
