/*
 * Robolectric tests of RadioChannelsActivity. open builds the screen from an explicit intent and
 * switches AsyncTask to run on the calling thread, and radioList builds replies that are passed
 * straight to onResponse. The tests follow the login-failure toast, how a radio list fills the
 * group spinner and the station list, the spinner's skipped first selection, and the station click
 * that asks for a stream URL. Request and drawing failures are caught with assertBlankUrl and
 * assertStops from VODActivityTest.
 */
package de.almenex.Teleprom;

import static de.almenex.Teleprom.VODActivityTest.assertBlankUrl;
import static de.almenex.Teleprom.VODActivityTest.assertStops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.MediaCatalog;

/**
 * The radio screen, started by an intent naming it. Nothing logs in (LoginActivity's request URL is blank), and its own
 * request URLs and the group spinner's inflater name are blank hidden strings as well (see VODActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RadioChannelsActivityTest
{
	static RadioChannelsActivity open()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioChannelsActivity.class);
		// Fails early if the manifest does not declare the activity, rather than with a less clear
		// error later.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		RadioChannelsActivity activity = Robolectric.buildActivity(RadioChannelsActivity.class, intent).setup().get();
		// Set after setup, so the request sent while opening keeps the default executor and later
		// requests throw at the caller.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return activity;
	}

	/** A radio list reply as RestClient parses it: with blank keys only the "all" group, to which the test adds a station. */
	static MediaCatalog radioList(RequestType state, PageInfo... stations)
	{
		MediaCatalog catalog = new MediaCatalog();
		// Parsing an empty object still gives a first section, which the loop below relies on when
		// it adds stations to section 0.
		catalog.parseSections(new JSONObject());
		catalog.setState(state);
		for (PageInfo station : stations)
			catalog.getSectionList().get(0).getCells().add(station);
		return catalog;
	}

	@Test
	public void radioScreenOpensWithoutALoginAndSaysSo()
	{
		RadioChannelsActivity activity = open();
		assertTrue(activity.findViewById(R.id.groups_spinner) instanceof Spinner);
		assertTrue(activity.findViewById(R.id.channels_list) instanceof ListView);
		// This toast is shown during setup, before any reply arrives.
		assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());

		// After the reset, the latest toast text can only come from the LOGIN reply below.
		ShadowToast.reset();
		activity.onResponse(radioList(RequestType.LOGIN));
		assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void radioListFillsTheGroupsAndStationsUntilTheSpinnerInflates()
	{
		RadioChannelsActivity activity = open();
		Spinner groups = activity.findViewById(R.id.groups_spinner);
		ListView stations = activity.findViewById(R.id.channels_list);
		PageInfo station = new PageInfo();
		activity.onResponse(radioList(RequestType.RADIO_LIST, station));
		assertEquals(5668, ((Region) groups.getItemAtPosition(0)).getIndex());
		assertSame(station, stations.getItemAtPosition(0));
		// Idling the main looper makes the spinner draw its groups, which throws inside
		// GroupSpinnerAdapter.getGroupView.
		assertStops(NullPointerException.class, "GroupSpinnerAdapter.getGroupView", VODActivityTest::idle);
	}

	@Test
	public void groupSpinnerSkipsItsFirstSelectionThenAsksForTheGroup()
	{
		RadioChannelsActivity activity = open();
		Spinner groups = activity.findViewById(R.id.groups_spinner);
		activity.onResponse(radioList(RequestType.UPDATE_RADIO_LIST));
		AdapterView.OnItemSelectedListener listener = groups.getOnItemSelectedListener();

		// The first selection only clears the first-load flag and sends nothing; only the second
		// selection sends the request.
		listener.onItemSelected(groups, null, 0, 0);
		assertFalse(RadioChannelsActivity.getFirstLoad(activity));
		assertBlankUrl("requestRadioList", () -> listener.onItemSelected(groups, null, 0, 0));
	}

	@Test
	public void stationClickAsksForItsUrlAndAReplyWithoutOneToasts()
	{
		RadioChannelsActivity activity = open();
		ListView stations = activity.findViewById(R.id.channels_list);
		activity.onResponse(radioList(RequestType.RADIO_LIST, new PageInfo()));
		// Clicking position 0 sends the URL request for that station.
		assertBlankUrl("requestRadioUrl", () -> stations.performItemClick(null, 0, 0));

		MediaCatalog reply = new MediaCatalog();
		// An empty object leaves the reply with no stream URL, which the URL_RADIO branch reports
		// with the url_failed toast.
		reply.parseRadioUrl(new JSONObject());
		reply.setState(RequestType.URL_RADIO);
		activity.onResponse(reply);
		assertEquals(activity.getString(R.string.url_failed), ShadowToast.getTextOfLatestToast());
	}
}
