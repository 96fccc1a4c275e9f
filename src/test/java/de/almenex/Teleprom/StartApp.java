package de.almenex.Teleprom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a launcher would, under Robolectric (the README's start command; not part of the test run):
 * resolves the manifest's launcher activity, launches it (the manifest's App first), prints the texts on
 * screen, saves a screenshot to target/start.png, then lets the main looper run and prints what happened next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		android.app.Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("launcher: " + launch.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// created, started and resumed; the main looper runs only later, after the screenshot
		Activity activity = Robolectric.buildActivity(type, launch).create().start().postCreate(null).resume().get();

		View root = activity.getWindow().getDecorView();
		System.out.println("on screen:");
		print(root, "  ");
		View content = activity.findViewById(android.R.id.content);
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		if (root.getBackground() != null)
		{
			// the window's background, which the content is drawn on
			root.getBackground().setBounds(0, 0, 480, 800);
			root.getBackground().draw(canvas);
		}
		content.draw(canvas);
		File file = new File("target/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());

		System.out.println("running the main looper:");
		try
		{
			// what the app's own threads post to the main looper runs here too
			for (int i = 0; i < 20; i++)
			{
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			System.out.println("  the looper ran dry without an error");
		}
		catch (Throwable t)
		{
			System.out.println("  " + t);
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().startsWith("de.almenex"))
					System.out.println("    at " + e);
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("started next: " + (next == null ? "nothing" : next.getComponent()));
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("finishing: " + activity.isFinishing());
	}

	private static void print(View view, String indent)
	{
		String id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty())
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
