/*
 * Holds each job open for a duration read from its extras, then calls jobFinished, reporting start
 * as message 1 and finish as message 2 to a Messenger taken from the start intent. sendJobMessage
 * also sets the Lollipop-run flag in AppVersionPrefs and tracks an event only while that flag is
 * still unset. Messages are only delivered if onStartCommand has stored a messenger before the job
 * callbacks run.
 */
package com.sydetec.suandroidbase.jobscheduler.android;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.sydetec.suandroidbase.config.AppVersionPrefs;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

/**
 * JobService that keeps a job running for the requested duration and reports
 * its start and finish to the messenger passed in the start intent.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class LollipopKeepAliveJobsService extends JobService {

  private Messenger replyMessenger;

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // Replaced on every start command; a missing extra leaves it null, which sendJobMessage checks
    // for.
    this.replyMessenger = intent.getParcelableExtra("com.sydetec.suandroidbase.MESSENGER_INTENT_KEY");
    return START_NOT_STICKY;
  }

  @MainThread
  @Override public boolean onStartJob(final JobParameters parameters) {
    Log.w("JobSchedulerCompat", "LollipopJobsService run ...");
    sendJobMessage(1, parameters);
    PersistableBundle extras = parameters.getExtras();
    // getLong returns 0 when the key is absent, so the finish runnable then runs with no delay.
    long duration = extras.getLong("com.sydetec.suandroidbase.WORK_DURATION_KEY");
    boolean isReschedule;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      isReschedule = extras.getBoolean("NEEDS_RESCHEDULE_KEY", true);
    } else {
      // PersistableBundle.getBoolean is only available from API 22
      final Object rescheduleObj = extras.get("NEEDS_RESCHEDULE_KEY");
      if (null != rescheduleObj && rescheduleObj instanceof Boolean) {
        isReschedule = (boolean) rescheduleObj;
      } else {
        // A missing or non-Boolean value defaults to rescheduling, the same default used on API 22
        // and later.
        isReschedule = true;
      }
    }
    final boolean needsReschedule = isReschedule;
    // onStartJob runs on the main thread, so this Handler posts to the main looper; with a
    // duration of 5000 the job stays open five seconds before jobFinished.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        sendJobMessage(2, parameters);
        jobFinished(parameters, needsReschedule);
        Log.w("JobSchedulerCompat", "LollipopJobsService finish ...");
      }
    }, duration);

    //false means finish immediately, true means needs more work
    return true;
  }

  @MainThread
  @Override public boolean onStopJob(JobParameters params) {
    // Returning true asks the system to reschedule a job stopped early.
    sendJobMessage(2, params);
    return true;
  }

  public void sendJobMessage(int msdId, @Nullable Object object) {
    Log.w("JobSchedulerCompat", "LollipopJobsService handlePossibleJob ...");
    if (!AppVersionPrefs.isLollipopJobRun()) {
      //statistic for job_lolipop_run
      EventTracker.track("on_lolipop_job_run");
    }
    AppVersionPrefs.setLollipopJobRun(true);
    if (null != replyMessenger) {
      Message msg = Message.obtain();
      msg.what = msdId;
      msg.obj = object;
      try {
        replyMessenger.send(msg);
      } catch (RemoteException e) {
        Log.w("JobSchedulerCompat", "handlePossibleJob  msdId=" + msdId + "; RemoteException");
      }
    }
  }
}
