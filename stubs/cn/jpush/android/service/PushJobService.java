// Stand-in for the JPush SDK (not served by any registry; no push server is reachable here): PushJobService,
// declared in the manifest and idle: a job given to it finishes at once.
package cn.jpush.android.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class PushJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
