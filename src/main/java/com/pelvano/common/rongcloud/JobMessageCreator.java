/*
 * Parcelable creator that rebuilds a JobMessage through its Parcel constructor and allocates empty
 * JobMessage arrays of the requested size.
 */
package com.pelvano.common.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class JobMessageCreator implements Parcelable.Creator<JobMessage> {
    public JobMessage createFromParcel(Parcel source) {
        return new JobMessage(source);
    }

    public JobMessage[] newArray(int size) {
        return new JobMessage[size];
    }
}
