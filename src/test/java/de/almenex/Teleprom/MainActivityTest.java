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

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
		login.onResponse(catalog(RequestType.FAVORITES_GET));
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static String currentTabActivity(MainActivity main)
	{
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
	public void optionsMenuOffersSettingsAndExitAsOnTheAboutTab()
	{
		MainActivity main = startMain();
		Menu menu = new RoboMenu(main);
		main.onPrepareOptionsMenu(menu);

		// every tab tag is the blank "", so the Channels tab counts as About: no Refresh, no Favorites
		assertEquals(2, menu.size());
		assertNotNull(menu.findItem(1));
		assertNotNull(menu.findItem(3));
	}

	@Test
	public void settingsItemOpensSettingsWhichStopsAtItsBlankPreferenceKeys()
	{
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(1);
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Settings.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(0, settings.requestCode);

		// findPreference("") hands the parental-code EditTextPreference to every look-up
		try
		{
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
			assertTrue(calledFrom(e, "de.almenex.Teleprom.MainFinishAction", "<init>"));
		}
		assertFalse(main.isFinishing());

		shadowOf(main).clickMenuItem(3);
		assertEquals(33, shadowOf(main).getResultCode());
		assertTrue(main.isFinishing());
	}

	@Test
	public void sectionMenuDialogStopsAtTheBlankInflaterServiceItsButtonsSetTheSection()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MainMenuDialog dialog = new MainMenuDialog(new ContextThemeWrapper(activity, R.style.Theme_Normal), activity);
		try
		{
			dialog.show();
			fail();
		}
		catch (NullPointerException e)
		{
			assertTrue(calledFrom(e, "de.almenex.Teleprom.MainMenuDialog", "onCreate"));
		}

		View.OnClickListener[] buttons = { new TvSelectListener(dialog), new VodSelectListener(dialog),
				new SettingsClickListener(dialog), new ExitButtonListener(dialog), new DialogCancelListener(dialog) };
		for (int i = 0; i < buttons.length; i++)
		{
			dialog.busy = false;
			buttons[i].onClick(null);
			assertTrue(dialog.isBusy());
			assertEquals(MenuSection.values()[i], dialog.getSelectedItem());
			assertEquals(i + 1, SwitchMaps.menuItemMap[dialog.getSelectedItem().ordinal()]);
		}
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
			Throwable cause = e;
			while (cause.getCause() != null)
				cause = cause.getCause();
			assertTrue(cause instanceof IndexOutOfBoundsException);
			assertTrue(calledFrom(cause, "de.almenex.Teleprom.PieMenu", "computeLayout"));
		}
	}

	@Test
	public void eachSideHoldsTheSlicesRunningClockwiseFromItsStartAndNotTheOtherHalf()
	{
		int n = 5;
		for (Side side : Side.values())
		{
			double start = Side.startRadians(side);
			for (int i = 0; i < n; i++)
			{
				double mid = ((start - (i + 0.5) * Math.PI / n) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
				assertTrue(side + " slice " + i, Side.containsAngle(side, mid));
				assertFalse(side + " opposite " + i, Side.containsAngle(side, (mid + Math.PI) % (2 * Math.PI)));
			}
			// canvas angles run clockwise with y down: the same start seen on the canvas
			double canvas = Math.toRadians(Side.startDegrees(side));
			assertEquals(Math.cos(start), Math.cos(canvas), 1e-9);
			assertEquals(Math.sin(start), -Math.sin(canvas), 1e-9);
		}
	}

	@Test
	public void defaultGravityPutsThePivotEdgeOfEachSideOnItsEdge()
	{
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Side.defaultGravity(Side.LEFT));
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, Side.defaultGravity(Side.RIGHT));
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, Side.defaultGravity(Side.LEFT_TOP));
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, Side.defaultGravity(Side.RIGHT_TOP));
		// the attribute styleC gives the ordinal, read in the order of ModeConstants.styleAttrIds
		assertTrue(R.attr.styleA < R.attr.styleB && R.attr.styleB < R.attr.styleC && R.attr.styleC < R.attr.styleD);
	}
}
