package com.calrotro.businesscard;

/**
 * One row of the card table (name, front and back images, card key) or of the scan table (name,
 * description, data).
 */
public class Cardgetset {
	private int id;
	private String name;
	private String description;
	private String data;
	private byte[] image_front;
	private byte[] image_back;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public byte[] getImage_front() {
		return image_front;
	}

	public void setImage_front(byte[] image_front) {
		this.image_front = image_front;
	}

	public byte[] getImage_back() {
		return image_back;
	}

	public void setImage_back(byte[] image_back) {
		this.image_back = image_back;
	}

	public void setCard(String card) {
		this.card = card;
	}
}
