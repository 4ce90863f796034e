/*
 * Parcelable factory that rebuilds MyApp objects through MyApp's Parcel constructor.
 */
package com.talrevia.uninstaller.models;

import android.os.Parcel;
import android.os.Parcelable;

final class MyAppCreator implements Parcelable.Creator<MyApp> {

	@Override
	public MyApp createFromParcel(Parcel in){
		return new MyApp(in);
	}

	@Override
	public MyApp[] newArray(int size){
		return new MyApp[size];
	}
}
