/*
 * Plain mutable holder for one string, which stays null until setText is called.
 */
package com.iss.yimi.data.text;

public class TextHolder
{

	private String text;

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

}
