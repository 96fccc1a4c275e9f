/*
 * Read-only indexed source of ThumbnailInfo items, giving a count and the item at each index.
 */
package de.almenex.Teleprom;

public interface ActionItemSource
{

	ThumbnailInfo getItem(int index);

	int getCount();
}
