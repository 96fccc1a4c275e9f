package de.almenex.Teleprom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.almenex.Teleprom.adapters.ChannelListAdapter;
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
		final ChannelsActivity a = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
		p("created toast=" + ShadowToast.getTextOfLatestToast() + " tasks=" + tasks.size());
		final ListView list = ChannelsActivity.getChannelList(a);
		final Spinner sp = (Spinner) a.findViewById(R.id.groups_spinner);
		final PageInfo ch = new PageInfo();
		ch.loadFromJson(new JSONObject("{\"\":1}"));
		final PageInfo ch2 = new PageInfo();
		ch2.loadFromJson(new JSONObject("{\"\":2}"));
		Region r = new Region(); r.setIndex(7); r.setName("News"); r.getCells().add(ch); r.getCells().add(ch2);
		RestClient.getInstance().getData().getItems().add(r);
		t("requestChannelList(false)", () -> RestClient.getInstance().requestChannelList(false));
		t("spinner first", () -> { ((de.almenex.Teleprom.adapters.GroupSpinnerAdapter) sp.getAdapter()).replaceItems(RestClient.getInstance().getData().getItems()); sp.getOnItemSelectedListener().onItemSelected(sp, null, 0, 7); });
		p("initialLoad " + ChannelsActivity.getInitialLoad(a));
		t("loadGroup stale", () -> a.loadGroup(7));
		AppUtils.saveLongPref(System.currentTimeMillis(), a);
		t("loadGroup fresh", () -> a.loadGroup(7));
		p("tasks=" + tasks.size() + " count=" + list.getAdapter().getCount() + " item0=" + list.getItemAtPosition(0));
		t("item click locked nocode", () -> list.performItemClick(null, 0, 0));
		t("item click unlocked", () -> list.performItemClick(null, 1, 0));
		p("tasks=" + tasks.size());
		RestClient.getInstance().setParentCode("1234");
		t("item click locked w code", () -> list.performItemClick(null, 0, 0));
		final android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		p("dialog=" + d + " showing=" + (d != null && d.isShowing()));
		t("wrong code", () -> { ((android.widget.EditText) shadowOf(d).getView().findViewById(R.id.password)).setText("1"); d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(); });
		p("tasks=" + tasks.size());
		t("right code", () -> { list.performItemClick(null, 0, 0); android.app.AlertDialog d2 = ShadowAlertDialog.getLatestAlertDialog(); ((android.widget.EditText) shadowOf(d2).getView().findViewById(R.id.password)).setText("1234"); d2.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(); });
		p("tasks=" + tasks.size());
		RestClient.getInstance().setParentCode("");
		t("long click", () -> list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		t("open archive", () -> { EpgButton b = new EpgButton(a, null); b.setChannel(ch); a.OpenArchive(b); Intent i = shadowOf(a).getNextStartedActivityForResult().intent; p("archive intent " + i + " extras " + i.getExtras().keySet() + " " + i.getExtras().get("")); });
		t("fav add via button", () -> { FavoriteButton b = new FavoriteButton(a, null); b.setChannel(ch2); a.FavoriteAddRemove(b); p("fav " + ch2.isVisible()); });
		p("tasks=" + tasks.size());
		t("url response", () -> { MediaCatalog c = new MediaCatalog(); c.setState(RequestType.URL); a.onResponse(c); });
		t("epg response", () -> { MediaCatalog c = RestClient.getInstance().getData(); c.setState(RequestType.EPG_CURRENT); c.getIds().add(2); a.onResponse(c); });
		t("onScroll", () -> a.onScroll(list, 0, 2, 2));
		p("tasks=" + tasks.size());
		t("addFavoriteProgramFor", () -> ChannelsActivity.addFavoriteProgramFor(a, ch));
		t("archive result err", () -> { Intent r2 = new Intent(); r2.putExtra("", 34); r2.putExtra("", "x"); r2.putExtra("", "msg"); shadowOf(a).receiveResult(new Intent(a, ArchiveActivity.class), 1, r2); p("finishing " + a.isFinishing()); });
		t("key M", () -> p("M->" + a.onKey(list, KeyEvent.KEYCODE_M, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_M))));
		t("setSelection+idle", () -> { list.setSelection(0); shadowOf(Looper.getMainLooper()).idle(); });
		p("selected " + list.getSelectedItem() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
	}
}
