/*
 * Parcelable.Creator for Video: it rebuilds each Video through its Parcel constructor and
 * allocates typed arrays on request.
 */
package de.almenex.Teleprom.base;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCreator implements Parcelable.Creator<Video> {

	public Video createFromParcel(Parcel parcel) {
		return new Video(parcel);
	}

	public Video[] newArray(int size) {
		return new Video[size];
	}
}
