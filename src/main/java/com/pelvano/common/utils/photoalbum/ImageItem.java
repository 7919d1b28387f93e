package com.pelvano.common.utils.photoalbum;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A picture or video of the phone's albums, as the album screens list and pick it.
 * Type (media type) is 0 for an image and 1 for a video; selected is 1 while it is picked.
 */
public class ImageItem implements Parcelable {

	public static final Parcelable.Creator<ImageItem> CREATOR = new ImageItemCreator();

	private String id;
	private String path;
	private String thumbnailPath;
	private String name;
	private long date;
	private int width;
	private int height;
	private int type;
	private int selected;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(path);
		dest.writeString(name);
		dest.writeLong(date);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(thumbnailPath);
		dest.writeInt(type);
		dest.writeInt(selected);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImagePath() {
		return path;
	}

	/** The thumbnail when the album has one, else the picture itself. */
	public String getThumbnailPath() {
		return thumbnailPath != null ? thumbnailPath : path;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public Uri getUri() {
		return Uri.fromFile(new File(path));
	}

	public Uri getImageUri() {
		return getUri();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMediaType() {
		return type;
	}

	public int getSelected() {
		return selected;
	}

	public int getSelectState() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
