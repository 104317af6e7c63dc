package com.calrotro.businesscard;

/**
 * One row of the single-image card table: PAN (key "1"), voting (key "2") and driving licence
 * (key "3") cards.
 */
public class Pancardgetset {
	private int id;
	private String name;
	private byte[] image;
	private String card;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public void setCard(String card) {
		this.card = card;
	}
}
