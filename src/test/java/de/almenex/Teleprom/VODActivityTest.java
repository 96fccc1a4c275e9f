/*
 * Robolectric tests of the films screen VODActivity and of its Video cells, plus helpers that
 * other screen tests import. open builds the screen and then makes AsyncTask run on the calling
 * thread, so a request's failure surfaces in the test. reply, film and cell build replies,
 * parcelled films and paging cells that are passed straight to onResponse. assertStops and
 * assertBlankUrl walk an exception's cause chain to prove both its type and a stack frame, which
 * is how each test pins where a path ends.
 */
package de.almenex.Teleprom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import de.almenex.Teleprom.base.CodeEntry;
import de.almenex.Teleprom.base.Video;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.RestClient;

/**
 * The films tab. Every request URL is a blank hidden string: JsonRequestTask's HttpClient throws
 * IllegalStateException("Target host is null"), which AsyncTask rethrows; with a direct executor it surfaces at the
 * control that sent the request. Every view inflater is looked up under a blank service name and is null.
 */
@RunWith(RobolectricTestRunner.class)
public class VODActivityTest
{
	/** The intent of MainActivity's films tab. */
	static Intent filmsTab()
	{
		return new Intent(RuntimeEnvironment.getApplication(), VODActivity.class);
	}

	/** Opens the films tab (its first request fails on a background thread), then runs requests on the caller's thread. */
	static VODActivity open()
	{
		VODActivity activity = Robolectric.buildActivity(VODActivity.class, filmsTab()).setup().get();
		// Set only after setup, so it applies to later requests; the opening request keeps the
		// default executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return activity;
	}

	/** Asserts that the job throws a {@code type} somewhere in its cause chain, and that the chain passes {@code frame}. */
	static Throwable assertStops(Class<? extends Throwable> type, String frame, ThrowingRunnable job)
	{
		// Any Throwable is caught, because the wanted exception may arrive wrapped, for example by
		// AsyncTask.
		Throwable thrown = assertThrows(Throwable.class, job);
		Throwable found = null;
		boolean passed = false;
		for (Throwable t = thrown; t != null; t = t.getCause())
		{
			// Keeps the outermost throwable of the wanted type, so the one returned is the first
			// met walking down from the top.
			if (found == null && type.isInstance(t))
				found = t;
			// The frame may sit in any throwable of the chain, not only in the one whose type
			// matched; the suffix match lets callers pass Class.method without the package.
			for (StackTraceElement e : t.getStackTrace())
				passed |= (e.getClassName() + "." + e.getMethodName()).endsWith(frame);
		}
		if (found == null || !passed)
			throw new AssertionError("expected " + type.getSimpleName() + " at " + frame, thrown);
		return found;
	}

	/** The request that {@code request} sends has a blank URL. */
	static void assertBlankUrl(String request, ThrowingRunnable job)
	{
		// Checks the message of the IllegalStateException found on the request's path, so an
		// IllegalStateException with any other message fails.
		assertEquals("Target host is null",
				assertStops(IllegalStateException.class, "RestClient." + request, job).getMessage());
	}

	static void idle()
	{
		// Runs everything queued on the paused main looper, including the layout and drawing that
		// call the adapters.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A reply of the given kind, as RestClient hands it on, holding the given films and genres. */
	static MediaCatalog reply(RequestType state, List<Video> films, CodeEntry... genres)
	{
		MediaCatalog catalog = new MediaCatalog();
		catalog.setState(state);
		catalog.getVideos().addAll(films);
		for (CodeEntry genre : genres)
			catalog.getMoviesData().getCodes().add(genre);
		return catalog;
	}

	/** A film as it comes out of a parcel. */
	static Video film(int id, String title, String extra)
	{
		// Written in the order Video.CREATOR reads the fields: id, title, genre, cover URL, four
		// ints, description, country, then the extra string.
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(id);
		parcel.writeString(title);
		parcel.writeString("Drama");
		parcel.writeString("http://cover");
		parcel.writeInt(5400);
		parcel.writeInt(90);
		parcel.writeInt(3);
		parcel.writeInt(1999);
		parcel.writeString("About it");
		parcel.writeString("DE");
		parcel.writeString(extra);
		// Without rewinding to position 0, createFromParcel would start reading after the written
		// data.
		parcel.setDataPosition(0);
		Video video = Video.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return video;
	}

	static Video cell(boolean next)
	{
		Video video = new Video();
		if (next)
			video.markNextPage();
		else
			video.markPreviousPage();
		return video;
	}

	@Test
	public void filmsTabOpensAndAsksForTheFilmsUnderABlankUrl()
	{
		// With the direct executor set before setup, the opening request runs synchronously and
		// its exception escapes setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		assertBlankUrl("requestVodMovies", () -> Robolectric.buildActivity(VODActivity.class, filmsTab()).setup());

		// reset restores the default executor, so the second build's request fails off the test
		// thread and setup completes.
		ShadowPausedAsyncTask.reset();
		VODActivity activity = Robolectric.buildActivity(VODActivity.class, filmsTab()).setup().get();
		assertTrue(activity.findViewById(R.id.vod_grid) instanceof GridView);
		assertTrue(activity.findViewById(R.id.genres_spinner) instanceof Spinner);
		// onResume registers the tab with RestClient
		assertSame(activity, RestClient.getInstance().getContext());
	}

	@Test
	public void repliesAskForTheGenrePageThenFillTheGridUntilACellInflates()
	{
		VODActivity activity = open();
		GridView grid = activity.findViewById(R.id.vod_grid);
		// A movies-data reply makes the screen ask at once for the first genre page.
		assertBlankUrl("requestVodMoviesGenre",
				() -> activity.onResponse(reply(RequestType.VOD_GET_MOVIES_DATA, new ArrayList<Video>())));

		MediaCatalog empty = reply(RequestType.VOD_MOVIES_GENRE, new ArrayList<Video>());
		activity.onResponse(empty);
		// An empty page draws no cells, so idling throws nothing here.
		idle();
		assertEquals(0, grid.getCount());

		List<Video> films = new ArrayList<>();
		films.add(film(7, "Film", ""));
		activity.onResponse(reply(RequestType.VOD_MOVIES_GENRE, films));
		assertEquals(1, grid.getCount());
		// The grid count is set before any drawing; only drawing the one cell reaches
		// VodGridAdapter.getView.
		assertStops(NullPointerException.class, "VodGridAdapter.getView", VODActivityTest::idle);
	}

	@Test
	public void serverErrorsToastAndAFailedLoginClosesTheTab()
	{
		VODActivity activity = open();
		// A null reply is reported as an internal error.
		activity.onResponse(null);
		assertEquals(activity.getString(R.string.internal_error), ShadowToast.getTextOfLatestToast());

		MediaCatalog busy = reply(RequestType.VOD_MOVIES_GENRE, new ArrayList<Video>());
		// With an error code set, a non-empty message is shown as it is and the tab stays open.
		busy.setErrorCode("503");
		busy.setErrorMessage("Busy");
		activity.onResponse(busy);
		assertEquals("Busy", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// The same reply with its message cleared counts as a failed login: the login_failed
		// toast, then finish.
		busy.setErrorMessage("");
		activity.onResponse(busy);
		assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void genreSpinnerSkipsItsFirstSelectionThenLoadsTheGenre()
	{
		VODActivity activity = open();
		Spinner genres = activity.findViewById(R.id.genres_spinner);
		CodeEntry genre = new CodeEntry();
		genre.setCode(12);
		genre.setLabel("Comedy");
		activity.onResponse(reply(RequestType.VOD_MOVIES_GENRE, new ArrayList<Video>(), genre));
		assertSame(genre, genres.getItemAtPosition(0));

		// The first selection only clears the ready flag; the second one loads the genre.
		genres.getOnItemSelectedListener().onItemSelected(genres, null, 0, 0);
		assertFalse(VODActivity.isReady(activity));
		assertBlankUrl("requestVodMoviesGenre",
				() -> genres.getOnItemSelectedListener().onItemSelected(genres, null, 0, 0));
		// the spinner cannot draw the genre: its inflater is looked up under a blank name
		assertStops(NullPointerException.class, "GenreSpinnerAdapter.getGenreView", VODActivityTest::idle);
	}

	@Test
	public void pageButtonsStopAtTheFirstAndTheLastPage()
	{
		VODActivity activity = open();
		List<Button> buttons = new ArrayList<>();
		collectButtons(activity.getWindow().getDecorView(), buttons);
		// The window holds exactly two buttons, previous then next in view-tree order, and with no
		// page loaded each one reports its limit.
		assertEquals(2, buttons.size());
		buttons.get(0).performClick();
		assertEquals(activity.getString(R.string.prev_film_limit), ShadowToast.getTextOfLatestToast());
		buttons.get(1).performClick();
		assertEquals(activity.getString(R.string.next_film_limit), ShadowToast.getTextOfLatestToast());
	}

	private static void collectButtons(View view, List<Button> buttons)
	{
		if (view instanceof Button)
			buttons.add((Button) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectButtons(((ViewGroup) view).getChildAt(i), buttons);
	}

	@Test
	public void gridClicksPageOnTheNavigationCellsAndOpenTheFilmDialogOnAFilm()
	{
		VODActivity activity = open();
		GridView grid = activity.findViewById(R.id.vod_grid);
		List<Video> page = new ArrayList<>();
		page.add(cell(false));
		page.add(film(7, "Film", ""));
		page.add(cell(true));
		activity.onResponse(reply(RequestType.VOD_MOVIES_GENRE, page));

		// Positions 0 and 2 are the previous and next cells, and on this single page each shows
		// its limit toast.
		grid.performItemClick(null, 0, 0);
		assertEquals(activity.getString(R.string.prev_film_limit), ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 2, 2);
		assertEquals(activity.getString(R.string.next_film_limit), ShadowToast.getTextOfLatestToast());
		// the film dialog: its inflater is looked up under a blank name, so its file list (playing a film) never exists
		assertStops(NullPointerException.class, "VodFilesDialog.onCreate", () -> grid.performItemClick(null, 1, 1));
		// The film is stored as selected before the dialog is built, so the failure leaves the
		// selection in place.
		assertSame(page.get(1), VODActivity.getSelectedVideo(activity));
	}

	@Test
	public void swipesPageOnlyWhenLongFastAndLevelEnough()
	{
		VODActivity activity = open();
		GridView grid = activity.findViewById(R.id.vod_grid);
		long t = SystemClock.uptimeMillis();
		// A real swipe, 280 pixels to the left in 20 ms at a constant y, counts as a next-page
		// gesture, which here only gives the limit toast.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 100, 0));
		assertEquals(activity.getString(R.string.next_film_limit), ShadowToast.getTextOfLatestToast());

		VodGestureListener listener = new VodGestureListener(activity);
		// The thresholds are read from the activity so that the cases below sit exactly on them.
		int distance = VODActivity.getSwipeMinDistance(activity);
		float speed = VODActivity.getSwipeMinVelocity(activity);
		int drift = VODActivity.getSwipeMaxOffPath(activity);
		MotionEvent start = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0);
		// Travel equal to the minimum distance is rejected even at more than the minimum speed, so
		// the distance must exceed it.
		assertFalse(listener.onFling(start, at(400 - distance, 300), -speed - 1, 0));
		// Travel of distance plus 1 at exactly the minimum speed is rejected, so the speed must
		// exceed it as well.
		assertFalse(listener.onFling(start, at(400 - distance - 1, 300), -speed, 0));
		assertFalse(listener.onFling(start, at(0, 300 + drift + 1), -speed - 1, 0));
		// A missing start event gives false instead of throwing.
		assertFalse(listener.onFling(null, at(0, 300), -speed - 1, 0));
		// Only the toast from the dispatched swipe exists, so none of the four rejected flings
		// paged.
		assertEquals(1, ShadowToast.shownToastCount());
		// A drift equal to the maximum is still accepted, so this fling pages and adds a second
		// toast.
		listener.onFling(start, at(400 - distance - 1, 300 + drift), -speed - 1, 0);
		assertEquals(2, ShadowToast.shownToastCount());
		// A rightward fling at a positive speed asks for the previous page, which on the first
		// page shows the limit toast.
		listener.onFling(start, at(400 + distance + 1, 300), speed + 1, 0);
		assertEquals(activity.getString(R.string.prev_film_limit), ShadowToast.getTextOfLatestToast());
	}

	private static MotionEvent at(float x, float y)
	{
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}

	@Test
	public void filmUrlReplyWithoutAUrlToastsTheFailure() throws Exception
	{
		VODActivity activity = open();
		MediaCatalog catalog = reply(RequestType.VOD_FILM_URL, new ArrayList<Video>());
		// An empty object leaves the reply with no film URL, which the VOD_FILM_URL branch reports
		// with url_failed.
		catalog.parseFilmUrl(new JSONObject());
		activity.onResponse(catalog);
		assertEquals(activity.getString(R.string.url_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainMenuAndBackStopAtTheirBlankInflaters()
	{
		VODActivity activity = open();
		assertStops(NullPointerException.class, "MainMenuDialog.onCreate", activity::showMenuDialog);
		assertStops(NullPointerException.class, "ExitConfirmDialog.<init>", activity::onBackPressed);
	}

	@Test
	public void gridKeysTakeF3AndOpenTheGenresOverASelectedFilm()
	{
		VODActivity activity = open();
		GridView grid = activity.findViewById(R.id.vod_grid);
		List<Video> films = new ArrayList<>();
		films.add(film(7, "Film", ""));
		activity.onResponse(reply(RequestType.VOD_MOVIES_GENRE, films));
		// Focus gives the grid a selected item, which the key handling needs before it opens the
		// genres.
		assertTrue(grid.requestFocus());
		assertSame(films.get(0), grid.getSelectedItem());

		// F3 on key-up is consumed, returning true, without throwing.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F3)));
		// the genres dialog's inflater is looked up under a blank name
		assertStops(NullPointerException.class, "GroupsDialog.onCreate",
				() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
	}

	@Test
	public void filmsSurviveAParcelAndTheNavigationCellsAreTold()
	{
		Video locked = film(8, "Locked", "1");
		Parcel parcel = Parcel.obtain();
		// Written in the same layout that film builds by hand, so the copy must read back every
		// field.
		locked.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Video copy = Video.CREATOR.createFromParcel(parcel);
		assertEquals(8, copy.getId());
		assertEquals("Locked", copy.getTitle());
		assertEquals("Drama", copy.getGenre());
		assertEquals("http://cover", copy.getCoverUrl());
		assertEquals(90, copy.getRating());
		assertEquals(1999, copy.getYear());
		assertEquals("About it", copy.getDescription());
		assertEquals("DE", copy.getCountry());
		// film(8, ...) was given 1 as its extra, so the extra is not empty.
		assertFalse(copy.isExtraEmpty());

		Video next = cell(true);
		Video previous = cell(false);
		assertTrue(next.isNextPage() && !next.isPreviousPage());
		assertTrue(previous.isPreviousPage() && !previous.isNextPage());
		assertFalse(locked.isNextPage() || locked.isPreviousPage());
		// Paging cells have an empty cover URL, unlike the parcelled film.
		assertEquals("", next.getCoverUrl());
	}
}
