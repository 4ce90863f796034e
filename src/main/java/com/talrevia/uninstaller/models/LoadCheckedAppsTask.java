/*
 * Loads the rows marked checked on a background thread through MyApp.queryCheckedApps. It then
 * hands the list to the AppListCallback in onPostExecute, which AsyncTask runs on the main thread.
 */
package com.talrevia.uninstaller.models;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

@SuppressWarnings({"unchecked", "WeakerAccess"})
final class LoadCheckedAppsTask extends AsyncTask<Void, Void, List> {

	final Context context;

	final AppListCallback callback;

	LoadCheckedAppsTask(Context context, AppListCallback callback){
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected List doInBackground(Void... params){
		return queryInBackground(params);
	}

	@Override
	protected void onPostExecute(List list){
		notifyLoaded(list);
	}

	// The provider query runs against the application context, and an empty list comes back when
	// the provider returns no cursor.
	protected List queryInBackground(Void... params){
		return MyApp.queryCheckedApps(context.getApplicationContext());
	}

	protected void notifyLoaded(List list){
		callback.onAppsLoaded(list);
	}
}
