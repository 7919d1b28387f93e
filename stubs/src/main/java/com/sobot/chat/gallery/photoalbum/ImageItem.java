// Stand-in for Sobot's ImageItem: one image of the device's albums, by its MediaStore id and file path.
package com.sobot.chat.gallery.photoalbum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels the id, then the path; CREATOR reads them back in that same order.
 */
public class ImageItem implements Parcelable {
    long imageId;
    String imagePath;

    public ImageItem() {
    }

    ImageItem(long imageId, String imagePath) {
        this.imageId = imageId;
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(imageId);
        dest.writeString(imagePath);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source.readLong(), source.readString());
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
