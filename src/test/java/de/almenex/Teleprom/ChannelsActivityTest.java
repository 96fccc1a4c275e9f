/*
 * Drives ChannelsActivity under Robolectric through its keys, list clicks, spinner choices and
 * REST replies. For each job it checks either the visible effect (toasts, dialogs, started
 * activities, saved preferences) or the exception type and the first app stack frame where the job
 * stops. setUp sends every AsyncTask into the requests list instead of running it, so tests can
 * count requests but never see network replies. It also resets the RestClient and FavoritesManager
 * singletons, which outlive each test. showGroup puts group 7 into the cached catalogue and loads
 * it, so most tests start from a two-row list with video at position 0 and radio at position 1.
 */
package de.almenex.Teleprom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import de.almenex.Teleprom.adapters.ChannelListAdapter;
import de.almenex.Teleprom.adapters.GroupSpinnerAdapter;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.RestClient;

/** The live-TV screen's jobs, each from its control, as far as it runs before a blank hidden string stops it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsActivityTest
{
	/** Requests handed to JsonRequestTask: kept here, never sent. */
	private final ArrayList<Runnable> requests = new ArrayList<>();
	/**
	 * Fresh channels for each test; tests check flags on these same objects after the activity
	 * acts on them, for example video.isVisible after a favourite is added.
	 */
	private PageInfo video;
	private PageInfo radio;

	/** PageInfo's JSON keys are blank, so every field reads the key "": 1 gives a locked video channel with archive, 2 a radio channel. */
	static PageInfo channel(int id) throws Exception
	{
		PageInfo page = new PageInfo();
		page.loadFromJson(new JSONObject().put("", id));
		return page;
	}

	/** The first frame of the app's own code in the stack of t. */
	static String stop(Throwable t)
	{
		// Walks the trace from the throwing frame outwards and returns the first frame in the
		// app's package, so a stop is named by the app method that reached library code, not by
		// the library method. substring(20) drops the 20-character prefix "de.almenex.Teleprom.",
		// turning "de.almenex.Teleprom.adapters.ChannelListAdapter" into
		// "adapters.ChannelListAdapter". It returns null if no app frame is on the stack.
		for (StackTraceElement e : t.getStackTrace())
			if (e.getClassName().startsWith("de.almenex.Teleprom."))
				return e.getClassName().substring(20) + "." + e.getMethodName();
		return null;
	}

	static void assertStops(Class<? extends Throwable> type, String where, ThrowingRunnable job)
	{
		// Fails unless the job throws the given type, or a subclass as assertThrows allows, and
		// the first app frame of that exception matches where.
		assertEquals(where, stop(assertThrows(type, job)));
	}

	static boolean key(ChannelsActivity a, int action, int code)
	{
		// Hands the event straight to the activity's OnKeyListener, with the channel list as the
		// view, and skips the view's own dispatch; the result is the listener's consumed flag.
		return a.onKey(list(a), code, new KeyEvent(action, code));
	}

	static ListView list(ChannelsActivity a)
	{
		return (ListView)a.findViewById(R.id.channels_list);
	}

	@Before
	public void setUp() throws Exception
	{
		// This has to happen before any activity starts, so that the requests made in onCreate
		// already land in the list; the executor only stores each Runnable and never runs it.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		// RestClient and FavoritesManager are singletons that keep their data across tests in one
		// process. Clearing the catalogue items, the ids, the parental code and the favourites
		// stops one test's groups or favourites from showing up in the next.
		RestClient.getInstance().getData().getItems().clear();
		RestClient.getInstance().getData().getIds().clear();
		RestClient.getInstance().setParentCode("");
		FavoritesManager.getInstance().loadIds("");
		video = channel(1);
		radio = channel(2);
	}

	/** Starts the screen from the intent of MainActivity's Channels tab; visible unless the test must run the looper. */
	private ChannelsActivity open(boolean visible)
	{
		ActivityController<ChannelsActivity> c = Robolectric.buildActivity(ChannelsActivity.class,
			new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class));
		// setup() also makes the window visible, which runs layout. The other path stops at
		// resume, so queued work such as dialogs and toasts waits until a test idles the main
		// looper itself.
		return visible ? c.setup().get() : c.create().start().resume().get();
	}

	/** Shows group 7 {video, radio} from the cached catalogue, as a group choice does after the first selection. */
	private ChannelsActivity showGroup(boolean visible)
	{
		Region group = new Region();
		group.setIndex(7);
		group.getCells().add(video);
		group.getCells().add(radio);
		RestClient.getInstance().getData().getItems().add(group);
		ChannelsActivity a = open(visible);
		Spinner spinner = (Spinner)a.findViewById(R.id.groups_spinner);
		// The spinner's first selection is handled apart from later ones, so it is fired once
		// here. Saving a fresh sync time then makes loadGroup use the cached group instead of
		// asking for the list again.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
		AppUtils.saveLastSync(System.currentTimeMillis(), a);
		a.loadGroup(7);
		assertEquals(2, list(a).getCount());
		return a;
	}

	@Test
	public void opensWithLoginFailedSinceNoRequestEverAnswers()
	{
		ChannelsActivity a = open(true);
		// The login-failed toast appears while requests is still empty, so it comes without any
		// AsyncTask having been queued.
		assertTrue(list(a).getAdapter() instanceof ChannelListAdapter);
		assertTrue(((Spinner)a.findViewById(R.id.groups_spinner)).getAdapter() instanceof GroupSpinnerAdapter);
		assertEquals(a.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, requests.size());
	}

	@Test
	public void firstChannelListStopsAtFeaturePrefOverTheSyncTime() throws Exception
	{
		// A group with no channels is enough for the spinner to hold one entry. The channel list
		// request then stops with a ClassCastException in AppUtils.isStartInFavorites, and the
		// spinner still holds that one group afterwards.
		Region group = new Region();
		group.setIndex(7);
		RestClient.getInstance().getData().getItems().add(group);
		ChannelsActivity a = open(true);
		assertStops(ClassCastException.class, "AppUtils.isStartInFavorites",
			() -> RestClient.getInstance().requestChannelList(false));
		assertEquals(1, ((Spinner)a.findViewById(R.id.groups_spinner)).getAdapter().getCount());
	}

	@Test
	public void channelRowsStopAtBlankInflaterOnFirstLayout()
	{
		showGroup(true);
		assertStops(NullPointerException.class, "adapters.ChannelListAdapter.getView",
			() -> shadowOf(Looper.getMainLooper()).idle());
	}

	@Test
	public void groupSpinnerSavesGroupThenStopsAtSyncTime()
	{
		// The first onItemSelected call is taken as the initial selection and returns without
		// error. Only the second call reaches the last-sync read and throws, and by then group 7
		// is already stored as the last group.
		ChannelsActivity a = open(true);
		Region group = new Region();
		group.setIndex(7);
		ArrayList<Region> groups = new ArrayList<>();
		groups.add(group);
		Spinner spinner = (Spinner)a.findViewById(R.id.groups_spinner);
		((GroupSpinnerAdapter)spinner.getAdapter()).replaceItems(groups);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
		assertStops(ClassCastException.class, "AppUtils.getLastSync",
			() -> spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0));
		assertEquals(7, AppUtils.loadLastGroup(a));
	}

	@Test
	public void loadGroupRequestsStaleListInsteadOfReplayingIt()
	{
		ChannelsActivity a = showGroup(true);
		// A sync time of 0 is older than any cache age, so the cached list counts as stale.
		AppUtils.saveLastSync(0L, a);
		// a stale list is asked for again (no replay): the request's URL needs the account's stream server, never filled
		assertStops(NumberFormatException.class, "rest.RestClient.requestUpdateChannelList", () -> a.loadGroup(7));
	}

	@Test
	public void groupsAndMainMenuDialogsStopAtThemeSize()
	{
		ChannelsActivity a = showGroup(true);
		// Left on key up opens the groups dialog; that dialog and the main menu dialog both stop
		// with a ClassCastException inside AppUtils.getThemeSize.
		assertStops(ClassCastException.class, "AppUtils.getThemeSize",
			() -> key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		assertStops(ClassCastException.class, "AppUtils.getThemeSize", a::showMainMenuDialog);
	}

	@Test
	public void playRequestsStreamUrlWhoseReplyHasNoUrl()
	{
		ChannelsActivity a = showGroup(true);
		// Position 1 is the radio channel, which opens with no parental prompt, so the click
		// queues exactly one stream URL request. A URL reply that carries no URL then gives the
		// url_failed toast.
		list(a).performItemClick(null, 1, 1);
		assertEquals(1, requests.size());
		MediaCatalog reply = new MediaCatalog();
		reply.setState(RequestType.URL);
		a.onResponse(reply);
		assertEquals(a.getString(R.string.url_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockedChannelAsksForParentalCode()
	{
		// Uses open(false), so toasts and dialogs stay queued until the looper is idled by hand.
		// With no parental code stored, clicking the locked video channel only toasts
		// parental_code_empty and shows no prompt. Once 1234 is set, each click opens the
		// protected-channel prompt. The wrong code 4321 gives the incorrect-password toast, and
		// the right code adds no toast but queues the one stream request, so that toast is still
		// the latest one and the count is 1.
		ChannelsActivity a = showGroup(false);
		list(a).performItemClick(null, 0, 0);
		assertEquals(a.getString(R.string.parental_code_empty), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		RestClient.getInstance().setParentCode("1234");
		for (String code : new String[] { "4321", "1234" })
		{
			list(a).performItemClick(null, 0, 0);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(a.getString(R.string.protected_channel), shadowOf(prompt).getTitle());
			((EditText)shadowOf(prompt).getView().findViewById(R.id.password)).setText(code);
			prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(a.getString(R.string.protected_password_incorrect), ShadowToast.getTextOfLatestToast());
		assertEquals(1, requests.size());
	}

	@Test
	public void openArchiveHandsOnlyTheLastExtraUnderTheBlankKey()
	{
		ChannelsActivity a = showGroup(true);
		// Key A on key down starts ArchiveActivity for result with request code 1. receiveResult
		// sends the result back under that same code, and the screen keeps running afterwards.
		assertTrue(key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ArchiveActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
		assertEquals(1, started.intent.getExtras().size());
		assertTrue(started.intent.getBooleanExtra("", false));
		// ArchiveActivity's error result: its state 34 is overwritten by the later extras under the same key
		Intent error = new Intent().putExtra("", 34).putExtra("", "code").putExtra("", "message");
		shadowOf(a).receiveResult(started.intent, 1, error);
		assertFalse(a.isFinishing());
	}

	@Test
	public void favouriteAddsThenRemovalStopsAtWarningPref()
	{
		ChannelsActivity a = showGroup(true);
		// The first F press acts on the selected row, the video channel: it becomes visible, joins
		// the favourites and one request is queued. The second press would remove it but stops
		// with a ClassCastException inside toggleFavorite, so the id is still a favourite.
		assertTrue(key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F));
		assertTrue(video.isVisible());
		assertTrue(FavoritesManager.getInstance().containsId(1));
		assertEquals(1, requests.size());
		assertStops(ClassCastException.class, "ChannelsActivity.toggleFavorite",
			() -> key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F));
		assertTrue(FavoritesManager.getInstance().containsId(1));
	}

	@Test
	public void channelMenuStopsAtPopupInflater()
	{
		ChannelsActivity a = showGroup(true);
		// A long click on a row builds the channel action popup, which stops with a
		// NullPointerException in ActionPopup.inflateContent.
		ListView list = list(a);
		assertStops(NullPointerException.class, "ActionPopup.inflateContent",
			() -> list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
	}

	@Test
	public void liveGuideReplyStopsAtRowInflater()
	{
		// A second region with index 5668, holding the radio channel, goes into the catalogue
		// before showGroup. The reply is the same catalogue object that RestClient holds, with id
		// 2 added and its state set to EPG_CURRENT, and applying it redraws a row through
		// ChannelListAdapter.getView, where it stops.
		Region all = new Region();
		all.setIndex(5668);
		all.getCells().add(radio);
		RestClient.getInstance().getData().getItems().add(all);
		ChannelsActivity a = showGroup(true);
		MediaCatalog reply = RestClient.getInstance().getData();
		reply.getIds().add(2);
		reply.setState(RequestType.EPG_CURRENT);
		assertStops(NullPointerException.class, "adapters.ChannelListAdapter.getView", () -> a.onResponse(reply));
	}

	@Test
	public void keysWrapTheSelectionAndReload()
	{
		ChannelsActivity a = showGroup(true);
		// Up at position 0 wraps to the last row (1), and down at the last row wraps back to 0.
		// Both keys return false, leaving the event unconsumed.
		assertEquals(0, list(a).getSelectedItemPosition());
		assertFalse(key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(1, list(a).getSelectedItemPosition());
		assertFalse(key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(0, list(a).getSelectedItemPosition());
		// Clearing the toasts first means the login-failed toast checked next can only come from
		// the R reload; V and S are consumed as well.
		ShadowToast.reset();
		assertTrue(key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_R));
		assertEquals(a.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_V));
		assertTrue(key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S));
	}

	@Test
	public void backStopsAtExitDialogInflater()
	{
		ChannelsActivity a = open(true);
		// Back builds ExitConfirmDialog, which stops with a NullPointerException in its
		// constructor.
		assertStops(NullPointerException.class, "ExitConfirmDialog.<init>", a::onBackPressed);
	}
}
