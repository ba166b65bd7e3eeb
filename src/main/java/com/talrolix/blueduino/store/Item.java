package com.talrolix.blueduino.store;

/**
 * Every item must implement all abstract methods of this class. 
 *
 */
public abstract class Item implements Cloneable {

	public abstract boolean equals(Object obj);

}
