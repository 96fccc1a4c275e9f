/*
 * Shows a paged grid of video-on-demand entries, with a genre spinner above it, using data fetched
 * through the RestClient singleton. onCreate applies a size theme, wires the grid's clicks, keys
 * and swipes, and requests page 1 of the all-films group. onResume registers the activity as
 * RestClient's listener. onResponse then opens a film URL, requests a page again, or fills the
 * grid and spinner. categoryId and pageNumber track the current position across the paging
 * methods. Managed dialogs are built in onCreateDialog and refreshed in onPrepareDialog.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import de.almenex.Teleprom.adapters.GenreSpinnerAdapter;
import de.almenex.Teleprom.adapters.VodGridAdapter;
import de.almenex.Teleprom.base.CodeEntry;
import de.almenex.Teleprom.base.Video;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

import java.util.ArrayList;

public class VODActivity
  extends Activity
  implements ResponseCallback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, View.OnKeyListener
{
  /**
   * Built when the class loads by stringToChars and then decodeString. openUrl uses index 1 as the
   * Intent action and index 0 as the MIME type.
   */
  private static final String[] encodedStrings = { decodeString(stringToChars("")), decodeString(stringToChars("")) };
  /**
   * Dialog ids for showDialog. They are final fields with constant initializers, so they are
   * constant expressions and can serve as case labels in onCreateDialog and onPrepareDialog.
   */
  final int dialogDetails = 3;
  final int dialogList = 1;
  final int dialogMenu = 2;
  private int categoryId;
  private GroupsDialog listDialog = null;
  private MainMenuDialog menuDialog = null;
  private boolean listening;
  /**
   * Swipe thresholds in pixels, computed from screen density in onCreate and read through the
   * static accessors below.
   */
  private int swipeMaxOffPath;
  private int swipeMinVelocity;
  private int swipeMinDistance;
  /**
   * 1-based page of the current category. loadPreviousPage keeps it at 1 or more, and loadNextPage
   * keeps it at or below RestClient's page count.
   */
  private int pageNumber;
  private Video selectedVideo;
  private boolean pendingRefresh;
  private Spinner genresSpinner;
  private GridView videoGrid;
  private VodFilesDialog infoDialog;
  /**
   * Set true in onCreate; other classes read and change it through isReady and setReady.
   */
  private boolean ready;
  
  // accessors used by the listener and runnable classes of this screen
  static Video setSelectedVideo(VODActivity activity, Video video)
  {
    activity.selectedVideo = video;
    return video;
  }
  
  static MainMenuDialog getMenuDialog(VODActivity activity)
  {
    return activity.menuDialog;
  }
  
  static void loadCategoryOf(VODActivity activity, int category)
  {
    activity.loadCategory(category);
  }
  
  static void playVideoWith(VODActivity activity, Video video, String quality)
  {
    activity.selectVideo(video, quality);
  }
  
  static boolean setReady(VODActivity activity, boolean ready)
  {
    activity.ready = ready;
    return ready;
  }
  
  static GroupsDialog getListDialog(VODActivity activity)
  {
    return activity.listDialog;
  }
  
  static Spinner getGenresSpinner(VODActivity activity)
  {
    return activity.genresSpinner;
  }
  
  static Video getSelectedVideo(VODActivity activity)
  {
    return activity.selectedVideo;
  }
  
  static void loadPreviousPageOf(VODActivity activity)
  {
    activity.loadPreviousPage();
  }
  
  static int getSwipeMinVelocity(VODActivity activity)
  {
    return activity.swipeMinVelocity;
  }
  
  static int getSwipeMinDistance(VODActivity activity)
  {
    return activity.swipeMinDistance;
  }
  
  static GridView getVideoGrid(VODActivity activity)
  {
    return activity.videoGrid;
  }
  
  static int getSwipeMaxOffPath(VODActivity activity)
  {
    return activity.swipeMaxOffPath;
  }
  
  static void loadNextPageOf(VODActivity activity)
  {
    activity.loadNextPage();
  }
  
  static boolean isReady(VODActivity activity)
  {
    return activity.ready;
  }
  
  private void loadNextPage()
  {
    if (this.videoGrid != null)
    {
      // For example, with pageNumber 3 and a page count of 3, 4 > 3, so only a toast is shown and
      // nothing is requested. With a page count of 5, the page becomes 4 and page 4 is requested.
      int i = RestClient.getInstance().getData().getPageCount();
      if (this.pageNumber + 1 > i)
      {
        AppUtils.showToast(this, getResources().getString(R.string.next_film_limit), Toast.LENGTH_SHORT);
        return;
      }
      this.pageNumber += 1;
      RestClient.getInstance().requestVodMoviesGenre(this.categoryId, this.pageNumber);
    }
  }
  
  private void loadCategory(int category)
  {
    // Restarts at page 1 through requestVodMovies; the data arrives later in onResponse.
    this.categoryId = category;
    this.pageNumber = 1;
    RestClient.getInstance().requestVodMovies(this.categoryId, this.pageNumber);
  }
  
  private void loadPreviousPage()
  {
    if (this.videoGrid != null)
    {
      // For example, at page 1, 0 < 1, so only the toast is shown. At page 2, the page drops to 1
      // and is requested.
      if (this.pageNumber - 1 < 1)
      {
        AppUtils.showToast(this, getResources().getString(R.string.prev_film_limit), Toast.LENGTH_SHORT);
        return;
      }
      this.pageNumber -= 1;
      RestClient.getInstance().requestVodMoviesGenre(this.categoryId, this.pageNumber);
    }
  }
  
  private void showParentChannels()
  {
    // Applies only when this activity runs inside a parent activity, which is cast to
    // MainActivity.
    if (getParent() != null)
    {
      MainActivity mainActivity = (MainActivity)getParent();
      if (mainActivity != null) {
        mainActivity.showChannels();
      }
    }
  }
  
  private void openUrl(String url)
  {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(encodedStrings[1]);
    intent.setDataAndType(uri, encodedStrings[0]);
    // Request code 3 goes to startActivityForResult. If no activity handles the intent, the catch
    // falls through to the failure toast instead of letting the exception escape.
    try
    {
      startActivityForResult(intent, 3);
      return;
    }
    catch (ActivityNotFoundException notFound) {}
    Toast.makeText(this, getResources().getString(R.string.url_failed), Toast.LENGTH_LONG).show();
  }
  
  private void selectVideo(Video video, String quality)
  {
    this.selectedVideo = video;
    // The film URL comes back later through onResponse, which opens it.
    RestClient.getInstance().requestVodFilmUrl(video.getId(), quality);
  }
  
  public void showListDialog()
  {
    // Managed dialog: the first showDialog for an id calls onCreateDialog, and every showing calls
    // onPrepareDialog.
    showDialog(dialogList);
  }
  
  public void showMenuDialog()
  {
    showDialog(dialogMenu);
  }
  
  private void showVodResults(MediaCatalog catalog)
  {
    // Replaces the spinner's genre codes and installs a new grid adapter for the catalog's videos.
    GenreSpinnerAdapter genresAdapter = (GenreSpinnerAdapter)this.genresSpinner.getAdapter();
    if (genresAdapter != null) {
      genresAdapter.replaceItems(catalog.getMoviesData().getCodes());
    }
    VodGridAdapter gridAdapter = new VodGridAdapter(this, catalog.getVideos());
    this.videoGrid.setAdapter(gridAdapter);
    if (this.videoGrid.getAdapter() != null)
    {
      // The Handler binds to the calling thread's Looper; VodRefreshRunnable receives it and runs
      // on a new thread.
      Handler handler = new Handler();
      VodRefreshRunnable refreshRunnable = new VodRefreshRunnable(this, handler);
      new Thread(refreshRunnable).start();
    }
  }
  
  private static char[] stringToChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      // A one-char input is first XORed with 0xF; inputs of any other length pass through
      // unchanged.
      chars[0] = ((char)(chars[0] ^ 0xF));
    }
    return chars;
  }
  
  @Override
  public void onBackPressed()
  {
    // The default handling is not called, so the back key leaves it to VodExitDialog to decide
    // whether the activity closes.
    new VodExitDialog(this, this, R.string.exit).show();
  }
  
  /**
   * Same in-place scheme as RewindDaysDialog but with keys 103, 127, 63, 103 and 15 by index
   * modulo 5. For example, index 6 gives remainder 1, so key 127.
   */
  private static String decodeString(char[] chars)
  {
    int k = chars.length;
    int j = 0;
    for (;;)
    {
      if (j >= k) {
        return new String(chars).intern();
      }
      char c = chars[j];
      int i;
      switch (j % 5)
      {
      case 0: 
        i = 103;
        break;
      case 1: 
        i = 127;
        break;
      case 2: 
        i = 63;
        break;
      case 3: 
        i = 103;
        break;
      default: 
        i = 15;
      }
      chars[j] = ((char)(i ^ c));
      j += 1;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    int flag = RequestType.debugFlag;
    // setTheme must come before super.onCreate and setContentView to take effect. With debugFlag
    // zero, each size sets one theme. With a nonzero flag, the cases fall through, so sizes 0 and
    // 1 end on Theme_VeryLarge.
    switch (AppUtils.getThemeSize(getApplicationContext()))
    {
    case 0: 
      setTheme(R.style.Theme_Normal);
      if (flag == 0) {
        break;
      }
      // fall through
    case 1: 
      setTheme(R.style.Theme_Large);
      if (flag == 0) {
        break;
      }
      // fall through
    case 2: 
      setTheme(R.style.Theme_VeryLarge);
      break;
    default: 
      break;
    }
    // requestWindowFeature must come before setContentView, or Android throws an
    // AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vod_main_layout);
    this.listening = false;
    this.ready = true;
    this.videoGrid = ((GridView)findViewById(R.id.vod_grid));
    this.videoGrid.setOnItemClickListener(this);
    this.videoGrid.setClickable(true);
    this.videoGrid.setOnKeyListener(this);
    this.videoGrid.setFocusable(true);
    GestureDetector detector = new GestureDetector(this, new VodGestureListener(this));
    // Touches go to the GestureDetector with VodGestureListener. When the detector returns false,
    // the grid handles the touch itself.
    this.videoGrid.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    this.pageNumber = 1;
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // Converts dip to pixels as value × densityDpi / 160, adding 0.5 before truncation to round.
    // At 240 dpi this gives a minimum distance of 180, a maximum off-path of 375 and a minimum
    // velocity of 300.
    this.swipeMinDistance = ((int)(120.0F * metrics.densityDpi / 160.0F + 0.5D));
    this.swipeMaxOffPath = ((int)(250.0F * metrics.densityDpi / 160.0F + 0.5D));
    this.swipeMinVelocity = ((int)(metrics.densityDpi * 200.0F / 160.0F + 0.5D));
    this.categoryId = AppUtils.GROUP_ALL_FILMS;
    this.genresSpinner = ((Spinner)findViewById(R.id.genres_spinner));
    this.genresSpinner.setOnItemSelectedListener(new VodSpinnerListener(this, this));
    // The spinner starts empty; showVodResults fills it once the first catalog arrives.
    GenreSpinnerAdapter genresAdapter = new GenreSpinnerAdapter(this, new ArrayList<>());
    this.genresSpinner.setAdapter(genresAdapter);
    loadCategory(AppUtils.GROUP_ALL_FILMS);
  }
  
  @Override
  protected Dialog onCreateDialog(int id)
  {
    int theme = R.style.Theme_Normal;
    // Chooses the size theme as onCreate does, defaulting to Theme_Normal, and wraps this activity
    // in it for the dialogs.
    switch (AppUtils.getThemeSize(getApplicationContext()))
    {
    case 1: 
      theme = R.style.Theme_Large;
      if (RequestType.debugFlag != 0) {
        theme = R.style.Theme_VeryLarge;
      }
      break;
    case 2: 
      theme = R.style.Theme_VeryLarge;
      break;
    default: 
      break;
    }
    ContextThemeWrapper themedContext = new ContextThemeWrapper(this, theme);
    switch (id)
    {
    case dialogList: 
      // Built with the genre codes currently held in RestClient's data and the current category.
      this.listDialog = new GroupsDialog(themedContext, this, RestClient.getInstance().getData().getMoviesData().getCodes(), this.categoryId);
      this.listDialog.setOnCancelListener(new VodGroupsCancelListener(this));
      return this.listDialog;
    case dialogMenu: 
      this.menuDialog = new MainMenuDialog(themedContext, this);
      this.menuDialog.setOnCancelListener(new VodMenuCancelListener(this));
      return this.menuDialog;
    case dialogDetails: 
      // Built once around selectedVideo; later showings get the current video in onPrepareDialog.
      this.infoDialog = new VodFilesDialog(themedContext, this, this.selectedVideo);
      this.infoDialog.assignVideo(this.selectedVideo);
      this.infoDialog.setOnCancelListener(new VodFilesDialogCancelListener(this, this));
      return this.infoDialog;
    default: 
      return super.onCreateDialog(id);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    int flag = RequestType.debugFlag;
    // Cleared first, so a click that returns early leaves no earlier selection behind.
    this.selectedVideo = null;
    if (parent == null) {
      return;
    }
    // Only a parent that also implements SpinnerAdapter counts as a genre choice; the chosen
    // entry's code is then opened as a URL.
    if (parent instanceof SpinnerAdapter)
    {
      if ((this.genresSpinner == null) || (this.genresSpinner.getAdapter() == null)) {
        return;
      }
      CodeEntry entry = (CodeEntry)this.genresSpinner.getItemAtPosition(position);
      if (entry != null) {
        openUrl(String.valueOf(entry.getCode()));
      }
      if (flag == 0) {
        return;
      }
    }
    Video video = (Video)this.videoGrid.getItemAtPosition(position);
    if (video == null) {
      return;
    }
    // Grid items also serve as paging controls. An item marked previous-page or next-page loads
    // that page, and any other item becomes selectedVideo and opens the details dialog. With
    // debugFlag zero, each branch returns after its own action.
    if ((!video.isPreviousPage()) && (!video.isNextPage()))
    {
      this.selectedVideo = video;
      showDialog(dialogDetails);
      if (flag == 0) {
        return;
      }
    }
    if (video.isPreviousPage())
    {
      PrevVODPage(null);
      if (flag == 0) {
        return;
      }
    }
    NextVODPage(null);
  }
  
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    return false;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Acts only on key release, so each press triggers once.
    if (event.getAction() != KeyEvent.ACTION_UP) {
      return false;
    }
    switch (keyCode)
    {
    // Media previous or rewind opens the groups dialog when a grid item is selected, but returns
    // false so the key still goes to other handlers. F3 shows the parent's channels and consumes
    // the key.
    case KeyEvent.KEYCODE_MEDIA_PREVIOUS: 
    case KeyEvent.KEYCODE_MEDIA_REWIND: 
      if (this.videoGrid.getSelectedItem() != null) {
        showListDialog();
      }
      return false;
    case KeyEvent.KEYCODE_F3: 
      showParentChannels();
      return true;
    default: 
      return false;
    }
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
  
  @Override
  protected void onPrepareDialog(int id, Dialog dialog)
  {
    int flag = RequestType.debugFlag;
    // Loads current data before each showing: the menu refreshes, the groups dialog reloads codes
    // and category, and the details dialog gets selectedVideo. The null checks cover dialogs not
    // yet built. With debugFlag zero, each case returns after its own work.
    switch (id)
    {
    case dialogMenu: 
      if (this.menuDialog == null) {
        return;
      }
      this.menuDialog.refresh();
      if (flag == 0) {
        return;
      }
      // fall through
    case dialogList: 
      if (this.listDialog == null) {
        return;
      }
      this.listDialog.loadVodGroups(RestClient.getInstance().getData().getMoviesData().getCodes(), this.categoryId);
      if (flag == 0) {
        return;
      }
      // fall through
    case dialogDetails: 
      if (this.infoDialog != null) {
        this.infoDialog.setVideo(this.selectedVideo);
      }
      return;
    default: 
      return;
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Registers with RestClient each time the activity comes to the foreground, so that responses
    // reach onResponse.
    setListening(true);
  }
  
  /**
   * Public with a View parameter, the signature a layout's onClick attribute requires; the view is
   * ignored. PrevVODPage below has the same shape.
   */
  public void NextVODPage(View view)
  {
    loadNextPage();
  }
  
  public void PrevVODPage(View view)
  {
    loadPreviousPage();
  }
  
  @Override
  public void onResponse(MediaCatalog catalog)
  {
    int flag = RequestType.debugFlag;
    // A null catalog only shows the internal-error toast.
    if (catalog == null)
    {
      Toast.makeText(this, getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
      return;
    }
    // A non-empty error code shows its message, or the login-failed text when the message is
    // empty. The activity finishes when StringTable matches the code or the message was empty.
    // Otherwise it goes on to the state switch.
    if (!catalog.getErrorCode().equals(""))
    {
      boolean loginFailed = false;
      String message = catalog.getErrorMessage();
      if (message.equals(""))
      {
        message = getResources().getString(R.string.login_failed);
        loginFailed = true;
      }
      Toast.makeText(this, message, Toast.LENGTH_LONG).show();
      if ((new StringTable().matchesAny(catalog.getErrorCode())) || (loginFailed))
      {
        finish();
        return;
      }
    }
    // vodRequestMap maps the state's ordinal to a case: 1 opens the film URL, 2 requests the
    // current page with category -1, and 3 shows the results. With debugFlag zero, each case
    // returns after its own work.
    switch (SwitchMaps.vodRequestMap[catalog.getState().ordinal()])
    {
    case 1: 
      {
        String url = catalog.getFilmUrl();
        // An empty URL only shows the failure toast.
        if (!url.equals(""))
        {
          openUrl(url);
          if (flag != 0) {
            Toast.makeText(this, getResources().getString(R.string.url_failed), Toast.LENGTH_LONG).show();
          }
        }
        else
        {
          Toast.makeText(this, getResources().getString(R.string.url_failed), Toast.LENGTH_LONG).show();
        }
        if (flag == 0) {
          return;
        }
      }
      // fall through
    case 2: 
      RestClient.getInstance().requestVodMoviesGenre(-1, this.pageNumber);
      if (flag == 0) {
        return;
      }
      // fall through
    case 3: 
      showVodResults(catalog);
      return;
    default: 
      return;
    }
  }
  
  /**
   * Status text from RestClient is ignored here.
   */
  public void onStatusText(String text) {}
  
  public void setListening(boolean listening)
  {
    // Passing false only clears the flag and leaves RestClient's registration as it was. The catch
    // rethrows the same exception, so callers see it as if there were no catch.
    try
    {
      this.listening = listening;
      if (this.listening)
      {
        RestClient.getInstance().setContext(this);
        RestClient.getInstance().setResponseListener(this);
      }
      return;
    }
    catch (ActivityNotFoundException notFound)
    {
      throw notFound;
    }
  }
}
