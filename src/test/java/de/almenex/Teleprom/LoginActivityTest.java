/*
 * Launches LoginActivity from the launcher intent and follows its controls and REST replies. These
 * include the first-start update check, the login button, the save box, the subscription link, the
 * replies that open MainActivity, the result that ends the process and the update download.
 * startFromLauncher catches the NullPointerException the update check can throw, either inside
 * setup or when the main looper runs afterwards. It also joins any XmlFetchThread, so the check
 * has finished before the assertions. controller is kept so that a test can save the instance
 * state of that same activity.
 */
package de.almenex.Teleprom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import de.almenex.Teleprom.rest.MediaCatalog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
	/**
	 * The update check's NullPointerException, caught either during setup or in the later looper
	 * run; it is null if neither threw.
	 */
	private Throwable updateCheckError;

	private ActivityController<LoginActivity> controller;

	/**
	 * Launches LoginActivity as the launcher does. On a first start it runs the update check on its own
	 * thread, whose ConnectionCheckRunnable the main looper runs during setup or right after it.
	 */
	private LoginActivity startFromLauncher() throws InterruptedException
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(LoginActivity.class, launch);
		try
		{
			// setup runs create through resume and makes the window visible, so the update check
			// may already throw here.
			controller.setup();
		}
		catch (NullPointerException e)
		{
			updateCheckError = e;
		}
		// Joining each XmlFetchThread ensures its runnable has been posted to the main looper
		// before idle runs; without the join, idle could run first and the error would be missed.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof XmlFetchThread)
				thread.join();
		// If setup already threw, the looper is not idled again, so updateCheckError keeps that
		// first failure.
		if (updateCheckError == null)
			try
			{
				shadowOf(Looper.getMainLooper()).idle();
			}
			catch (NullPointerException e)
			{
				updateCheckError = e;
			}
		return controller.get();
	}

	static void assertThrownAt(Throwable error, String className, String method)
	{
		// Looks only at the top frame, the method where the exception was raised, whereas
		// calledFrom accepts the method anywhere on the stack.
		StackTraceElement top = error.getStackTrace()[0];
		assertEquals(className, top.getClassName());
		assertEquals(method, top.getMethodName());
	}

	static boolean calledFrom(Throwable error, String className, String method)
	{
		for (StackTraceElement e : error.getStackTrace())
			if (e.getClassName().equals(className) && e.getMethodName().equals(method))
				return true;
		return false;
	}

	static MediaCatalog catalog(RequestType state)
	{
		MediaCatalog catalog = new MediaCatalog();
		catalog.setState(state);
		return catalog;
	}

	static Button loginButton(View view)
	{
		// CheckBox is itself a Button subclass, so it is skipped. The search goes depth-first in
		// child order, returns the first match, and returns null if none is found.
		if (view instanceof Button && !(view instanceof CheckBox))
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				Button found = loginButton(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void firstStartRunsTheUpdateCheckUpToTheBlankConnectivityService() throws Exception
	{
		LoginActivity activity = startFromLauncher();

		// the check time went under the blank key, the version URL is blank, so no document came back
		// and ConnectionCheckRunnable asked getSystemService("") for the connectivity manager: null
		assertTrue(AppUtils.getLastUpdate(activity) > 0);
		assertNotNull(updateCheckError);
		assertThrownAt(updateCheckError, "de.almenex.Teleprom.AppUtils", "isNetworkConnected");
		assertTrue(calledFrom(updateCheckError, "de.almenex.Teleprom.ConnectionCheckRunnable", "run"));
	}

	@Test
	public void loginButtonKeepsNoPasswordWithoutTheBoxAndStopsAtTheNetworkCheck() throws Exception
	{
		LoginActivity activity = startFromLauncher();
		((TextView) activity.findViewById(R.id.editText1)).setText(" user ");
		((TextView) activity.findViewById(R.id.editText2)).setText(" secret ");

		try
		{
			// fail() makes sure the click does throw. The NullPointerException sits two causes
			// down from the IllegalStateException the click raises, with its top frame in
			// AppUtils.isNetworkConnected, reached from attemptLogin.
			loginButton(activity.findViewById(android.R.id.content)).performClick();
			fail();
		}
		catch (IllegalStateException e)
		{
			Throwable cause = e.getCause().getCause();
			assertTrue(cause instanceof NullPointerException);
			assertThrownAt(cause, "de.almenex.Teleprom.AppUtils", "isNetworkConnected");
			assertTrue(calledFrom(cause, "de.almenex.Teleprom.LoginActivity", "attemptLogin"));
		}
		// the box is unchecked, so the password is not kept (its removal from "" takes the user name too)
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getAll().containsValue("secret"));
	}

	@Test
	public void saveBoxStoresItsStateUnderTheBlankKey() throws Exception
	{
		LoginActivity activity = startFromLauncher();
		// The box starts unchecked, so one click checks it.
		activity.findViewById(R.id.checkBox1).performClick();

		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("", false));
	}

	@Test
	public void subscriptionLinkStartsTheBlankActionAndAddress() throws Exception
	{
		LoginActivity activity = startFromLauncher();
		// The link click starts an activity, whose action and data are read back from the shadow.
		activity.findViewById(R.id.subscription).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("", started.getAction());
		assertEquals("", started.getDataString());
	}

	@Test
	public void loginResponsesToastFailuresAndOpenMainActivityOnFavorites() throws Exception
	{
		LoginActivity activity = startFromLauncher();

		// A LOGIN reply with no error message gives the generic login_failed toast. A reply that
		// carries an error message, here with state SETTINGS_SET_INTERFACE_LANGUAGE, shows that
		// message as the toast text.
		activity.onResponse(catalog(RequestType.LOGIN));
		assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		MediaCatalog refused = catalog(RequestType.SETTINGS_SET_INTERFACE_LANGUAGE);
		refused.setErrorMessage("refused");
		activity.onResponse(refused);
		assertEquals("refused", ShadowToast.getTextOfLatestToast());

		// A FAVORITES_GET reply starts MainActivity for result with request code 5.
		activity.onResponse(catalog(RequestType.FAVORITES_GET));
		ShadowActivity.IntentForResult main = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
		assertEquals(5, main.requestCode);
	}

	@Test
	public void exitResultOfMainActivityKillsTheProcessOtherResultsAreKept() throws Exception
	{
		LoginActivity activity = startFromLauncher();
		activity.onResponse(catalog(RequestType.FAVORITES_GET));
		Intent main = shadowOf(activity).getNextStartedActivityForResult().intent;

		// A RESULT_OK (-1) result from MainActivity keeps the process alive and sets a flag that
		// saveInstanceState writes as true. The later result code 33 kills the process.
		shadowOf(activity).receiveResult(main, android.app.Activity.RESULT_OK, null);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		assertTrue(state.getBoolean(""));

		shadowOf(activity).receiveResult(main, 33, null);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void updateDialogYesStartsTheDownloadWhichStopsAtTheBlankProgress() throws Exception
	{
		LoginActivity activity = startFromLauncher();
		// Runs AsyncTasks inline, so the download runs when the button is clicked; the reset in
		// finally undoes this override even when an assertion fails.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try
		{
			// Running the runnable shows the update dialog, whose message is
			// update_description_full filled in with the version string 2.0.
			new UpdateDialogRunnable(activity, "http://localhost/update.apk", "2.0").run();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals(activity.getString(R.string.update_description_full, "2.0"),
					shadowOf(dialog).getMessage().toString());

			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			try
			{
				// The download's progress report is delivered only when the looper idles, and that
				// is where the NumberFormatException comes from; fail() catches idle returning
				// normally.
				shadowOf(Looper.getMainLooper()).idle();
				fail();
			}
			catch (NumberFormatException e)
			{
				// the first progress report is the blank string
				assertTrue(calledFrom(e, "de.almenex.Teleprom.ApkDownloadTask", "onProgressUpdate"));
			}
			// The progress dialog stays showing after the progress report has thrown.
			assertTrue(activity.progressDialog.isShowing());
			// the blank request method failed the connection before any byte was read
			assertEquals(activity.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
		}
		finally
		{
			ShadowPausedAsyncTask.reset();
		}
	}
}
