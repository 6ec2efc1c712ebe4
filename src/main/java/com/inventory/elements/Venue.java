package com.inventory.elements;

/**
 * Id and name pair of a venue, set only by the constructor.
 */
public class Venue {
	int id;
	String name;

	public Venue(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
