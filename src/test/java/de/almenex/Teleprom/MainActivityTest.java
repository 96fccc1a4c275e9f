/*
 * Robolectric tests of the main tabbed screen, each starting MainActivity through startMain with
 * the intent LoginActivity builds after a favourites reply. They check the opening tab and radio
 * button, how the radio buttons switch the tab host's content activities, and which items the
 * options menu offers and what each does. They also check where the About, exit, settings and
 * pie-menu paths end by throwing. The current tab is read through Robolectric shadows of the tab
 * host and tab spec, and the thrown exceptions are checked with helpers taken from
 * LoginActivityTest.
 */
package de.almenex.Teleprom;

import static de.almenex.Teleprom.LoginActivityTest.assertThrownAt;
import static de.almenex.Teleprom.LoginActivityTest.calledFrom;
import static de.almenex.Teleprom.LoginActivityTest.catalog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/** Starts MainActivity from the intent that LoginActivity builds on the favourites response. */
	private static MainActivity startMain()
	{
		// get() hands back the activity without running onCreate or any later lifecycle step; only
		// its onResponse handler is used.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
		login.onResponse(catalog(RequestType.FAVORITES_GET));
		// The favourites reply makes the login screen start MainActivity for a result, and the
		// shadow records that intent so it can be reused unchanged.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		// setup() runs the whole start-up lifecycle, so the tab host and the radio bar exist
		// before any assertion.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static String currentTabActivity(MainActivity main)
	{
		// The tab spec's content intent is what names the screen the current tab holds, so it is
		// read in place of a started activity.
		TabHost.TabSpec spec = shadowOf(main.getTabHost()).getCurrentTabSpec();
		return shadowOf(spec).getContentAsIntent().getComponent().getClassName();
	}

	@Test
	public void startsWithChannelsTabAndShowsTheRadioButtonBar()
	{
		MainActivity main = startMain();

		assertEquals(0, main.getTabHost().getCurrentTab());
		assertEquals(ChannelsActivity.class.getName(), currentTabActivity(main));
		assertEquals(main.getString(R.string.channels),
				shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getIndicatorLabel());
		// All five buttons of the bar must be visible, and Live TV must be checked to match tab 0.
		for (int id : new int[] { R.id.btnLiveTV, R.id.btnFavPrograms, R.id.btnVideo, R.id.btnAbout, R.id.btnSettings })
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		assertTrue(((RadioButton) main.findViewById(R.id.btnLiveTV)).isChecked());
	}

	@Test
	public void radioButtonsSelectTheirTabs()
	{
		MainActivity main = startMain();

		main.findViewById(R.id.btnFavPrograms).performClick();
		assertEquals(FavoriteProgramsActivity.class.getName(), currentTabActivity(main));
		main.findViewById(R.id.btnVideo).performClick();
		assertEquals(VODActivity.class.getName(), currentTabActivity(main));
		// VOD is available, so About is the fourth tab
		main.findViewById(R.id.btnAbout).performClick();
		// Index 3 follows from the order the earlier clicks show: Channels, Favourite programmes,
		// Films, About.
		assertEquals(3, main.getTabHost().getCurrentTab());
		assertEquals(AboutActivity.class.getName(), currentTabActivity(main));
		main.findViewById(R.id.btnLiveTV).performClick();
		assertEquals(ChannelsActivity.class.getName(), currentTabActivity(main));
	}

	@Test
	public void aboutTabShowsBlankTextsAndItsExitConfirmStopsAtTheBlankInflaterService()
	{
		MainActivity main = startMain();
		main.findViewById(R.id.btnAbout).performClick();
		Intent about = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();

		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("", ((android.widget.TextView) activity.findViewById(R.id.copyright_text)).getText().toString());
		assertEquals("", ((android.widget.TextView) activity.findViewById(R.id.prgName)).getText().toString());
		assertNotNull(activity.findViewById(R.id.wndTitle));
		try
		{
			activity.onBackPressed();
			fail();
		}
		catch (NullPointerException e)
		{
			assertThrownAt(e, "de.almenex.Teleprom.ExitConfirmDialog", "<init>");
			assertTrue(calledFrom(e, "de.almenex.Teleprom.AboutActivity", "onBackPressed"));
		}
	}

	@Test
	public void optionsMenuOffersSettingsTheSortOrdersAndExitAndStoresTheChosenOrder()
	{
		MainActivity main = startMain();
		Menu menu = new RoboMenu(main);
		main.onPrepareOptionsMenu(menu);

		// every tab tag is the blank "", so the Channels tab counts as About and as Favourite programmes:
		// no Refresh, no Favorites, but the sort orders
		String[] orders = main.getResources().getStringArray(R.array.sort_orders);
		// Seven items: Settings with id 1, then five sort orders with ids 300 to 304 titled from
		// the sort_orders array in order, then Exit with id 3.
		assertEquals(7, menu.size());
		assertEquals(1, menu.getItem(0).getItemId());
		for (int i = 0; i < 5; i++)
		{
			assertEquals(300 + i, menu.getItem(1 + i).getItemId());
			assertEquals(orders[i], menu.getItem(1 + i).getTitle());
		}
		assertEquals(3, menu.getItem(6).getItemId());

		// the choice is stored, then handed to the favourites tab's activity, which Robolectric's tab host
		// never starts: getActivity gives null (on a device the tab follows, then its blank database name)
		try
		{
			// Item 302 is the third sort order, so the value stored is 302 minus 300, that is 2.
			shadowOf(main).clickMenuItem(302);
			fail();
		}
		catch (NullPointerException e)
		{
			assertThrownAt(e, "de.almenex.Teleprom.MainActivity", "onOptionsItemSelected");
		}
		// The default of -1 tells a stored order apart from none, and the check after the
		// exception shows the value is written before the choice is handed on.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("", -1));
	}

	@Test
	public void settingsItemOpensSettingsWhichStopsAtItsBlankPreferenceKeys()
	{
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(1);
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		// Settings is started for a result with request code 0.
		assertEquals(Settings.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(0, settings.requestCode);

		// findPreference("") hands the parental-code EditTextPreference to every look-up
		try
		{
			// setup() runs Settings.onCreate, which is where the cast fails.
			Robolectric.buildActivity(Settings.class, settings.intent).setup();
			fail();
		}
		catch (ClassCastException e)
		{
			assertTrue(calledFrom(e, "de.almenex.Teleprom.Settings", "onCreate"));
		}
	}

	@Test
	public void exitItemFinishesWithResult33AndBackStopsAtTheExitConfirm()
	{
		MainActivity main = startMain();
		try
		{
			main.onBackPressed();
			fail();
		}
		catch (NullPointerException e)
		{
			assertThrownAt(e, "de.almenex.Teleprom.ExitConfirmDialog", "<init>");
			assertTrue(calledFrom(e, "de.almenex.Teleprom.MainExitDialog", "<init>"));
		}
		// The failed back press must leave the activity running; only the Exit item finishes it.
		assertFalse(main.isFinishing());

		// Menu id 3 is Exit, which sets result code 33 and then finishes.
		shadowOf(main).clickMenuItem(3);
		assertEquals(33, shadowOf(main).getResultCode());
		assertTrue(main.isFinishing());
	}

	@Test
	public void pieMenuConstructorStopsAtTheBlankTextBounds()
	{
		LayoutInflater inflater = LayoutInflater.from(
				new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Normal));
		try
		{
			inflater.inflate(R.layout.view_cswipe, null);
			fail();
		}
		catch (InflateException e)
		{
			// InflateException can wrap the constructor's failure more than once, so the loop
			// follows getCause down to the innermost throwable before checking its type and where
			// it was thrown.
			Throwable cause = e;
			while (cause.getCause() != null)
				cause = cause.getCause();
			assertTrue(cause instanceof IndexOutOfBoundsException);
			assertTrue(calledFrom(cause, "de.almenex.Teleprom.PieMenu", "computeLayout"));
		}
	}
}
