package de.almenex.Teleprom;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteProgramsActivityTest {
	private static void p(String what, Runnable r) {
		try { r.run(); System.out.println("EXPLORE " + what + ": ok"); }
		catch (Throwable t) { System.out.println("EXPLORE " + what + ": " + t); StackTraceElement[] st = t.getStackTrace(); for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("    at " + st[k]); if (t.getCause()!=null) System.out.println("   cause " + t.getCause()); }
	}

	@Test
	public void explore() {
		ActivityController<FavoriteProgramsActivity> c = Robolectric.buildActivity(FavoriteProgramsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoriteProgramsActivity.class));
		p("setup", () -> c.setup());
		FavoriteProgramsActivity a = c.get();
		ListView l = (ListView) a.findViewById(R.id.programs_list);
		System.out.println("EXPLORE adapter " + l.getAdapter() + " count " + l.getCount());
		p("sort", () -> a.onFavoritesLoaded(ChannelOption.ORDER_BY_BEGIN_ASC));
		p("reg", () -> a.setRegistered(true));
		for (int k : new int[] {32, 47, 41, 22, 29, 48, 50, 7})
			p("key" + k, () -> System.out.println("EXPLORE ret " + l.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k))));
		p("back", () -> a.onBackPressed());
		p("row", () -> { java.util.ArrayList<ProgramInfo> x = new java.util.ArrayList<>(); x.add(new ProgramInfo()); new de.almenex.Teleprom.adapters.FavProgramAdapter(a, x).getView(0, null, l); });
		p("popup", () -> new ActionPopup(a, 1));
	}
}
