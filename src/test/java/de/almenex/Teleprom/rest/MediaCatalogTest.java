package de.almenex.Teleprom.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import de.almenex.Teleprom.FavoritesManager;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.base.TimeSlot;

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
		catalog.getItems().add(region(5668, "all", new PageInfo(a), new PageInfo(b)));
		catalog.getItems().add(region(5669, "fav"));
		catalog.getItems().add(region(7, "news", a, b));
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
		favorites.loadIds("4,x,,9,-1,4");
		assertEquals("4,9,4", favorites.toIdString());
		assertTrue(favorites.containsId(9));
		assertFalse(favorites.containsId(-1));

		favorites.addId(9);
		favorites.addId(12);
		favorites.removeId(4);
		assertEquals("9,4,12", favorites.toIdString());

		favorites.loadIds("");
		assertEquals("", favorites.toIdString());
		assertFalse(favorites.containsId(9));
	}

	@Test
	public void copyIsFullAndSeparate() throws Exception {
		PageInfo header = new PageInfo();
		assertEquals(-1, header.getIndex());
		assertEquals("", header.getCode());
		assertEquals("", header.getCurrentInfo());

		PageInfo cell = channel(1);
		cell.setText("http://logos/");
		cell.setPath("news");
		cell.setColor(0xFF00FF00);
		cell.setVisible(true);
		cell.setLabel("now");
		cell.setUpdateTime(100L);
		cell.setSize(200L);
		cell.setUrl("next");
		cell.setOffset(200L);
		cell.setDuration(300L);
		cell.setCreated(5000L);

		PageInfo copy = new PageInfo(cell);
		copy.setColor(0xFFFF0000);
		copy.setVisible(false);
		assertEquals(0xFF00FF00, cell.getColor());
		assertTrue(cell.isVisible());
		assertNotSame(cell, copy);
		assertEquals(List.of(1, "1", 1L, 1, "http://logos/1", "news", true, true, true),
				List.of(copy.getIndex(), copy.getCode(), copy.getNumber(), copy.getLevel(), copy.getIconUrl(),
						copy.getGroupName(), copy.hasEpg(), copy.isHidden(), copy.isLocked()));
		assertEquals(List.of("now", 100L, 200L, "next", 200L, 300L, 5000L),
				List.of(copy.getCurrentTitle(), copy.getCurrentBegin(), copy.getCurrentEnd(), copy.getNextTitle(),
						copy.getNextBegin(), copy.getNextEnd(), copy.getCreated()));
		assertEquals("7 1", copy.describeWith(7));
	}

	@Test
	public void timeSlotWithoutKeysIsEmpty() {
		TimeSlot slot = new TimeSlot(new JSONObject());
		assertEquals(0L, slot.getStart());
		assertEquals(0L, slot.getEnd());
		assertEquals(" ", slot.describe());
		slot.setDayAlias("Mon");
		slot.setTimeText("20:15");
		assertEquals("Mon 20:15", slot.describe());
	}
}
