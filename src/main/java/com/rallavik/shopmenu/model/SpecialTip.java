/*
 * Serializable text piece with font, content and colour strings; ShoppingCartModel.getTips colours
 * the content when the colour starts with '#'.
 */
package com.rallavik.shopmenu.model;

import java.io.Serializable;

public class SpecialTip implements Serializable {
	private String font;
	private String str;
	private String color;


	public String getFont() {
		return font;
	}

	/**
	 * Returns the str field, which is the text that getTips appends.
	 */
	public String getContent() {
		return str;
	}

	public String getColor() {
		return color;
	}
}
