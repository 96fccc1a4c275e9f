/*
 * Exposes a fixed array of thumbnail items as an item source by count and position, treating a
 * null array as empty.
 */
package de.almenex.Teleprom;

final class ArrayItemSource implements ActionItemSource {

	private final ThumbnailInfoImpl[] items;

	public ArrayItemSource(
		ThumbnailInfoImpl[] items_)
	{
		items = items_;
	}

	@Override
	public int getCount()
	{
		return items != null ? items.length : 0;
	}

	@Override
	public ThumbnailInfo getItem(int position)
	{
		return items[position];
	}

}
