package de.almenex.Teleprom;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ArchiveActivityTest {
	private static Intent openArchiveIntent() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class);
		i.putExtra("", 7);
		i.putExtra("", 100L);
		i.putExtra("", 200L);
		i.putExtra("", 300L);
		i.putExtra("", false);
		i.putExtra("", true);
		return i;
	}

	private static void p(String what, Runnable r) {
		try { r.run(); System.out.println("EXPLORE " + what + ": ok"); }
		catch (Throwable t) { System.out.println("EXPLORE " + what + ": " + t); StackTraceElement[] st = t.getStackTrace(); for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("    at " + st[k]); if (t.getCause()!=null) System.out.println("   cause " + t.getCause()); }
	}

	@Test
	public void explore() {
		ActivityController<ArchiveActivity> c = Robolectric.buildActivity(ArchiveActivity.class, openArchiveIntent());
		p("setup", () -> c.setup());
		ArchiveActivity a = c.get();
		System.out.println("EXPLORE channelId=" + ArchiveActivity.getChannelId(a));
		p("next", () -> a.findViewById(R.id.next_day).performClick());
		p("prev", () -> a.findViewById(R.id.prev_day).performClick());
		System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast());
		p("longprev", () -> a.findViewById(R.id.prev_day).performLongClick());
		p("keyD", () -> a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D)));
		p("center", () -> a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		p("F", () -> a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F)));
		p("left", () -> a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
		p("expand", () -> a.findViewById(R.id.expand_collapse).performClick());
		System.out.println("EXPLORE gallery vis " + a.findViewById(R.id.channels_gallery).getVisibility());
		p("name", () -> a.findViewById(R.id.channel).performClick());
		System.out.println("EXPLORE gallery vis " + a.findViewById(R.id.channels_gallery).getVisibility() + " count " + ArchiveActivity.getChannelsGallery(a).getAdapter().getCount());
		p("menu", () -> org.robolectric.Shadows.shadowOf(a).clickMenuItem(11));
		p("back", () -> a.onBackPressed());
		p("playOld", () -> { de.almenex.Teleprom.base.TimeSlot s = new de.almenex.Teleprom.base.TimeSlot(); s.setStart(1000); a.playFromArchive(s, 0); });
		System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast());
		p("playNow", () -> { a.playFromArchive(null, System.currentTimeMillis()/1000 - 3600); ShadowLooper.idleMainLooper(); });
		p("idle", () -> { try { Thread.sleep(500);} catch (Exception e) {} ShadowLooper.idleMainLooper(); });
		System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast() + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
		p("adapter", () -> { java.util.ArrayList<de.almenex.Teleprom.base.TimeSlot> l = new java.util.ArrayList<>(); l.add(new de.almenex.Teleprom.base.TimeSlot()); new de.almenex.Teleprom.adapters.ProgramListAdapter(a, l).getView(0, null, null); });
		p("pie", () -> a.getLayoutInflater().inflate(R.layout.view_cswipe, null));
	}
}
