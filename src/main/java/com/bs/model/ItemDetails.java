package com.bs.model;

/**
 * One row of the names list; it carries only the row's index, used as the image number.
 */
public class ItemDetails {
	/**
	 * Index into ItemListBaseAdapter.imgid, so 0 to 98.
	 */
	private int imageNumber;

	public int getImageNumber() {
		return imageNumber;
	}

	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
	}
}
