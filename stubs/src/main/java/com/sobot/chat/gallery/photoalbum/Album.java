// Stand-in for Sobot's Album: one MediaStore bucket (folder) of images.
package com.sobot.chat.gallery.photoalbum;

import java.util.ArrayList;

public class Album {
    final String name;
    final ArrayList<ImageItem> images = new ArrayList<>();

    Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ImageItem> getImageList() {
        return images;
    }
}
