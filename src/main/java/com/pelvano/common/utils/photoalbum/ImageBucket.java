/*
 * Holds one album folder: its name, its image list and a picture count. The count is set on its
 * own and not derived from the list, and the list stays null until set.
 */
package com.pelvano.common.utils.photoalbum;

import java.util.List;

public class ImageBucket
{
	private int count = 0;//文件夹图片数量
	private String name;
	private List<ImageItem> images;
	
	public void setCount(int count)
    {
		this.count = count;
	}
	
	public int getCount()
    {
		return count;
	}
	
	public List<ImageItem> getImages()
    {
		return images;
	}
	
	public String getName()
    {
		return name;
	}
	
	public void setName(String name)
    {
		this.name = name;
	}
	
	public void setImages(List<ImageItem> images)
    {
		this.images = images;
	}
	
}
