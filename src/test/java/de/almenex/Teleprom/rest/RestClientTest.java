package de.almenex.Teleprom.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.almenex.Teleprom.AppUtils;
import de.almenex.Teleprom.RequestType;
import de.almenex.Teleprom.base.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RestClient's response handling into the shared MediaCatalog, with the code's own (blank) keys. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

	private RestClient client;
	private final List<RequestType> heard = new ArrayList<RequestType>();

	@Before
	public void setUp() {
		client = RestClient.getInstance();
		client.setResponseListener(catalog -> {
			assertSame(client.getData(), catalog);
			heard.add(catalog.getState());
		});
	}

	private void respond(RequestType type, JSONObject response) throws Exception {
		client.handleResponse(new JsonRequestTask(client, type, ""), response);
	}

	@Test
	public void everyParsedRequestReachesTheListenerWithItsState() throws Exception {
		RequestType[] types = { RequestType.LOGIN, RequestType.LOGOUT, RequestType.RADIO_LIST,
				RequestType.UPDATE_RADIO_LIST, RequestType.URL, RequestType.URL_RADIO, RequestType.EPG,
				RequestType.SETTINGS_GET, RequestType.FAVORITES_GET, RequestType.VOD_GET_MOVIES_DATA,
				RequestType.VOD_MOVIES_GENRE, RequestType.VOD_FILM_URL, RequestType.EPG_CURRENT,
				RequestType.FAVORITES_UPDATE, RequestType.SETTINGS_SET_MULTIPLE };
		for (RequestType type : types) {
			heard.clear();
			respond(type, new JSONObject());
			assertEquals(type.name(), List.of(type), heard);
			MediaCatalog data = client.getData();
			assertFalse(data.hasError());
			assertEquals("", data.getErrorMessage());
			assertEquals("", data.getErrorCode());
		}
		// the blank keys find nothing: empty URLs, one "all" radio group without channels, no programmes
		MediaCatalog data = client.getData();
		assertEquals("", data.getStreamUrl());
		assertEquals("", data.getRadioUrl());
		assertEquals("", data.getFilmUrl());
		assertEquals(1, data.getSectionList().size());
		assertEquals(5668, data.getSectionList().get(0).getIndex());
		assertTrue(data.getPrograms().isEmpty());
		assertTrue(data.getVideos().isEmpty());
		assertEquals(1, data.getPageCount());
		assertTrue(data.getItemsByIds().isEmpty());
		assertFalse(client.isLoggedIn());
	}

	@Test
	public void channelListStopsAtTheBlankColourOfTheAggregateGroup() {
		for (RequestType type : new RequestType[] { RequestType.CHANNEL_LIST, RequestType.UPDATE_CHANNEL_LIST }) {
			heard.clear();
			// MediaCatalog.parseLists: Color.parseColor("") reads the first character of the blank colour
			assertThrows(StringIndexOutOfBoundsException.class, () -> respond(type, new JSONObject()));
			assertTrue(heard.isEmpty());
		}
	}

	/** One group holding channel 7 (every key of the group and the channel is the one blank key). */
	private static JSONObject oneGroupOfChannel7() throws Exception {
		JSONObject group = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 7)));
		return new JSONObject().put("", new JSONArray().put(group));
	}

	private static List<Integer> ids(List<PageInfo> cells) {
		return cells.stream().map(PageInfo::getIndex).toList();
	}

	@Test
	public void channelGetterListsTheParsedChannelsOnce() throws Exception {
		MediaCatalog data = client.getData();
		// parseLists stops at the blank colour of the "all" group before copying; the test adds the copy
		assertThrows(StringIndexOutOfBoundsException.class, () -> data.parseLists(oneGroupOfChannel7()));
		data.getItems().get(0).getCells().add(new PageInfo(data.getItems().get(3).getCells().get(0)));
		assertEquals(List.of(7), ids(client.getChannels()));
	}

	@Test
	public void radioGetterListsTheParsedStationsOnce() throws Exception {
		MediaCatalog data = client.getData();
		data.parseSections(oneGroupOfChannel7());
		assertEquals(List.of(7), ids(client.getRadioChannels()));
		assertEquals(List.of(7), ids(data.getSectionItems()));
	}

	@Test
	public void serverMessageIsHandedOnUnparsed() throws Exception {
		// the message key, and the keys of its text and detail, are one blank key
		JSONObject response = new JSONObject().put("", new JSONObject().put("", "E1"));
		respond(RequestType.URL, response);
		MediaCatalog data = client.getData();
		assertEquals(List.of(RequestType.URL), heard);
		assertTrue(data.hasError());
		assertEquals("E1", data.getErrorMessage());
		assertEquals("E1", data.getErrorCode());

		heard.clear();
		// a message that is no object stops before the listener
		assertThrows(org.json.JSONException.class,
				() -> respond(RequestType.URL, new JSONObject().put("", "E2")));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void failedRequestIsDroppedAndCachedListIsReplayed() throws Exception {
		respond(RequestType.EPG, null);
		assertTrue(heard.isEmpty());

		client.requestChannelList(false);
		client.requestUpdateChannelList(false);
		assertEquals(List.of(RequestType.CHANNEL_LIST, RequestType.UPDATE_CHANNEL_LIST), heard);
	}

	@Test
	public void requestsStopAtTheBlankAddress() {
		// the hidden base URL: Crypter.decode gives no bytes, new String(bytes, "") fails, caught -> null
		assertNull(AppUtils.getBaseUrl());
		// every URL is formatted from a blank pattern; the POST to "" has no host
		JsonRequestTask task = new JsonRequestTask(client, RequestType.LOGIN, "");
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> task.doInBackground(""));
		assertTrue(e.getMessage(), e.getMessage().contains("Target host"));
		// the channel list also needs the account's stream server, which the blank login keys never fill
		assertThrows(NumberFormatException.class, () -> client.requestChannelList(true));
	}
}
