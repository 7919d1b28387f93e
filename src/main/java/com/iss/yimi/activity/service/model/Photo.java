/*
 * Holds one picture of a talk so it can pass between screens either as a Parcelable or through
 * Java serialization. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.iss.yimi.activity.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture of a talk: the full image URL (or local path), its thumbnail, and its type.
 */
public class Photo implements Parcelable, Serializable {

	/**
	 * Android rebuilds Parcelable objects through a public static field named CREATOR, so this
	 * field's name must stay as it is.
	 */
	public static final Parcelable.Creator<Photo> CREATOR = new PhotoCreator();

	private String img;
	private String thumbnail_img;
	private int type;

	public Photo() {
	}

	/**
	 * Reads img, thumbnail_img, then type, which is the order writeToParcel writes them. Changing
	 * one order without the other would put values into the wrong fields.
	 */
	Photo(Parcel in) {
		img = in.readString();
		thumbnail_img = in.readString();
		type = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(img);
		dest.writeString(thumbnail_img);
		dest.writeInt(type);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getThumbnail_img() {
		return thumbnail_img;
	}

	public void setThumbnail_img(String thumbnail_img) {
		this.thumbnail_img = thumbnail_img;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
