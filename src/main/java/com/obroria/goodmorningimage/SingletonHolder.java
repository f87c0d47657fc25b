package com.obroria.goodmorningimage;

/**
 * @category Shared instance holding two int values. 
 */
public final class SingletonHolder {
	/**
	 * @category Current singleton holder.
	 */
	static SingletonHolder instance = null;
	
	SingletonHolder(){

	}
	/**
	 * @category First value.
	 */
	public int primaryValue;
	/**
	 * @category Second value.
	 */
	public int secondaryValue;
}
