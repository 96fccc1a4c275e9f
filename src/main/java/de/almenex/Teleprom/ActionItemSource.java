package de.almenex.Teleprom;

public interface ActionItemSource
{

	ListItem getItem(int index);

	int getCount();
}
