package com.pelvano.common.utils.photoalbum;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator<ImageItem>
{
	@Override
	public ImageItem createFromParcel(Parcel parcel)
	{
		// Fields are read in the order they are written: id, path, name, date, width, height,
		// thumbnail, type, selected. Both sides must change together.
		ImageItem item = new ImageItem();
		item.setId(parcel.readString());
		item.setPath(parcel.readString());
		item.setName(parcel.readString());
		item.setDate(parcel.readLong());
		item.setWidth(parcel.readInt());
		item.setHeight(parcel.readInt());
		item.setThumbnailPath(parcel.readString());
		item.setType(parcel.readInt());
		item.setSelected(parcel.readInt());
		return item;
	}
	
	@Override
	public ImageItem[] newArray(int size)
	{
		return new ImageItem[size];
	}
}
