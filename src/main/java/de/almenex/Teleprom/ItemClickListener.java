package de.almenex.Teleprom;

public interface ItemClickListener
{

	void onItemChosen(final ListItem listitem, final int i);
}
