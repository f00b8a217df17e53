/*
 * Collects the stores of one answer as nine parallel lists. Every setter appends one value, so
 * once a parser has called each setter once per store in the same order, index i of every list
 * describes store i. Getters hand out the live lists themselves, so changes made through them show
 * here too.
 */
package com.app.thebar.ui;

import java.util.ArrayList;

/**
 * The stores of one answer, as parallel lists: each setter adds one store's value.
 */
public class StoreAddress {

	/**
	 * Skipping a setter for one store shifts every later value of that list against the other
	 * lists.
	 */
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> latitude = new ArrayList<String>();
	private ArrayList<String> longtitude = new ArrayList<String>();
	private ArrayList<String> address = new ArrayList<String>();
	private ArrayList<String> city = new ArrayList<String>();
	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> phone = new ArrayList<String>();
	private ArrayList<String> state = new ArrayList<String>();
	private ArrayList<String> zip = new ArrayList<String>();

	public ArrayList<String> getName() {
		return name;
	}

	public void setName(String name) {
		this.name.add(name);
	}

	public ArrayList<String> getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude.add(latitude);
	}

	public ArrayList<String> getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude.add(longtitude);
	}

	public ArrayList<String> getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address.add(address);
	}

	public ArrayList<String> getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city.add(city);
	}

	public ArrayList<String> getId() {
		return id;
	}

	public void setId(String id) {
		this.id.add(id);
	}

	public ArrayList<String> getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone.add(phone);
	}

	public ArrayList<String> getState() {
		return state;
	}

	public void setState(String state) {
		this.state.add(state);
	}

	public ArrayList<String> getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip.add(zip);
	}
}
