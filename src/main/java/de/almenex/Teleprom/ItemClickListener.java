/*
 * Callback that receives a chosen ThumbnailInfo item along with an int argument i.
 */
package de.almenex.Teleprom;

public interface ItemClickListener
{

	void onItemChosen(final ThumbnailInfo listitem, final int i);
}
