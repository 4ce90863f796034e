/*
 * Receives the list of apps once loading has produced it.
 */
package com.talrevia.uninstaller.models;

import java.util.List;

public interface AppListCallback {
    void onAppsLoaded(List<MyApp> myApps);
}
