/*
 * Runs app-list maintenance on the IntentService worker thread, one intent at a time. The static
 * starters pack an operation code and its extras, and onHandleIntent dispatches on that code
 * either to save one MyApp or to refresh the whole list. A full refresh can first clear checked
 * marks. It then refreshes apps, posts an UpdateEvent of type 1 on the default EventBus, and only
 * afterwards refreshes sizes, so subscribers hear about the app list before sizes finish.
 */
package com.talrevia.uninstaller.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.os.SystemClock;

import com.talrevia.uninstaller.logging.Logger;
import com.talrevia.uninstaller.models.MyApp;

import org.greenrobot.eventbus.EventBus;

public class UpdateAppsService extends IntentService {
    private static final String TAG = UpdateAppsService.class.getSimpleName();

    public static void startUpdateApp(Context context, MyApp myApp) {
        final Intent intent = new Intent(context, UpdateAppsService.class);
        intent.putExtra("operation", UpdateServiceHolder.OPERATION_UPDATE_APP);
        // MyApp travels as a Parcelable and is read back with getParcelableExtra in
        // handleUpdateApp.
        intent.putExtra("my_app", myApp);
        context.startService(intent);
    }

    public static void startUpdateAll(Context context, boolean shouldReset) {
        final Intent intent = new Intent(context, UpdateAppsService.class);
        intent.putExtra("operation", UpdateServiceHolder.OPERATION_UPDATE_ALL);
        intent.putExtra("should_reset", shouldReset);
        context.startService(intent);
    }

    public UpdateAppsService() {
        super(UpdateAppsService.class.getSimpleName());
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the same intent again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.logDebug(TAG, "onHandleIntent");
        if (intent != null) {
            // A missing operation reads as 0, matches neither code, and is only logged.
            final int operation = intent.getIntExtra("operation", 0);
            switch (operation) {
                case UpdateServiceHolder.OPERATION_UPDATE_APP:
                    handleUpdateApp(intent);
                    break;
                case UpdateServiceHolder.OPERATION_UPDATE_ALL:
                    handleUpdateAll(intent);
                    break;
                default:
                    Logger.logException(TAG,
                            new IllegalArgumentException("Unknown operation:" + operation));
                    break;
            }
        }
    }

    private void handleUpdateApp(Intent intent) {
        Logger.logDebug(TAG, "updateApp started");
        MyApp myApp = intent.getParcelableExtra("my_app");
        myApp.save(this);
        Logger.logDebug(TAG, "updateApp finished");
    }

    private void handleUpdateAll(Intent intent) {
        long beginTime = SystemClock.elapsedRealtime();
        final boolean shouldReset = intent.getBooleanExtra("should_reset", false);
        if (shouldReset) {
            Logger.logDebug(TAG, "shouldReset");
            MyApp.clearChecked(this);
        }
        // A RemoteException or OperationApplicationException is logged and ends the update early.
        // If refreshApps throws, no event is posted and sizes are not refreshed.
        try {
            MyApp.refreshApps(this);
            // Type 1 tells subscribers that the app rows are current while the size refresh has
            // not yet run.
            EventBus.getDefault().post(new UpdateEvent(1));

            Logger.logDebug(TAG, "updateAll updating finished: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");

            MyApp.refreshSizes(this);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.logException(TAG, e);
        }

        Logger.logDebug(TAG, "updateAll all finished: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
    }
}
