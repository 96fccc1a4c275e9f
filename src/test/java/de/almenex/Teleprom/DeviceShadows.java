package de.almenex.Teleprom;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Shadows that make Robolectric behave as a device does where the app depends on it; robolectric.properties lists
 * them, so every test and the start command have them.
 */
public class DeviceShadows
{
	/** A toast with the view that a device's Toast.makeText gives: a LinearLayout holding the message's TextView. */
	@Implements(Toast.class)
	public static class DeviceToast extends ShadowToast
	{
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration)
		{
			Toast toast = ShadowToast.makeText(context, text, duration);
			LinearLayout layout = new LinearLayout(context);
			TextView message = new TextView(context);
			message.setText(text);
			layout.addView(message);
			toast.setView(layout);
			return toast;
		}
	}

	/**
	 * Managed dialogs in the framework's order: showDialog creates the dialog (onCreateDialog, then the dialog's
	 * onCreate) and calls onPrepareDialog on every show.
	 */
	@Implements(Activity.class)
	public static class DeviceActivity extends ShadowActivity
	{
		@Implementation
		protected boolean showDialog(int id, Bundle args)
		{
			return reflector(ManagedDialogs.class, realActivity).showDialog(id, args);
		}

		@Implementation
		protected void dismissDialog(int id)
		{
			reflector(ManagedDialogs.class, realActivity).dismissDialog(id);
		}

		@Implementation
		protected void removeDialog(int id)
		{
			reflector(ManagedDialogs.class, realActivity).removeDialog(id);
		}
	}

	@ForType(Activity.class)
	interface ManagedDialogs
	{
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}
}
