/*
 * Tests how MediaCatalog merges its channel groups into one list and how FavoritesManager parses
 * and edits its list of ids. The helpers build channels from one-key JSON, groups from those
 * channels, and id lists for comparison. The first test loads favourites into the shared
 * FavoritesManager singleton, and the second test then replaces them.
 */
package de.almenex.Teleprom.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.almenex.Teleprom.FavoritesManager;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.Region;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalog's channel lists and the model rules beneath them that run without a hidden string. */
@RunWith(RobolectricTestRunner.class)
public class MediaCatalogTest {

	/** A channel whose every field comes from one value: PageInfo's keys are all the one blank key. */
	private static PageInfo channel(int value) throws Exception {
		PageInfo p = new PageInfo();
		p.loadFromJson(new JSONObject().put("", value));
		return p;
	}

	private static Region region(int index, String name, PageInfo... cells) {
		Region r = new Region();
		r.setIndex(index);
		r.setName(name);
		for (PageInfo c : cells)
			r.getCells().add(c);
		return r;
	}

	private static List<Integer> ids(List<PageInfo> cells) {
		List<Integer> ids = new ArrayList<Integer>();
		for (PageInfo c : cells)
			ids.add(c.getIndex());
		return ids;
	}

	@Test
	public void allItemsListEachChannelOnceWithGroupAndFavourite() throws Exception {
		PageInfo a = channel(3), b = channel(2);
		MediaCatalog catalog = new MediaCatalog();
		// Group 5668 holds copies of the channels and group 7 holds the originals, yet the test
		// expects "news" as each listed channel's path.
		catalog.getItems().add(region(5668, "all", new PageInfo(a), new PageInfo(b)));
		catalog.getItems().add(region(5669, "fav"));
		catalog.getItems().add(region(7, "news", a, b));
		// Only id 2 is a favourite, so channel 2 is expected visible and channel 3 is not.
		FavoritesManager.getInstance().loadIds("2");

		List<PageInfo> all = catalog.getAllItems();
		assertEquals(List.of(3, 2), ids(all));
		assertEquals("news", all.get(0).getPath());
		assertFalse(all.get(0).isVisible());
		assertTrue(all.get(1).isVisible());

		// the aggregate group, in OrderComparator's order (level)
		assertEquals(List.of(2, 3), ids(catalog.getSortedItems()));
		assertEquals(2, catalog.findItemById(2).getIndex());
		assertEquals(2, catalog.getItemByPosition(2).getIndex());
	}

	@Test
	public void favouriteIdList() {
		FavoritesManager favorites = FavoritesManager.getInstance();
		// This expects "4,9,4": the entries "x", "" and -1 are dropped, while the repeated 4 is
		// kept.
		favorites.loadIds("4,x,,9,-1,4");
		assertEquals("4,9,4", favorites.toIdString());
		assertTrue(favorites.containsId(9));
		assertFalse(favorites.containsId(-1));

		// From 4,9,4, adding 9 is expected to change nothing, adding 12 appends it, and removing 4
		// drops only the first 4, giving 9,4,12.
		favorites.addId(9);
		favorites.addId(12);
		favorites.removeId(4);
		assertEquals("9,4,12", favorites.toIdString());

		// An empty string clears the list, which the singleton keeps for any later test.
		favorites.loadIds("");
		assertEquals("", favorites.toIdString());
		assertFalse(favorites.containsId(9));
	}
}
