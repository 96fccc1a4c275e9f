package de.almenex.Teleprom;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.RestClient;

@RunWith(RobolectricTestRunner.class)
public class ChannelsExploreTest
{
	static void p(String s) { System.out.println("XX " + s); }
	static void t(String what, Runnable r) {
		try { r.run(); p(what + " ok; toast=" + ShadowToast.getTextOfLatestToast()); }
		catch (Throwable e) { p(what + " THREW " + e); StackTraceElement[] st = e.getStackTrace(); for (int i = 0; i < Math.min(6, st.length); i++) p("   at " + st[i]); }
	}

	@Test
	public void explore() throws Exception
	{
		final ArrayList<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() { public void execute(Runnable r) { tasks.add(r); } });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class);
		final ChannelsActivity a = Robolectric.buildActivity(ChannelsActivity.class, intent).create().start().resume().get();
		final ListView list = ChannelsActivity.getChannelList(a);
		final Spinner sp = (Spinner) a.findViewById(R.id.groups_spinner);
		final PageInfo ch = new PageInfo();
		ch.loadFromJson(new JSONObject("{\"\":1}"));
		final PageInfo ch2 = new PageInfo();
		ch2.loadFromJson(new JSONObject("{\"\":2}"));
		Region r = new Region(); r.setIndex(7); r.setName("News"); r.getCells().add(ch); r.getCells().add(ch2);
		Region all = new Region(); all.setIndex(5668); all.getCells().add(ch); all.getCells().add(ch2);
		RestClient.getInstance().getData().getItems().add(r);
		RestClient.getInstance().getData().getItems().add(all);
		sp.getOnItemSelectedListener().onItemSelected(sp, null, 0, 7);
		AppUtils.saveLongPref(System.currentTimeMillis(), a);
		t("loadGroup fresh", () -> a.loadGroup(7));
		p("count=" + list.getAdapter().getCount() + " sel=" + list.getSelectedItemPosition() + " touch=" + list.isInTouchMode());
		t("key UP", () -> p("->" + a.onKey(list, KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)) + " sel=" + list.getSelectedItemPosition()));
		t("key DOWN", () -> p("->" + a.onKey(list, KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)) + " sel=" + list.getSelectedItemPosition()));
		t("key R", () -> p("->" + a.onKey(list, KeyEvent.KEYCODE_R, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_R))));
		t("key S", () -> p("->" + a.onKey(list, KeyEvent.KEYCODE_S, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S))));
		t("key LEFT", () -> p("->" + a.onKey(list, KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))));
		t("key RIGHT", () -> p("->" + a.onKey(list, KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))));
		t("key center", () -> p("->" + a.onKey(list, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))));
		RestClient.getInstance().setParentCode("1234");
		ShadowToast.reset();
		t("item click locked w code", () -> list.performItemClick(null, 0, 0));
		final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		p("dialog=" + d + " showing=" + (d != null && d.isShowing()) + " title=" + shadowOf(d).getTitle());
		t("wrong code", () -> { ((EditText) shadowOf(d).getView().findViewById(R.id.password)).setText("1"); d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); shadowOf(Looper.getMainLooper()).idle(); });
		p("tasks=" + tasks.size());
		t("right code", () -> { list.performItemClick(null, 0, 0); AlertDialog d2 = ShadowAlertDialog.getLatestAlertDialog(); ((EditText) shadowOf(d2).getView().findViewById(R.id.password)).setText("1234"); d2.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); shadowOf(Looper.getMainLooper()).idle(); });
		p("tasks=" + tasks.size());
		RestClient.getInstance().setParentCode("");
		t("epg response", () -> { MediaCatalog c = RestClient.getInstance().getData(); c.setState(RequestType.EPG_CURRENT); c.getIds().add(2); a.onResponse(c); });
		t("gallery", () -> { ArrayList<PageInfo> l = new ArrayList<>(); l.add(ch); l.add(ch2); ChannelGalleryAdapter g = new ChannelGalleryAdapter(null, a, l); p("gal " + g.getCount()); g.getView(0, null, list); });
		t("proglist", () -> { ArrayList<de.almenex.Teleprom.base.TimeSlot> l = new ArrayList<>(); de.almenex.Teleprom.base.TimeSlot s = new de.almenex.Teleprom.base.TimeSlot(); s.setStart(100); s.setEnd(200); l.add(s); de.almenex.Teleprom.adapters.ProgramListAdapter g = new de.almenex.Teleprom.adapters.ProgramListAdapter(a, l); p("bt " + g.getBeginTime(0)); g.getView(0, null, list); });
		t("group spinner view", () -> { sp.getAdapter().getView(0, null, sp); });
	}
}
