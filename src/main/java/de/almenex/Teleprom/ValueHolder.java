/*
 * Pairs an int with a FavoritesManager reference; the int has no setter, so nothing here changes
 * it after construction.
 */
package de.almenex.Teleprom;

class ValueHolder
{
	final FavoritesManager owner;
	
	public ValueHolder(FavoritesManager owner, int value)
	{
		this.owner = owner;
		this.value = value;
	}
	
	public int getValue()
	{
		return value;
	}
	
	private int value;
}
