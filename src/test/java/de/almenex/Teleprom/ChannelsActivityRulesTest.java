/*
 * Checks the rules under the channel screen by building its helper objects directly against the
 * Robolectric application context, without starting the activity. The helpers covered are the
 * channel name comparator, the EPG and favourite icon buttons, the channel list adapter with its
 * group headers, the gallery adapter's filter and the programme list adapter. Channels come from
 * ChannelsActivityTest.channel, so the id picks the kind of channel, and inGroup sets a group name
 * on top of that. Each test makes its own objects, so no state passes between tests.
 */
package de.almenex.Teleprom;

import static de.almenex.Teleprom.ChannelsActivityTest.channel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.almenex.Teleprom.adapters.ChannelListAdapter;
import de.almenex.Teleprom.adapters.ProgramListAdapter;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.TimeSlot;

/** The rules beneath the channel screen's jobs that run without a hidden string. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsActivityRulesTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads back the resource id Robolectric recorded when the drawable was loaded, so an icon can
	 * be compared by id rather than by Drawable instance.
	 */
	private static int resId(Drawable d)
	{
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Builds the channel as channel(id) does and then sets its group name, which is the name
	 * ChannelListAdapter groups rows by.
	 */
	private static PageInfo inGroup(int id, String group) throws Exception
	{
		PageInfo page = channel(id);
		page.setGroupName(group);
		return page;
	}

	@Test
	public void nameComparatorSortsCollatedNamesAsText() throws Exception
	{
		// The page built without JSON joins two real channels, and the order asserted below is
		// plain text order of the codes, so "10" comes before "9" because '1' sorts before '9'
		// character by character, not numerically.
		PageInfo header = new PageInfo();
		ArrayList<PageInfo> pages = new ArrayList<>(Arrays.asList(channel(9), header, channel(10)));
		Collections.sort(pages, new ChannelNameComparator(null));
		assertEquals(Arrays.asList("", "10", "9"),
			Arrays.asList(pages.get(0).getCode(), pages.get(1).getCode(), pages.get(2).getCode()));
	}

	@Test
	public void epgAndFavoriteButtonsShowTheirStates() throws Exception
	{
		// A new EpgButton starts on the plain EPG icon. refreshIcon works from the channel last
		// given to setChannel, so each setChannel is followed by refreshIcon before the drawable
		// is checked, and resetIcon returns to the starting icon whatever channel is set.
		EpgButton epg = new EpgButton(context, null);
		assertEquals(R.drawable.epg_icon, resId(epg.getDrawable()));
		epg.setChannel(channel(1));
		epg.refreshIcon();
		assertEquals(R.drawable.epg_icon_no_archive, resId(epg.getDrawable()));
		epg.setChannel(channel(2));
		epg.refreshIcon();
		assertNull(epg.getDrawable());
		epg.resetIcon();
		assertEquals(R.drawable.epg_icon, resId(epg.getDrawable()));

		// FavoriteButton uses the framework's big star drawables, and showOff after showOn returns
		// to the same off drawable the button started with.
		FavoriteButton favorite = new FavoriteButton(context, null);
		assertEquals(android.R.drawable.btn_star_big_off, resId(favorite.getDrawable()));
		favorite.showOn();
		assertEquals(android.R.drawable.btn_star_big_on, resId(favorite.getDrawable()));
		favorite.showOff();
		assertEquals(android.R.drawable.btn_star_big_off, resId(favorite.getDrawable()));
	}

	@Test
	public void channelListAddsGroupHeadersAndUpdatesRowsById() throws Exception
	{
		// Three channels in two groups give five rows, because a header row (view type 1) goes
		// before each group's first channel and channel rows are type 0. The positions are 0 News
		// header, 1 channel 3, 2 channel 4, 3 Sport header, 4 channel 5, and header rows are
		// disabled.
		ChannelListAdapter adapter = new ChannelListAdapter(context,
			new ArrayList<>(Arrays.asList(inGroup(3, "News"), inGroup(4, "News"), inGroup(5, "Sport"))));
		assertEquals(5, adapter.getCount());
		int[] types = new int[5];
		for (int i = 0; i < 5; i++)
			types[i] = adapter.getItemViewType(i);
		assertEquals("[1, 0, 0, 1, 0]", Arrays.toString(types));
		// The item at a header position is a PageInfo that carries the group name, here the Sport
		// header at position 3.
		assertEquals("Sport", adapter.getItem(3).getGroupName());
		assertFalse(adapter.isEnabled(0));
		assertTrue(adapter.isEnabled(1));
		// a group name parsed into a string of its own still belongs to the same group
		assertEquals(3, new ChannelListAdapter(context,
			new ArrayList<>(Arrays.asList(inGroup(3, "News"), inGroup(4, new String("News"))))).getCount());

		// updateItem finds the row whose channel has the same id as the given page (5, at position
		// 4), copies the current programme's title, begin and end into that row and returns the
		// position. An id that is not in the list, such as 6, gives -1.
		PageInfo epg = channel(5);
		epg.setCurrentTitle("Match");
		epg.setCurrentBegin(100L);
		epg.setCurrentEnd(200L);
		assertEquals(4, adapter.updateItem(epg));
		PageInfo row = adapter.getItem(4);
		assertEquals("Match", row.getCurrentTitle());
		assertEquals(100L, row.getCurrentBegin());
		assertEquals(200L, row.getCurrentEnd());
		assertEquals(-1, adapter.updateItem(channel(6)));

		// After clearAll, add appends a plain channel row without putting a header before it, so
		// position 0 is type 0.
		adapter.clearAll();
		adapter.add(channel(3));
		assertEquals(0, adapter.getItemViewType(0));
	}

	@Test
	public void galleryKeepsCopiesOfVideoChannelsOnly() throws Exception
	{
		// Of channel 1 (video) and channel 2 (radio), only the video channel is kept. getItem
		// returns a different object with the same index, so the gallery holds its own PageInfo
		// copies rather than the list's objects.
		PageInfo video = channel(1);
		ChannelGalleryAdapter gallery = new ChannelGalleryAdapter(null, context,
			new ArrayList<>(Arrays.asList(video, channel(2))));
		assertEquals(1, gallery.getCount());
		PageInfo copy = (PageInfo)gallery.getItem(0);
		assertNotSame(video, copy);
		assertEquals(1, copy.getIndex());
	}

	@Test
	public void programListKeepsBeginTimesAndDisablesRows()
	{
		// The slot runs from 1000 to 4600, and getBeginTime(0) gives its start, 1000.
		// setItemsDisabled(true) turns off each row and also makes areAllItemsEnabled report
		// false.
		TimeSlot slot = new TimeSlot();
		slot.setStart(1000L);
		slot.setEnd(4600L);
		ProgramListAdapter adapter = new ProgramListAdapter(context, new ArrayList<>(Arrays.asList(slot)));
		assertEquals(1000L, adapter.getBeginTime(0));
		assertTrue(adapter.isEnabled(0));
		adapter.setItemsDisabled(true);
		assertFalse(adapter.isEnabled(0));
		assertFalse(adapter.areAllItemsEnabled());
	}
}
