/*
 * Runs on the executor after stopNamed() records an interval. Under tracker.lock it saves endTime
 * and, on the first flush of a continuing session, puts the timings already in the stored report
 * ahead of pending. It then rewrites the report's timing array from all of pending, adds elapsed
 * seconds, version, session hash and device info, trims the cache to fit, and writes the file. The
 * result becomes cachedReport, so later loads skip the file read.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StopNamedTask implements Runnable {

	final SessionTracker tracker;
	final Context context;
	
	StopNamedTask(SessionTracker tracker, Context context){
		this.tracker = tracker;
		this.context = context;
	}
	
	@Override
	public void run() {
		if (context == null) {
			return;
		}
		synchronized (tracker.lock) {
			Prefs.getInstance().putLong(context,SessionTracker.strings[6], tracker.endTime);
			// The value under the first key is what the start tasks later read as the last stop
			// time when measuring the session gap.
			Prefs.getInstance().putLong(context,SessionTracker.strings[28], tracker.endTime);
			// if first flush after start ensure pending contains persisted activity times
			if (tracker.firstFlush) {
				// The flag is cleared first, so a repeated stop does not merge the stored entries
				// a second time.
				tracker.firstFlush = false;
				if (!tracker.newSession) {
					if (tracker.loadReport(context) != null) {
						JSONArray array = tracker.loadReport(context).optJSONArray(SessionTracker.strings[26]);
						if (array != null) {
							JSONObject object;
							ArrayList<ActivityTime> oldpending = new ArrayList<ActivityTime>();
							for (int i = 0; i < array.length(); i++) {
								object = null;
								Iterator<String> keys = null;
								try {
									object = array.optJSONObject(i);
									if(object!=null){
										keys = object.keys();
										// Each stored object carries one name-to-seconds pair, so
										// only its first key is taken. A bad entry is logged and
										// skipped.
										if(keys.hasNext()){
											String key = keys.next();
											long value = object.getLong(key);
											oldpending.add(new ActivityTime(key, value));
										}
									}
							    } catch (Exception ex) {
							    	Logger.warn(SessionTracker.strings[0], ex.getMessage());
							    }
							}
							// Old entries stay ahead of the new ones in the list that replaces
							// pending.
							oldpending.addAll(tracker.pending);
							tracker.pending = new  ArrayList<ActivityTime>();
							tracker.pending.addAll(oldpending);
						}
					}
				}
			}
			JSONObject report = tracker.loadReport(context);
			if (report == null) {
				report = new JSONObject();
			}
			JSONArray array = new JSONArray();
			// All of pending is serialised on every run, so the stored array always mirrors the
			// list.
			for (int i = 0; i < tracker.pending.size(); i++) {
				final ActivityTime activityTime = tracker.pending.get(i);
				JSONObject o = new JSONObject();
				try {
					o.put(activityTime.name, activityTime.seconds);
					array.put(o);
				} catch (JSONException e) {
				}
			}
			if (array.length() > 0) {
			    try {
					report.put(SessionTracker.strings[26], array);
				} catch (JSONException e) {
				}
			}
			if (report.length() > 0) {
				try {
					long lastBackgrounded = Prefs.getInstance().getLong(context, SessionTracker.strings[15], 0L);
					// The fallback is 10 seconds when no background time is stored and endTime is
					// not after lastStartTime. stopNamed does not update lastStartTime.
					long seconds = 10;
					if (lastBackgrounded == 0) {
						long intervalFromLastStart = tracker.endTime
								- tracker.lastStartTime;
						if (intervalFromLastStart > 0) {
							seconds = intervalFromLastStart / 1000;
						}
						Prefs.getInstance().putLong(context,SessionTracker.strings[15], tracker.lastStartTime);
					} else {
						// For example, a stored value of 5000 ms and an endTime of 65000 ms give
						// 60 seconds.
						seconds = (tracker.endTime - lastBackgrounded) / 1000;
					}
					report.put(SessionTracker.strings[25], seconds);
					report.put(SessionTracker.strings[7],
							ConfigStore.getVersion());
					report.put(SessionTracker.strings[13], tracker.sessionHash);
					
					SessionTracker.addDeviceInfo(report); 
				} catch (Exception e) {
				}

				tracker.cachedReport = report;
				if (tracker.cachedReport != null) {
					try {
						byte[] reportBytes = tracker.cachedReport.toString()
								.getBytes(SessionTracker.strings[27]);
						int reportLength = reportBytes.length;
						// Room is made for this report's byte length before it is written below.
						ReportCache.trimCache(context, reportLength);
					} catch (UnsupportedEncodingException e) {
					}
					catch(Exception e2) { 
						Logger.warn(SessionTracker.strings[0], e2.getMessage());
					}
				}

				ReportCache.writeJsonFile(context, SessionTracker.strings[5], report);
			}
		}
	}
}
