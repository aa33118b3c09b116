/*
 * Runs on the executor after startNamed() and classifies the start as the same session or a new
 * one. On the tracker's first start it measures the gap from the persisted last-stop time, where a
 * missing value (-1) forces a new session. Later starts measure from the in-memory endTime. For a
 * new session, it builds a fresh report and, under the lock, tags and detaches any stored report,
 * then empties the file, the cache and pending. Both reports are sent together through
 * ReportCache.reportData. Otherwise it reloads the saved session hash.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class StartNamedTask implements Runnable {

	final  SessionTracker tracker;
	final  Context context;
	
	StartNamedTask(SessionTracker tracker, Context context){
		this.tracker = tracker;
		this.context = context;
	}
	
	@Override
	public final void run() {
		if(!ConfigStore.isReady()){
			Logger.debug(SessionTracker.strings[0], SessionTracker.strings[12]);
			
			return;
		}
		
		boolean newSession = false;
		if (tracker.firstLaunch) {
			tracker.firstLaunch = false;
			Logger.info(SessionTracker.strings[0], SessionTracker.strings[8]);
			long lastStop = Prefs.getInstance().getLong(context, SessionTracker.strings[6], -1L);
			long distance = tracker.startTime - lastStop;
			// For example, a last stop at 10000 ms and a start at 45000 ms differ by 35000 >
			// 30000, so a new session begins.
			newSession = (lastStop == -1) || (distance > (tracker.maxGapSeconds * 1000));
		} else {
			long distance = tracker.startTime - tracker.endTime;
			newSession = distance > (tracker.maxGapSeconds * 1000);
		}
		
		tracker.newSession = newSession;
		
		if (newSession) {
			Logger.info(SessionTracker.strings[0], SessionTracker.strings[11]);
			JSONArray reportArray = new JSONArray();
			
			JSONObject newReport = tracker.buildReport(context, tracker.startTime);
			// buildReport may return null, in which case only the old report, or an empty array,
			// is sent.
			if (newReport != null) {
				reportArray.put(newReport);
			}
			JSONObject oldReport = null;
			synchronized (tracker.lock) {
				oldReport = tracker.loadReport(context);
				if (oldReport != null) {
					if (oldReport.length() > 0) {
						try {
							oldReport.put(SessionTracker.strings[10], SessionTracker.strings[9]);
							oldReport.put(SessionTracker.strings[7], ConfigStore.getVersion());
						} catch (Exception e) {
						}

						ReportCache.writeJsonFile(context,SessionTracker.strings[5], null);
						tracker.cachedReport = null;
						// clear old timings
						tracker.pending = new ArrayList<ActivityTime>();
					}
				}
			}
			if (oldReport != null && oldReport.length() > 0) {
				reportArray.put(oldReport);
			}
			
			ReportCache.reportData(context, reportArray);
		} else {
			// Continuing sessions reuse the hash stored by the buildReport call that opened the
			// session.
			tracker.sessionHash = Prefs.getInstance().getString(context, SessionTracker.strings[13], null);
		}
	}
}
