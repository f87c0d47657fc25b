package com.obroria.goodmorningimage;

/**
 * Shared instance holding two int values. 
 */
public final class SingletonHolder {
	/**
	 * Current singleton holder.
	 */
	static SingletonHolder instance = null;
	
	/**
	 * Package-private, so only this package can create one; instance starts null.
	 */
	SingletonHolder(){

	}
	/**
	 * First value.
	 */
	public int primaryValue;
	/**
	 * Second value.
	 */
	public int secondaryValue;
}
