/*
 * Holds one named group of item names in insertion order, and returns a new array copy on each
 * getItemNames call.
 */
package org.bradabex.cabig.util;

import java.util.ArrayList;

public class Cluster {
	private String name;
	private ArrayList<String> itemNames = new ArrayList<String>();
	
	public String[] getItemNames() {
		
		return itemNames.toArray(new String[itemNames.size()]);
	}
	
	public void addItemName( String itemName ) {
		itemNames.add(itemName);
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
