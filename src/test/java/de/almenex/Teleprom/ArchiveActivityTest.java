/*
 * Robolectric tests of ArchiveActivity, its list adapter and a seek listener. Most tests check how
 * far an action gets: helpers require a given exception and look for named class and method frames
 * in its stack trace. Others check toasts, dialogs, view visibility and the window of days that
 * can be reached. The default time zone is pinned to UTC around each test, so day starts come out
 * the same on any machine.
 */
package de.almenex.Teleprom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import de.almenex.Teleprom.adapters.ProgramListAdapter;
import de.almenex.Teleprom.base.TimeSlot;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The archive screen as ChannelsActivity.openArchive starts it. Its database name and SQL are blank hidden
// strings, so every job that opens ProgramDatabase stops in ContextImpl.getDatabasePath("").
@RunWith(RobolectricTestRunner.class)
public class ArchiveActivityTest {
	private static final long DAY = 86400L;
	private TimeZone zone;

	/**
	 * Saves the machine's zone first so restoreZone can put it back; otherwise later test classes
	 * would also run in UTC.
	 */
	@Before
	public void pinZone() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Matches "de.almenex.Teleprom." plus cls, so a class in a subpackage is given as
	 * "adapters.ProgramListAdapter"; a match in any frame of the trace counts.
	 */
	static boolean calls(Throwable e, String cls, String method) {
		for (StackTraceElement s : e.getStackTrace())
			if (s.getClassName().equals("de.almenex.Teleprom." + cls) && s.getMethodName().equals(method))
				return true;
		return false;
	}

	// the blank database name: "".charAt(0) when ProgramDatabase.open() asks for the path
	static void assertStopsAtDatabase(String cls, String caller, ThrowingRunnable job) {
		// assertThrows fails if the job throws nothing, or throws something that is not this type
		// or a subclass of it.
		StringIndexOutOfBoundsException e = assertThrows(StringIndexOutOfBoundsException.class, job);
		assertTrue(calls(e, "ProgramDatabase", "open"));
		assertTrue(caller, calls(e, cls, caller));
	}

	private static ArchiveActivity started() {
		Context app = RuntimeEnvironment.getApplication();
		// ChannelsActivity.openArchive's extras: channel id, begin, end, day, favouritesOnly, archiveMode;
		// every key is a blank hidden string, so the last one put (true) is all the Bundle keeps
		Intent intent = new Intent(app, ArchiveActivity.class);
		intent.putExtra("", 42);
		intent.putExtra("", 1000L);
		intent.putExtra("", 2000L);
		intent.putExtra("", 86400L);
		intent.putExtra("", false);
		intent.putExtra("", true);
		ActivityController<ArchiveActivity> controller = Robolectric.buildActivity(ArchiveActivity.class, intent);
		// setup() drives create, start and resume, and the throw ends that partway.
		// controller.get() still returns the instance it created, and every test works on that
		// instance.
		assertStopsAtDatabase("ArchiveActivity", "loadPrograms", controller::setup);
		return controller.get();
	}

	private static ListView programs(ArchiveActivity activity) {
		return ArchiveActivity.getProgramList(activity);
	}

	private static boolean key(ArchiveActivity activity, int code) {
		// Sends only ACTION_DOWN, with no key-up after it, and returns whether the activity
		// handled the event.
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private static String noArchive() {
		return RuntimeEnvironment.getApplication().getString(R.string.no_archive);
	}

	@Test
	public void startReadsCollidedExtrasAndStopsLoadingTheDay() {
		ArchiveActivity activity = started();
		assertEquals(0, ArchiveActivity.getChannelId(activity));
		assertNull(programs(activity).getAdapter());
	}

	@Test
	public void dayNavigationFromButtonsAndKeysKeepsToTheArchiveWindow() {
		ArchiveActivity activity = started();
		// Start of the current UTC day in seconds: toDayStart takes epoch seconds and returns an
		// object whose getTime() is in milliseconds, which are divided back by 1000.
		long today = AppUtils.toDayStart(System.currentTimeMillis() / 1000L).getTime() / 1000L;
		// a day back loads down to a week ago
		ArchiveActivity.setDayTime(activity, today - 5 * DAY);
		// From five days back, the previous-day button moves to six days back and loads, stopping
		// at the database.
		assertStopsAtDatabase("ArchiveActivity", "goToPreviousDay",
				() -> activity.findViewById(R.id.prev_day).performClick());
		ArchiveActivity.setDayTime(activity, today - 6 * DAY);
		// From six days back, P would reach seven days back: the key is still reported as handled,
		// but only the no-archive toast appears.
		assertTrue(key(activity, KeyEvent.KEYCODE_P));
		assertEquals(noArchive(), ShadowToast.getTextOfLatestToast());
		// a day on loads up to the day after tomorrow
		ArchiveActivity.setDayTime(activity, today + DAY);
		// From tomorrow, the media-next key moves to the day after and loads.
		assertStopsAtDatabase("ArchiveActivity", "goToNextDay", () -> key(activity, KeyEvent.KEYCODE_MEDIA_NEXT));
		ArchiveActivity.setDayTime(activity, today + 2 * DAY);
		activity.findViewById(R.id.next_day).performClick();
		// From two days ahead, the next-day button is refused, giving the second toast, so the
		// reachable days run from six back to two ahead.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void dayPickerStopsAtItsBlankInflater() {
		ArchiveActivity activity = started();
		// A long click on the previous-day button and the D key both end in
		// RewindDaysDialog.onCreate.
		NullPointerException e = assertThrows(NullPointerException.class,
				() -> activity.findViewById(R.id.prev_day).performLongClick());
		assertTrue(calls(e, "RewindDaysDialog", "onCreate"));
		e = assertThrows(NullPointerException.class, () -> key(activity, KeyEvent.KEYCODE_D));
		assertTrue(calls(e, "RewindDaysDialog", "onCreate"));
	}

	@Test
	public void programmeRowsNeverAppear() {
		ArchiveActivity activity = started();
		// play, favourite and seek keys find no list adapter and do nothing
		key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		key(activity, KeyEvent.KEYCODE_F);
		// Right is reported as handled; across all three keys, no toast or dialog appears.
		assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(ShadowDialog.getLatestDialog());
		// and the adapter's inflater service name is blank: no row (play button, seek bar, star) is made
		ArrayList<TimeSlot> slots = new ArrayList<>();
		slots.add(new TimeSlot());
		ProgramListAdapter adapter = new ProgramListAdapter(activity, slots);
		NullPointerException e = assertThrows(NullPointerException.class,
				() -> adapter.getView(0, null, programs(activity)));
		assertTrue(calls(e, "adapters.ProgramListAdapter", "getView"));
	}

	@Test
	public void playFromArchiveKeepsToTheLastWeek() {
		ArchiveActivity activity = started();
		TimeSlot slot = new TimeSlot();
		slot.setStart(System.currentTimeMillis() / 1000L - 8 * DAY);
		activity.playFromArchive(slot, 0L);
		assertEquals(noArchive(), ShadowToast.getTextOfLatestToast());
		// a programme begun seconds ago is not yet in the archive (15 minutes)
		activity.playFromArchive(slot, System.currentTimeMillis() / 1000L - 10L);
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(ShadowDialog.getLatestDialog());
		activity.playFromArchive(slot, System.currentTimeMillis() / 1000L - 3600L);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void channelPanelTogglesFromExpanderAndName() {
		ArchiveActivity activity = started();
		View gallery = activity.findViewById(R.id.channels_gallery);
		// Each click toggles the gallery: the expander shows it, and a tap on the channel name
		// hides it again.
		activity.findViewById(R.id.expand_collapse).performClick();
		assertEquals(View.VISIBLE, gallery.getVisibility());
		activity.findViewById(R.id.channel).performClick();
		assertEquals(View.GONE, gallery.getVisibility());
		// no channel list was loaded: nothing to pick
		assertEquals(0, ArchiveActivity.getChannelsGallery(activity).getCount());
	}

	@Test
	public void refreshGuideStopsDeletingTheCachedDay() {
		ArchiveActivity activity = started();
		// Menu item id 11 runs refreshEpg, which reaches ProgramDatabase.open.
		assertStopsAtDatabase("ArchiveActivity", "refreshEpg", () -> shadowOf(activity).clickMenuItem(11));
	}

	@Test
	public void backStopsBuildingTheExitDialog() {
		ArchiveActivity activity = started();
		// ExitConfirmDialog's inflater service name is blank
		NullPointerException e = assertThrows(NullPointerException.class, activity::onBackPressed);
		assertTrue(calls(e, "ExitConfirmDialog", "<init>"));
	}

	@Test
	public void seekBarMovesThePlayStartOfItsRow() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TimeSlot slot = new TimeSlot();
		slot.setStart(1000L);
		slot.setEnd(4600L);
		ArrayList<TimeSlot> slots = new ArrayList<>();
		slots.add(slot);
		ProgramListAdapter adapter = new ProgramListAdapter(app, slots);
		ArchivePlayButton button = new ArchivePlayButton(app, null);
		button.setIndex(0);
		TextView begin = new TextView(app);
		begin.setText("x");
		// ArchiveSeekListener is built by reflection with setAccessible, from the adapter, the
		// begin label, the play button and the slot.
		Constructor<?> ctor = Class.forName("de.almenex.Teleprom.adapters.ArchiveSeekListener")
				.getDeclaredConstructor(ProgramListAdapter.class, TextView.class, ArchivePlayButton.class, TimeSlot.class);
		ctor.setAccessible(true);
		SeekBar.OnSeekBarChangeListener listener = (SeekBar.OnSeekBarChangeListener) ctor.newInstance(adapter, begin, button, slot);
		SeekBar bar = new SeekBar(app);
		// Progress that does not come from the user changes nothing: the button keeps timestamp 0
		// and row 0 still begins at 1000.
		listener.onProgressChanged(bar, 90, false);
		assertEquals(0L, button.getTimestamp());
		assertEquals(1000L, adapter.getBeginTime(0));
		// Progress from the user counts seconds from the slot start: 1000 + 90 = 1090 goes to both
		// the button and the adapter's row 0, and the button's index stays 0.
		listener.onProgressChanged(bar, 90, true);
		assertEquals(1090L, button.getTimestamp());
		assertEquals(0, button.getIndex());
		assertEquals(1090L, adapter.getBeginTime(0));
		// the time pattern is a blank hidden string
		assertEquals("", begin.getText().toString());
	}
}
