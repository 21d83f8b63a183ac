package com.obbenex.sdk.adapter;

/**
 * One user-center grid entry: its label and icon.
 */
public class Animal {

	private String animal;
	private int imageId;

	public Animal(String animal, int imageId) {
		this.animal = animal;
		this.imageId = imageId;
	}

	public String getAnimal() {
		return animal;
	}

	public int getImageId() {
		return imageId;
	}
}
