package de.almenex.Teleprom;

import static de.almenex.Teleprom.ArchiveActivityTest.assertStopsAtDatabase;
import static de.almenex.Teleprom.ArchiveActivityTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import de.almenex.Teleprom.adapters.FavProgramAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The Favourite programmes tab as MainActivity's tab intent starts it; the favourites live in
// ProgramDatabase, whose blank database name stops every load and removal.
@RunWith(RobolectricTestRunner.class)
public class FavoriteProgramsActivityTest {
	private static FavoriteProgramsActivity started() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteProgramsActivity.class);
		ActivityController<FavoriteProgramsActivity> controller =
				Robolectric.buildActivity(FavoriteProgramsActivity.class, intent);
		assertStopsAtDatabase("FavoriteProgramsActivity", "loadFavorites", controller::setup);
		return controller.get();
	}

	private static ListView programs(FavoriteProgramsActivity activity) {
		return (ListView) activity.findViewById(R.id.programs_list);
	}

	@Test
	public void startStopsLoadingTheFavourites() {
		FavoriteProgramsActivity activity = started();
		assertTrue(programs(activity).getAdapter() instanceof FavProgramAdapter);
		assertEquals(0, programs(activity).getCount());
	}

	@Test
	public void keysWithoutASelectedProgrammeFallToTheTabs() {
		FavoriteProgramsActivity activity = started();
		ListView list = programs(activity);
		// remove (D), menu (S), popup (M), archive (right, A), channels (T), video (V): with nothing to act on,
		// each is taken and handed to the parent tab host (none here)
		for (int code : new int[] { KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_M,
				KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_V })
			assertTrue(activity.onKey(list, code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
		assertFalse(activity.onKey(list, KeyEvent.KEYCODE_B, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rowsWithTheirButtonsAreNeverMade() {
		FavoriteProgramsActivity activity = started();
		ArrayList<ProgramInfo> programs = new ArrayList<>();
		programs.add(new ProgramInfo());
		FavProgramAdapter adapter = new FavProgramAdapter(activity, programs);
		// the row inflater's service name is blank: no EPG or remove button, no click or long click
		NullPointerException e = assertThrows(NullPointerException.class,
				() -> adapter.getView(0, null, programs(activity)));
		assertTrue(calls(e, "adapters.FavProgramAdapter", "getView"));
	}

	@Test
	public void backStopsBuildingTheExitDialog() {
		FavoriteProgramsActivity activity = started();
		NullPointerException e = assertThrows(NullPointerException.class, activity::onBackPressed);
		assertTrue(calls(e, "ExitConfirmDialog", "<init>"));
	}
}
