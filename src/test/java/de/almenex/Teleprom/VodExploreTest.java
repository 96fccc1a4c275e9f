package de.almenex.Teleprom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.almenex.Teleprom.base.Video;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.RestClient;

@RunWith(RobolectricTestRunner.class)
public class VodExploreTest
{
	static void p(String s, Runnable r) {
		try { r.run(); System.out.println("XX " + s + " ok"); } catch (Throwable t) { System.out.println("XX " + s + " -> " + t + " cause " + t.getCause());
			for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("de.almenex") || e.getClassName().startsWith("android.app")) System.out.println("XX    at " + e); }
	}
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	@Test
	public void main() throws Exception
	{
		p("main", () -> {
			MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
			System.out.println("XX tab " + m.getTabHost().getCurrentTabTag() + " act " + m.getCurrentActivity());
			p("showVideo", () -> { m.showVideo(); idle(); });
			System.out.println("XX tab " + m.getTabHost().getCurrentTab() + " act " + m.getCurrentActivity());
		});
	}

	@Test
	public void vod() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VODActivity.class);
		VODActivity a = Robolectric.buildActivity(VODActivity.class, intent).setup().get();
		System.out.println("XX ctx " + (RestClient.getInstance().getContext() == a) + " dialog " + ShadowDialog.getLatestDialog());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GridView g = VODActivity.getVideoGrid(a);
		p("key133", () -> System.out.println("XX r=" + g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 133))));
		p("key89", () -> System.out.println("XX r=" + g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 89))));
		p("list", () -> a.showListDialog());
		p("menu", () -> a.showConfirmDialog());
		p("back", () -> a.onBackPressed());
		long t = SystemClock.uptimeMillis();
		p("swipe", () -> {
			g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
			g.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
			g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		});
		p("fling", () -> new VodGestureListener(a).onFling(MotionEvent.obtain(t, t, 0, 300, 100, 0), MotionEvent.obtain(t, t, 1, 100, 100, 0), -1000, 0));
		Video v = new Video();
		VODActivity.setSelectedVideo(a, v);
		Dialog d = a.onCreateDialog(3);
		p("cancel unchanged", () -> { d.cancel(); idle(); System.out.println("XX sel " + VODActivity.getSelectedVideo(a)); });
		VODActivity.setSelectedVideo(a, v);
		((VodFilesDialog) d).changed = true;
		p("cancel changed", () -> { d.cancel(); idle(); });
		Parcel pa = Parcel.obtain();
		pa.writeInt(5); pa.writeString("T"); pa.writeString("th"); pa.writeString("d"); pa.writeInt(1); pa.writeInt(2); pa.writeInt(3); pa.writeInt(4); pa.writeString("de"); pa.writeString("l"); pa.writeString("x");
		pa.setDataPosition(0);
		Video prot = Video.CREATOR.createFromParcel(pa);
		VODActivity.setSelectedVideo(a, prot);
		Dialog d2 = a.onCreateDialog(3);
		((VodFilesDialog) d2).changed = true;
		p("cancel protected", () -> { d2.cancel(); idle(); System.out.println("XX latest " + ShadowDialog.getLatestDialog()); });
		MediaCatalog c = RestClient.getInstance().getData();
		c.setState(RequestType.VOD_FILM_URL);
		p("film url resp", () -> { try { c.parseCode(new JSONObject()); } catch (Exception e) { throw new RuntimeException(e); } a.onResponse(c); System.out.println("XX toast " + ShadowToast.getTextOfLatestToast()); });
		c.setState(RequestType.VOD_GET_MOVIES_DATA);
		p("movies data resp", () -> a.onResponse(c));
		c.setNextUrl("E"); c.setTag("");
		p("err resp", () -> { a.onResponse(c); System.out.println("XX toast " + ShadowToast.getTextOfLatestToast() + " fin " + a.isFinishing()); });
		c.setNextUrl("");
	}

	@Test
	public void radio() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioChannelsActivity.class);
		RadioChannelsActivity a = Robolectric.buildActivity(RadioChannelsActivity.class, intent).setup().get();
		System.out.println("XX toast " + ShadowToast.getTextOfLatestToast());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MediaCatalog c = RestClient.getInstance().getData();
		c.parseSections(new JSONObject());
		c.setState(RequestType.RADIO_LIST);
		p("radio list", () -> { a.onResponse(c); });
		p("idle", () -> idle());
		c.parseSubtitle(new JSONObject());
		c.setState(RequestType.URL_RADIO);
		p("radio url", () -> { a.onResponse(c); System.out.println("XX toast " + ShadowToast.getTextOfLatestToast()); });
	}
}
