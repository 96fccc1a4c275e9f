/*
 * Checks the app's entry point under Robolectric. The application object has to be App, and the
 * package's launch intent has to open LoginActivity with its two text fields, save box,
 * subscription link and login button. A second test checks that App.applyOrientation holds an
 * activity in portrait when the configuration is portrait.
 */
package de.almenex.Teleprom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
	@Test
	public void launcherActivityShowsTheLoginScreen()
	{
		android.app.Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		// The launch intent comes from the manifest's launcher entry, so this fails if another
		// activity takes that entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).create().start().resume().get();
		assertTrue(activity.findViewById(R.id.editText1) instanceof EditText);
		assertTrue(activity.findViewById(R.id.editText2) instanceof EditText);
		assertTrue(activity.findViewById(R.id.checkBox1) instanceof CheckBox);
		TextView link = activity.findViewById(R.id.subscription);
		assertEquals(activity.getString(R.string.subscription), link.getText().toString());
		// loginButton searches the whole decor view for the first Button that is not a CheckBox.
		assertTrue(LoginActivityTest.loginButton(activity.getWindow().getDecorView()) != null);
	}

	@Test
	@Config(qualifiers = "port")
	public void orientationLockHoldsAPortraitScreenInPortrait()
	{
		// A plain Activity is enough here, and the "port" qualifier is what makes the
		// configuration portrait.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		((App) RuntimeEnvironment.getApplication()).applyOrientation(activity);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}
}
