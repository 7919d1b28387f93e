/*
 * Rebuilds Photo objects from a Parcel and allocates Photo arrays, as Android's Parcelable.Creator
 * contract requires.
 */
package com.iss.yimi.activity.service.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator<Photo> {
	@Override
	public Photo createFromParcel(Parcel in) {
		return new Photo(in);
	}

	@Override
	public Photo[] newArray(int size) {
		return new Photo[size];
	}
}
