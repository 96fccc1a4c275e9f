/*
 * Shows the channel list of a TV service and drives everything done from it: fetching and
 * filtering channels by group, favourites, playback, archive and EPG updates. Every server call
 * goes through the shared RestClient singleton, and its replies come back to onResponse, which
 * dispatches by response state. Channel lists go to onChannelsLoaded, which fills the
 * ChannelListAdapter according to the current mode, then sorts it and restores the selected row.
 * Touch, long-click and key input lead to playChannel, openArchive, toggleFavorite and the action
 * menu. Refreshes are throttled through a last-sync timestamp kept by AppUtils with a 180000 ms
 * window, and the static accessors give helper listeners and runnables access to private state.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.Teleprom.adapters.ChannelListAdapter;
import de.almenex.Teleprom.adapters.GroupSpinnerAdapter;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

/**
 * The Class ChannelsActivity.
 */
public class ChannelsActivity extends Activity implements ResponseCallback,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener,
		View.OnKeyListener, AbsListView.OnScrollListener
{

	/** The api client. */
	private RestClient apiClient;

	/** The channel list. */
	private ListView channelList;

	/** The groups spinner. */
	private Spinner groupsSpinner;

	/** The action menu. */
	private ActionPopup actionMenu;

	/** The mode. */
	private int mode;

	/** The selected channel id. */
	private int selectedChannelId;

	/** The refresh pending. */
	private boolean refreshPending;

	/** The sort enabled. */
	private boolean sortEnabled;

	/** The image options. */
	private DisplayImageOptions imageOptions;

	/** The handler. */
	private Handler handler;

	/** The initial load. */
	private Boolean initialLoad;

	/** The main menu dialog. */
	private MainMenuDialog mainMenuDialog;

	/** The group dialog. */
	private GroupsDialog groupDialog;

	/** The groups dialog id. */
	final int groupsDialogId;

	/** The main menu dialog id. */
	final int mainMenuDialogId;

	/** The last archive time. */
	private long lastArchiveTime;

	/** The last play time. */
	private long lastPlayTime;
	
	private static final int KEY_TIME    = 2;
	private static final int KEY_ARCHIVE = 4;

	/**
	 * Request codes given to startActivityForResult; onActivityResult acts only on these two and
	 * ignores any other code.
	 */
	private static final int REQUEST_ARCHIVE = 1;
	private static final int REQUEST_PLAY    = 3;

	/**
	 * String table built once at class load, each literal going through toXorChars and then
	 * decodeChars. Callers read entries by fixed index: 0 and 1 are preference keys, 2 to 7 are
	 * archive intent extras, 8 to 12 are used for the stream intent, and 13 to 15 are archive
	 * result extras. Reordering the entries would break every caller.
	 */
	private static final String []encodedStrings = new String []
			{
				decodeChars (toXorChars ("")), decodeChars (toXorChars ("")),
				decodeChars (toXorChars ("")), decodeChars (toXorChars ("")),
				decodeChars (toXorChars ("")), decodeChars (toXorChars ("")),
				decodeChars (toXorChars ("")), decodeChars (toXorChars ("")),
				decodeChars (toXorChars ("")), decodeChars (toXorChars ("")),
				decodeChars (toXorChars ("")), decodeChars (toXorChars ("")),
				decodeChars (toXorChars ("")), decodeChars (toXorChars ("")),
				decodeChars (toXorChars ("")), decodeChars (toXorChars (""))};

	/**
	 * Gets the start of day.
	 * 
	 * @param date
	 *            The date.
	 * @return The start of day.
	 */
	public static long startOfDay (Date date)
	{
		// Offset of the default zone from UTC at this instant, in milliseconds, with daylight
		// saving included.
		long tz = TimeZone.getDefault ().getOffset (date.getTime ());
		// Shifts to local wall time, cuts down to a whole day by integer division by 86400000,
		// then shifts back. Example: time 946800000 with offset 3600000 gives 950400000, which is
		// exactly 11 days, so the result is 950400000 - 3600000 = 946800000, which is local
		// midnight.
		return new Date (((tz + date.getTime ()) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24) - tz).getTime ();
	}

	/**
	 * Instantiates a new channels activity.
	 */
	public ChannelsActivity ()
	{
		// Ids 1 and 2 must match the case labels in onCreateDialog and onPrepareDialog, which
		// build and refresh the dialogs for these ids.
		groupsDialogId = 1;
		groupDialog = null;
		mainMenuDialogId = 2;
		mainMenuDialog = null;
	}

	/**
	 * Sets the favorite by id.
	 * 
	 * @param id
	 *            The id.
	 * @param state
	 *            The state.
	 */
	private void setFavoriteById (int id, boolean state)
	{
		// Walks every cell of every region in the catalog, so a channel listed in several regions
		// is flagged in each of them. Null cells are skipped.
		for (Region reg: apiClient.getData ().getItems ())
		{
			for (PageInfo item: reg.getCells ())
			{
				if (item != null)
				{
					if (item.getIndex () == id)
					{
						item.setVisible (state);
					}
				}
			}
		}
		// The adapter's rows are walked as well, so the flag also reaches any row the catalog walk
		// did not touch. Nothing is redrawn here; callers notify the adapter themselves.
		ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
		if (adapter != null)
		{
			for (int i = 0; i < adapter.getCount (); i++)
			{
				PageInfo item = adapter.getItem (i);
				if (item != null)
				{
					if (item.getIndex () == id)
					{
						item.setVisible (state);
					}
				}
			}
		}
	}

	/**
	 * Removes the favorite by id.
	 * 
	 * @param channelId
	 *            The channel id.
	 */
	private void removeFavoriteById (int channelId)
	{
		// Steps in order: drop the id from FavoritesManager, have the client update favourites,
		// clear the flag in the catalog and the list, then redraw.
		FavoritesManager.getInstance ().removeId (channelId);
		apiClient.updateFavorites ();
		setFavoriteById (channelId, false);
		ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged ();
		}
	}

	/**
	 * Removes the favorite.
	 * 
	 * @param channel
	 *            The channel.
	 */
	private void removeFavorite (PageInfo channel)
	{
		// Same steps as removeFavoriteById, but the flag is also cleared on the passed object
		// itself, in case neither the catalog nor the adapter reaches it.
		FavoritesManager.getInstance ().removeId (channel.getIndex ());
		apiClient.updateFavorites ();
		channel.setVisible (false);
		setFavoriteById (channel.getIndex (), false);
		ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged ();
		}
	}

	/**
	 * Notify main.
	 */
	private void notifyMain ()
	{
		// Only has an effect when the activity is hosted inside a MainActivity parent; on its own
		// it does nothing.
		if (getParent () != null)
		{
			MainActivity mainParent = (MainActivity)getParent ();
			if (mainParent != null)
				mainParent.refreshFavorites ();
		}
	}

	/**
	 * Scroll to selected channel.
	 */
	private void scrollToSelectedChannel ()
	{
		// The first row is the fallback when no channel is selected (-1), the list is empty or the
		// id is not found.
		int position = 0;
		ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
		if (selectedChannelId != -1 && channelList.getCount () > 0 && adapter != null)
		{
			ArrayList<PageInfo> allPages = adapter.getItems ();
			for (int i = 0; i < allPages.size (); i++)
			{
				if (allPages.get (i) != null)
				{
					if (allPages.get (i).getIndex () == selectedChannelId)
					{
						position = i;
						break;
					}
				}
			}
		}
		// Checks and scrolls to the row so the highlight and the viewport agree.
		channelList.setItemChecked (position, true);
		channelList.setSelection (position);
		if (adapter != null)
		{
			if (adapter.getCount () > 0)
			{
				// A worker thread runs ChannelsUpdateRunnable only when the adapter has rows.
				new Thread (new ChannelsUpdateRunnable (this)).start ();
			}
		}
	}

	/**
	 * Adds the favorite program.
	 * 
	 * @param channel
	 *            The channel.
	 */
	private void addFavoriteProgram (PageInfo channel)
	{
		// The database is opened and closed for each call. Channel fields map onto the program:
		// logo from getText, name from getCode, begin from getUpdateTime, end from getSize,
		// archive flag from isEnabled and description from getLabel.
		ProgramDatabase programDb = new ProgramDatabase (this).open ();
		ProgramInfo item = new ProgramInfo ();
		item.setLogoUrl (channel.getText ());
		item.setChannelId (channel.getIndex ());
		item.setChannelName (channel.getCode ());
		item.setLocked (channel.isLocked ());
		item.setHasArchive (channel.isEnabled ());
		item.setColor (channel.getColor ());
		item.setBeginTime (channel.getUpdateTime ());
		item.setEndTime (channel.getSize ());
		item.setDescription (channel.getLabel ());
		programDb.saveProgram (item);
		programDb.close ();
		// The toast fills the format string with the channel label, and the parent is then told to
		// refresh its favourites.
		Toast.makeText (this, String.format (getResources ().getString (R.string.add_fav_program_fmt), channel.getLabel ()), Toast.LENGTH_SHORT).show ();
		notifyMain ();
	}

	/**
	 * On channels loaded.
	 * 
	 * @param response
	 *            The response.
	 */
	public void onChannelsLoaded (final MediaCatalog response)
	{
		// Handles both full and update channel lists. The branch taken depends on mode, which is
		// -1, a special AppUtils group id or a region index.
		ArrayList<Region> groups = response.getItems ();
		// Only the first response that contains groups fills the spinner and picks the start
		// group.
		if (initialLoad && groups.size () > 0)
		{
			GroupSpinnerAdapter adapter = (GroupSpinnerAdapter)groupsSpinner.getAdapter ();
			if (adapter != null)
			{
				adapter.replaceItems (response.getItems ());
			}
			groupsSpinner.setAdapter (adapter);
			// Position 1 is the favourites slot when the app starts in favourites. Otherwise the
			// position is 0, or the saved last group looked up by AppUtils.findGroupPosition.
			int position = 1;
			if (initialLoad && AppUtils.isStartInFavorites (this.getApplicationContext ()))
			{
				groupsSpinner.setSelection (1);
			}
			else
			{
				position = 0;
				if (initialLoad && AppUtils.isRestoreLastGroup (this.getApplicationContext ()))
				{
					position = AppUtils.findGroupPosition (groups, AppUtils.loadLastGroup (getApplicationContext ()));
					groupsSpinner.setSelection (position);
				}
			}
			// mode becomes the index of the region at the chosen position. For example, starting
			// in favourites gives mode = groups.get(1).getIndex(), and that value selects one of
			// the branches below.
			this.mode = groups.get (position).getIndex ();
			// The spinner adapter is redrawn only when neither preference has moved the selection.
			if (!AppUtils.isStartInFavorites (this.getApplicationContext ()) && !AppUtils.isRestoreLastGroup (this.getApplicationContext ()))
			{
				adapter.notifyDataSetChanged ();
			}
		}
		// Cleared after the first response whether or not it held groups, so the start-group logic
		// never runs again.
		initialLoad = false;
		// A mode of -1 means no group has been chosen. A fresh adapter holding every channel
		// replaces the list, and a spinner adapter is created only if none is installed yet.
		if (this.mode == -1)
		{
			ArrayList<PageInfo> allPages = response.getAllItems ();
			ChannelListAdapter adapter = new ChannelListAdapter (this, allPages);
			channelList.setAdapter (adapter);
			adapter.notifyDataSetChanged ();
			if (groupsSpinner != null)
			{
				if (groupsSpinner.getAdapter () == null)
				{
					ArrayList<Region> regions = response.getItems ();
					GroupSpinnerAdapter regionAdapter = new GroupSpinnerAdapter (this, regions);
					groupsSpinner.setAdapter (regionAdapter);
					regionAdapter.notifyDataSetChanged ();
				}
			}
			sortChannels ();
			scrollToSelectedChannel ();
		}
		else if (this.mode == AppUtils.GROUP_FAVORITES)
		{
			// In favourites mode the first region is taken as the favourites list, and only cells
			// flagged visible are copied. If that region is empty, the current rows stay as they
			// are.
			ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
			ArrayList<Region> items = response.getItems ();
			if (0 < items.size ())
			{
				if (items.get (0).getCells ().size () > 0)
				{
					adapter.clearAll ();
					ArrayList<PageInfo> allPages = items.get (0).getCells ();
					for (int i = 0; i < allPages.size (); i++)
					{
						PageInfo item = allPages.get (i);
						if (item.isVisible ())
						{
							adapter.add (item);
						}
					}
					adapter.notifyDataSetChanged ();
				}
			}
			sortChannels ();
			scrollToSelectedChannel ();
		}
		else if (initialLoad && AppUtils.isStartInFavorites (this.getApplicationContext ()))
		{
			sortChannels ();
			scrollToSelectedChannel ();
		}
		else if (this.mode == AppUtils.GROUP_ALL)
		{
			// Rebuilds the list from the catalog's sorted items, keeping their order unless
			// sortChannels reorders them.
			ArrayList<PageInfo> allPages = response.getSortedItems ();
			ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
			adapter.clearAll ();
			for (int i = 0; i < allPages.size (); i++)
			{
				PageInfo item = allPages.get (i);
				adapter.add (item);
			}
			adapter.notifyDataSetChanged ();
			sortChannels ();
			scrollToSelectedChannel ();
		}
		else
		{
			String headerText = "";
			// Looks for the region whose index equals mode and copies its cells. If no region
			// matches, or the match is empty, the list keeps its old rows.
			ArrayList<Region> items = response.getItems ();
			for (int i = 0; i < items.size (); i++)
			{
				if (items.get (i).getIndex () == mode)
				{
					ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
					if (items.get (i).getCells ().size () > 0)
					{
						adapter.clearAll ();
						ArrayList<PageInfo> allPages = items.get (i).getCells ();
						for (int j = 0; j < allPages.size (); j++)
						{
							PageInfo item = allPages.get (j);
							// Section headers are only inserted in the archive mode
							if (headerText != item.getPath () && mode == AppUtils.GROUP_ALL)
							{
								adapter.addSection (item.getPath ());
								headerText = item.getPath ();
							}
							adapter.add (allPages.get (j));
						}
						adapter.notifyDataSetChanged ();
					}
					break;
				}
			}
			// Every branch ends by sorting and restoring the selection, so the user's sort choice
			// and the last played channel apply to whatever was loaded.
			sortChannels ();
			scrollToSelectedChannel ();
		}
	}

	/**
	 * Refresh item view.
	 * 
	 * @param infoIndex
	 *            The info index.
	 */
	private void refreshItemView (int infoIndex)
	{
		// Turns an adapter position into a child index by subtracting the first visible position.
		// Example: position 12 with first visible 10 gives child 2.
		int firstPosition = channelList.getFirstVisiblePosition ();
		int currentIndex = infoIndex - firstPosition;
		View itemView = channelList.getChildAt (currentIndex);
		// Rebinds the existing row view with the updated item. For an off-screen position
		// getChildAt returns null, and getView receives no view to reuse.
		channelList.getAdapter ().getView (infoIndex, itemView, channelList);
	}

	/**
	 * Load channels.
	 * 
	 * @param force
	 *            The force.
	 */
	public void loadChannels (boolean force)
	{
		// Re-registers this activity on the shared client before requesting, so the reply reaches
		// onResponse here.
		if (apiClient.isLoggedIn ())
		{
			apiClient.setContext (this);
			apiClient.setResponseListener (this);
			long currentTime = System.currentTimeMillis ();
			long preference = AppUtils.getLastSync (this);
			boolean done = false;
			// A full sync is asked for when the last one is more than 180000 ms old, or when
			// forced. Example: a last sync 200000 ms ago gives true. The timestamp is saved only
			// in that case, which restarts the window.
			if (currentTime - preference > 180000L || force)
			{
				done = true;
			}
			apiClient.requestChannelList (done);
			if (done)
			{
				AppUtils.saveLastSync (System.currentTimeMillis (), this);
			}
		}
		else
		{
			Toast.makeText (this, getResources ().getString (R.string.login_failed), Toast.LENGTH_LONG).show ();
		}
	}

	/**
	 * Load group.
	 * 
	 * @param groupId
	 *            The group id.
	 */
	public void loadGroup (int groupId)
	{
		// The VOD group is not a channel list; it switches the parent to its video tab.
		if (groupId == AppUtils.GROUP_VOD)
		{
			showMainVideo ();
		}
		else
		{
			MediaCatalog data = apiClient.getData ();
			if (data != null)
			{
				// mode is set before the request, so the reply handled in onChannelsLoaded fills
				// the list for the new group. Nothing happens until the catalog has been loaded.
				mode = groupId;
				boolean update = false;
				long currentTime = System.currentTimeMillis ();
				long preference = AppUtils.getLastSync (this);
				// The same three-minute throttle as loadChannels, but here it can never be forced.
				if (currentTime - preference > 180000L)
					update = true;
				apiClient.requestUpdateChannelList (update);
				if (update)
				{
					AppUtils.saveLastSync (System.currentTimeMillis (), this);
				}
			}
		}
	}

	/**
	 * Show main menu dialog.
	 */
	public void showMainMenuDialog ()
	{
		// A managed dialog: onCreateDialog builds it the first time, and onPrepareDialog refreshes
		// it on every show.
		showDialog (mainMenuDialogId);
	}

	/**
	 * Plays the channel, asking for the parental code if it is protected.
	 * 
	 * @param playChannel
	 *            The play channel.
	 */
	private void playChannel (final PageInfo playChannel)
	{
		// Recorded first, so scrollToSelectedChannel returns to this channel after the next list
		// load even if the code prompt is cancelled.
		selectedChannelId = playChannel.getIndex ();
		if (playChannel.isLocked ())
		{
			if (this.apiClient.getParentCode () == "")
			{
				Toast.makeText (this, getResources ().getString (R.string.parental_code_empty), Toast.LENGTH_LONG).show ();
				return;
			}
			// The prompt uses the protected_channel layout with its info text cleared. OK passes
			// the layout and the channel to ProtectedPasswordListener, and Cancel goes to
			// ChannelsDismissListener.
			final View layout = LayoutInflater.from (this).inflate (R.layout.protected_channel, null);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder (this);
			alertDialog.setIcon (android.R.drawable.ic_dialog_alert);
			alertDialog.setTitle (getResources ().getString (R.string.protected_channel));
			alertDialog.setMessage (getResources ().getString (R.string.enter_code));
			TextView info = (TextView)layout.findViewById (R.id.info);
			info.setText ("");
			alertDialog.setView (layout);
			alertDialog.setPositiveButton (getResources ().getString (android.R.string.ok), new ProtectedPasswordListener (this, layout, playChannel));
			alertDialog.setNegativeButton (getResources ().getString (android.R.string.cancel), new ChannelsDismissListener (this));
			alertDialog.show ();
		}
		else
		{
			// Unlocked channels ask for the stream address at once; the reply arrives in
			// onResponse with state URL.
			apiClient.requestStreamUrl (playChannel.getIndex ());
		}
	}

	/**
	 * Open archive.
	 * 
	 * @param channel
	 *            The channel.
	 */
	private void openArchive (PageInfo channel)
	{
		if (channel != null)
		{
			Intent playIntent = new Intent (this, ArchiveActivity.class);
			// The extras are keyed by entries 2 to 7 of the string table, and ArchiveActivity must
			// read the same keys.
			playIntent.putExtra (encodedStrings[5], channel.getIndex ());
			playIntent.putExtra (encodedStrings[2], channel.getUpdateTime ());
			playIntent.putExtra (encodedStrings[7], channel.getSize ());
			// The update time is treated as seconds. It is scaled to milliseconds, replaced by now
			// when it is not positive, cut to the start of its day and scaled back. Example:
			// 1000000 s becomes 1000000000 ms, then that day's midnight, then seconds again.
			long queryTime = channel.getUpdateTime ();
			queryTime *= 1000;
			if (queryTime <= 0)
				queryTime = System.currentTimeMillis ();
			queryTime = AppUtils.truncateToDay (new Date (queryTime)).getTime ();
			playIntent.putExtra (encodedStrings[6], queryTime / 1000);
			// This extra carries the inverse of isEnabled.
			playIntent.putExtra (encodedStrings[4], !channel.isEnabled ());
			playIntent.putExtra (encodedStrings[3], true);
			// Marks the launch time; onActivityResult measures from it to decide whether to reset
			// the sync timestamp.
			lastArchiveTime = System.currentTimeMillis ();
			startActivityForResult (playIntent, REQUEST_ARCHIVE);
		}
		else
			Toast.makeText (this, getResources ().getString (R.string.no_archive), Toast.LENGTH_LONG).show ();
	}

	/**
	 * To xor chars.
	 * 
	 * @param encoded
	 *            the encoded
	 * @return the characters of the string
	 */
	private static char[] toXorChars (final String encoded)
	{
		// Only a one-character string has its character XORed with 0x7A; longer or empty strings
		// pass through unchanged. Because decodeChars then XORs position 0 with 49, a single
		// character ends up XORed with 122 ^ 49 = 75 in total.
		char []chars = encoded.toCharArray ();
		if (chars.length == 1)
			chars [0] ^= 0x7A;
		return chars;
	}

	/**
	 * Decode chars.
	 * 
	 * @param chars
	 *            the chars
	 * @return the decoded string
	 */
	private static String decodeChars (char []chars)
	{
		// Every character is XORed with a key chosen by pos % 5 from the cycle 49, 16, 126, 64,
		// 122. Example: position 7 gives 7 % 5 = 2, so key 126. The array is changed in place, and
		// applying the same XOR twice gives back the input.
		for (int pos = 0, len = chars.length; len > pos; ++pos)
		{
			int key;
			switch (pos % 5)
			{
			case 0:
				key = 49;
				break;

			case 1:
				key = 16;
				break;

			case 2:
				key = 126;
				break;

			case 3:
				key = 64;
				break;

			default:
				key = 122;
				break;
			}
			chars[pos] = (char)(key ^ chars[pos]);
		}
		// intern returns the pooled instance, so equal table entries share one String object.
		return new String (chars).intern ();
	}

	/**
	 * Favorite add remove.
	 * 
	 * @param view
	 *            The view.
	 */
	public void FavoriteAddRemove (View view)
	{
		// The view must be a FavoriteButton; any other view type makes the cast throw. The channel
		// it carries is toggled.
		FavoriteButton favoriteButton = (FavoriteButton)view;
		if (favoriteButton != null)
			toggleFavorite (favoriteButton.getChannel ());
	}

	/**
	 * Open archive.
	 * 
	 * @param view
	 *            The view.
	 */
	public void OpenArchive (View view)
	{
		// The view must be an EpgButton; the archive opens for the channel it carries.
		EpgButton epgButton = (EpgButton)view;
		if (epgButton != null)
			openArchive (epgButton.getChannel ());
	}

	/**
	 * Show channel menu.
	 * 
	 * @param item
	 *            The item.
	 */
	private void showChannelMenu (PageInfo item)
	{
		// Entry ids are 1 for favourite, 2 for archive or EPG, 3 for favourite program and 4 for
		// play; ChannelsItemActionListener acts on these ids.
		String favText = getResources ().getString (R.string.add_remove_fav_channel);
		MenuEntry addFavorite = new MenuEntry (1, favText, getResources ().getDrawable 
			(android.R.drawable.btn_star_big_on));
		String playText = "";
		if (item.isHidden ())
			playText = getResources ().getString (R.string.play_video);
		else
			playText = getResources ().getString (R.string.play_audio);
		Drawable menuIcon = getResources ().getDrawable (R.drawable.play_icon);
		MenuEntry playProgram = new MenuEntry (4, playText, menuIcon);
		String showText = null;
		Drawable showIcon = null;
		// Channels with isEnabled get the archive text and icon, and the others get the EPG text
		// and the no-archive icon.
		if (item.isEnabled ())
		{
			showText = getResources ().getString (R.string.show_archive);
			showIcon = getResources ().getDrawable (R.drawable.epg_icon);
		}
		else
		{
			showText = getResources ().getString (R.string.show_epg);
			showIcon = getResources ().getDrawable (R.drawable.epg_icon_no_archive);
		}
		MenuEntry showArchive = new MenuEntry (2, showText, showIcon);
		String addFavoriteArchive = getResources ().getString (R.string.add_remove_fav_program);
		Drawable addFavoriteIcon = getResources ().getDrawable (R.drawable.favorite_program_icon);
		MenuEntry addFavoriteArchiveItem = new MenuEntry (3, addFavoriteArchive, addFavoriteIcon);
		actionMenu = new ActionPopup (this, ActionPopup.ORIENTATION_VERTICAL);
		// Hidden-flagged channels get the full menu, with the favourite-program entry only when
		// isEnabled; all other channels get only play. The popup is not shown here; callers call
		// show on actionMenu afterwards.
		if (item.isHidden ())
		{
			actionMenu.addAction (addFavorite);
			actionMenu.addAction (playProgram);
			actionMenu.addAction (showArchive);
			if (item.isEnabled ())
			{
				actionMenu.addAction (addFavoriteArchiveItem);
			}
		}
		else
		{
			actionMenu.addAction (playProgram);
		}
		actionMenu.setListener (new ChannelsItemActionListener (this, item));
		actionMenu.setDismissCallback (new ChannelsEmptyCallback (this));
	}

	/**
	 * Shows the main screen's video tab.
	 */
	private void showMainVideo ()
	{
		if (getParent () != null)
		{
			MainActivity mainParent = (MainActivity)getParent ();
			if (mainParent != null)
				mainParent.showVideo ();
		}
	}

	/**
	 * Gets the action menu.
	 * 
	 * @param _this
	 *            The this.
	 * @return The action menu.
	 */
	static ActionPopup getActionMenu (ChannelsActivity _this)
	{
		// These static accessors let helper listener and runnable classes reach private members by
		// passing the activity in.
		return _this.actionMenu;
	}

	/**
	 * Remove favorite by id.
	 * 
	 * @param channelId
	 *            The channel id.
	 */
	static void removeFavoriteFor (ChannelsActivity _this, int channelId)
	{
		_this.removeFavoriteById (channelId);
	}

	/**
	 * Add favorite program.
	 * 
	 * @param channel
	 *            The channel.
	 */
	static void addFavoriteProgramFor (ChannelsActivity _this, PageInfo channel)
	{
		_this.addFavoriteProgram (channel);
	}

	/**
	 * Open archive for.
	 * 
	 * @param channel
	 *            The channel.
	 */
	static void openArchiveFor (ChannelsActivity _this, PageInfo channel)
	{
		_this.openArchive (channel);
	}

	/**
	 * Plays the channel.
	 * 
	 * @param channel
	 *            The channel.
	 */
	static void playChannelFor (ChannelsActivity _this, PageInfo channel)
	{
		_this.playChannel (channel);
	}

	/**
	 * Gets the api client.
	 * 
	 * @param _this
	 *            The this.
	 * @return The api client.
	 */
	static RestClient getApiClient (ChannelsActivity _this)
	{
		return _this.apiClient;
	}

	/**
	 * Gets the channel list.
	 * 
	 * @param _this
	 *            The this.
	 * @return The channel list.
	 */
	static ListView getChannelList (ChannelsActivity _this)
	{
		return _this.channelList;
	}

	/**
	 * Gets the handler.
	 * 
	 * @param _this
	 *            The this.
	 * @return The handler.
	 */
	static Handler getHandler (ChannelsActivity _this)
	{
		return _this.handler;
	}

	/**
	 * Gets the initial load.
	 * 
	 * @param _this
	 *            The this.
	 * @return The initial load.
	 */
	static Boolean getInitialLoad (ChannelsActivity _this)
	{
		return _this.initialLoad;
	}

	/**
	 * Sets the initial load.
	 * 
	 * @param _this
	 *            The this.
	 * @param loadNow
	 *            The load now.
	 * @return The boolean.
	 */
	static Boolean setInitialLoad (ChannelsActivity _this, Boolean loadNow)
	{
		// Returns its argument, so the assignment can be used inside an expression.
		_this.initialLoad = loadNow;
		return loadNow;
	}

	/**
	 * Gets the main menu dialog.
	 * 
	 * @param _this
	 *            The this.
	 * @return The main menu dialog.
	 */
	static MainMenuDialog getMainMenuDialog (ChannelsActivity _this)
	{
		return _this.mainMenuDialog;
	}

	/**
	 * Gets the group dialog.
	 * 
	 * @param _this
	 *            The this.
	 * @return The group dialog.
	 */
	static GroupsDialog getGroupDialog (ChannelsActivity _this)
	{
		return _this.groupDialog;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle) */
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		// The theme must be set before super.onCreate and setContentView to take effect. A size
		// value other than 0, 1 or 2 keeps the manifest theme.
		switch (AppUtils.getThemeSize (getApplicationContext ()))
		{
		case 0:
			setTheme (R.style.Theme_Normal);
			break;

		case 1:
			setTheme (R.style.Theme_Large);
			break;

		case 2:
			setTheme (R.style.Theme_VeryLarge);
			break;
		}
		// Android requires window features to be requested before content is set.
		super.requestWindowFeature (Window.FEATURE_NO_TITLE);
		super.onCreate (savedInstanceState);
		super.setContentView (R.layout.channels_main_layout);
		// The image options reset each view before loading, cache in memory and on disk, and
		// stretch images to the exact view size.
		imageOptions = new DisplayImageOptions.Builder ().resetViewBeforeLoading ().cacheInMemory ().cacheOnDisc ().imageScaleType
			(ImageScaleType.EXACTLY_STRETCHED).build ();
		selectedChannelId = -1;
		handler = new Handler ();
		refreshPending = false;
		// Starting mode at -1 makes the first onChannelsLoaded take the all-channels branch unless
		// the start-group logic sets a group.
		mode = -1;
		initialLoad = true;
		apiClient = RestClient.getInstance ();
		apiClient.setContext (this);
		apiClient.setResponseListener (this);
		channelList = (ListView)findViewById (R.id.channels_list);
		channelList.setOnItemClickListener (this);
		channelList.setOnItemLongClickListener (this);
		channelList.setClickable (true);
		channelList.setOnKeyListener (this);
		channelList.setOnScrollListener (this);
		channelList.setFocusable (true);
		channelList.setFocusableInTouchMode (true);
		channelList.setDivider (new ColorDrawable (-1434748037));
		channelList.setDividerHeight (1);
		groupsSpinner = (Spinner)findViewById (R.id.groups_spinner);
		// Spinner choices go to ChannelSelectListener; this class's own onItemSelected is empty.
		groupsSpinner.setOnItemSelectedListener (new ChannelSelectListener (this, this, apiClient));
		// Empty adapters are installed up front, so later code can cast getAdapter to these types
		// before any data arrives.
		ArrayList<Region> items = new ArrayList<Region> ();
		GroupSpinnerAdapter adapter = new GroupSpinnerAdapter (this, items);
		groupsSpinner.setAdapter (adapter);
		ArrayList<PageInfo> allPages = new ArrayList<PageInfo> ();
		ChannelListAdapter listAdapter = new ChannelListAdapter (this, allPages);
		channelList.setAdapter (listAdapter);
		AppUtils.loadAllGroupsTitle (this);
		AppUtils.loadFavoritesTitle (this);
		AppUtils.loadVodTitle (this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (getBaseContext ());
		// Sorting is off by default and kept under table key 1; toggleSortOrder writes the same
		// key.
		sortEnabled = prefs.getBoolean (encodedStrings[1], false);
		selectedChannelId = -1;
		lastArchiveTime = System.currentTimeMillis ();
		lastPlayTime = System.currentTimeMillis ();
		// Moves the last sync back by exactly the window, so the strict greater-than check passes
		// at the next request. If the user is not logged in, loadChannels saves nothing and this
		// backdated stamp stays in place.
		AppUtils.saveLastSync (System.currentTimeMillis () - 180000L, this);
		loadChannels (true);
	}

	/**
	 * Opens the main screen's options menu.
	 */
	private void openMainMenu ()
	{
		if (getParent () != null)
		{
			MainActivity mainParent = (MainActivity)getParent ();
			if (mainParent != null)
				mainParent.openMenu ();
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id)
	{
		// Rows that have no PageInfo are ignored.
		PageInfo playChannel = (PageInfo)channelList.getItemAtPosition (position);
		if (playChannel != null)
			playChannel (playChannel);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemSelected (AdapterView<?> parent, View view, int position, long id)
	{
	}

	/**
	 * Toggle sort order.
	 */
	public void toggleSortOrder ()
	{
		// Only flips and stores the flag; callers must call sortChannels to reorder the current
		// list. commit writes synchronously.
		sortEnabled = !sortEnabled;
		Context context = getBaseContext ();
		SharedPreferences applicationSettings = PreferenceManager.getDefaultSharedPreferences (context);
		SharedPreferences.Editor editor = applicationSettings.edit ();
		editor.putBoolean (encodedStrings[1], sortEnabled);
		editor.commit ();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public void onNothingSelected (AdapterView<?> parent)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id)
	{
		// The menu is built, then shown anchored at the pressed row.
		PageInfo item = null;
		ChannelListAdapter adapter = (ChannelListAdapter)parent.getAdapter ();
		item = adapter.getItem (position);
		if (item != null)
		{
			showChannelMenu (item);
			actionMenu.show (view);
			actionMenu.setAnimationPosition (ActionPopup.ALIGN_REFLECT);
		}
		// Returns true only when a channel was found, so other long-clicks are not consumed.
		return item != null;
	}

	/**
	 * Show group dialog.
	 */
	public void showGroupDialog ()
	{
		showDialog (groupsDialogId);
	}

	/**
	 * Shows the favorites group.
	 */
	public void showFavoriteGroup ()
	{
		// Position 1 is the favourites slot, as in onChannelsLoaded. Without a spinner the group
		// is loaded directly.
		if (groupsSpinner != null)
		{
			groupsSpinner.setSelection (1);
		}
		else
		{
			loadGroup (AppUtils.GROUP_FAVORITES);
		}
	}

	/**
	 * Sort channels.
	 */
	public void sortChannels ()
	{
		if (sortEnabled)
		{
			// Sorts the list returned by getItems with ChannelNameComparator, then clears the
			// adapter and re-adds the rows in that order. Nothing changes when sorting is off.
			ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
			if (adapter != null)
			{
				ArrayList<PageInfo> allPages = adapter.getItems ();
				Collections.sort (allPages, new ChannelNameComparator (this));
				adapter.clear ();
				for (int i = 0; i < allPages.size (); i++)
					adapter.add (allPages.get (i));
				adapter.notifyDataSetChanged ();
			}
		}
	}

	/**
	 * Sets the refresh pending.
	 * 
	 * @param pending
	 *            The pending.
	 */
	public void setRefreshPending (boolean pending)
	{
		// The flag is only stored here; setting it to true also makes this activity the client's
		// context and listener again.
		refreshPending = pending;
		if (refreshPending)
		{
			apiClient.setContext (this);
			apiClient.setResponseListener (this);
		}
	}

	/**
	 * Checks if is sort enabled.
	 * 
	 * @return true, if is sort enabled.
	 */
	public boolean isSortEnabled ()
	{
		return sortEnabled;
	}

	/**
	 * Gets the mode.
	 * 
	 * @return The mode.
	 */
	public int getMode ()
	{
		return mode;
	}

	/**
	 * Checks if is favorites mode.
	 * 
	 * @return true, if is favorites mode.
	 */
	public boolean isFavoritesMode ()
	{
		return mode == AppUtils.GROUP_FAVORITES;
	}

	/**
	 * Checks if is all groups mode.
	 * 
	 * @return true, if is all groups mode.
	 */
	public boolean isAllGroupsMode ()
	{
		return mode == AppUtils.GROUP_ALL;
	}

	/**
	 * Toggle favorite.
	 * 
	 * @param channel
	 *            The channel.
	 */
	public void toggleFavorite (PageInfo channel)
	{
		if (channel != null)
		{
			// The visible flag marks a favourite. Adding takes effect at once, while removing may
			// need confirmation first.
			boolean current = channel.isVisible ();
			int index = channel.getIndex ();
			if (!current)
			{
				FavoritesManager.getInstance ().addId (index);
				channel.setVisible (true);
				apiClient.updateFavorites ();
				setFavoriteById (index, true);
				ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
				if (adapter != null)
					adapter.notifyDataSetChanged ();
				return;
			}
			else 
			{
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences (getBaseContext ());
				// The warning is shown unless the user turned it off; the preference at table key
				// 0 defaults to true.
				if (settings.getBoolean (encodedStrings[0], true))
				{
					View checkView = getLayoutInflater ().inflate (R.layout.delete_favorite_warning, null);
					CheckBox checkBox =
							(CheckBox)checkView.findViewById (R.id.delete_favorite_check_not_show_again);
					checkBox.setText (getResources ().getString (R.string.check_not_show_again));
					String viewString = getResources ().getString (R.string.delete_favorite_warning_msg);
					TextView textWarning =
							(TextView)checkView.findViewById (R.id.delete_favorite_warning_message);
					textWarning.setText (viewString);
					checkBox.setOnCheckedChangeListener (new ChannelsCheckListener (this));
					// Cancel does nothing further. OK goes to CheckBoxPrefListener with the check
					// box and the channel index.
					AlertDialog warningDialog = new AlertDialog.Builder (this).setTitle
						(R.string.warning).setIcon (android.R.drawable.ic_dialog_alert)
							.setView (checkView).setNegativeButton (android.R.string.cancel, new
								ChannelsNoOpClickListener (this)).setPositiveButton (android.R.string.ok, new CheckBoxPrefListener (this, checkBox, index)).create ();
					warningDialog.show ();
					return;
				}
				else
				{
					removeFavorite (channel);
				}
				return;
			}
		}
	}

	/**
	 * Click group spinner.
	 */
	public void clickGroupSpinner ()
	{
		if (groupsSpinner != null)
		{
			groupsSpinner.performClick ();
		}
	}

	/**
	 * Handles a response of the api client.
	 * 
	 * @param response
	 *            The response.
	 */
	@Override
	public void onResponse (final MediaCatalog response)
	{
		// A non-empty error code shows a toast. The activity finishes when the code matches the
		// StringTable, or when no message came with it, in which case the login_failed text is
		// shown. Other errors still fall through to the state dispatch below.
		if (!response.getErrorCode ().equals (""))
		{
			String message = response.getErrorMessage ();
			boolean error = false;
			if (message.equals (""))
			{
				message = super.getResources ().getString (R.string.login_failed);
				error = true;
			}
			Toast.makeText (this, message, Toast.LENGTH_LONG).show ();
			StringTable nonLoginErrors = new StringTable ();
			if (nonLoginErrors.matchesAny (response.getErrorCode ()) || error)
			{
				super.finish ();
				return;
			}
		}
		switch (response.getState ())
		{
		case LOGIN:
			// After login, loads channels without forcing, so the three-minute throttle decides
			// whether a full sync is requested.
			loadChannels (false);
			break;

		case LOGOUT:
			super.finish ();
			break;

		case CHANNEL_LIST:
		case UPDATE_CHANNEL_LIST:
			onChannelsLoaded (response);
			break;

		case EPG_CURRENT:
			// updateItem returns the row position of each updated channel, or -1 when the channel
			// is not listed. Only rows with a position are redrawn.
			ChannelListAdapter adapter = (ChannelListAdapter)channelList.getAdapter ();
			if (adapter != null)
			{
				ArrayList<Integer> updatedItems = new ArrayList<Integer> ();
				ArrayList<PageInfo> allPages = response.getItemsByIds ();
				if (allPages != null && allPages.size () > 0)
				{
					for (PageInfo currentPage: allPages)
					{
						int index = adapter.updateItem (currentPage);
						updatedItems.add (index);
					}
				}
				for (Integer index: updatedItems)
				{
					if (index != -1)
						refreshItemView (index);
				}
			}
			break;

		case URL:
			String streamUrl = response.getStreamUrl ();
			if (streamUrl.length () != 0)
			{
				// The address is rewritten with table entries 9 and 10 and split on entry 12; only
				// the first part is played.
				String url = streamUrl.replace (encodedStrings[9], encodedStrings[10]);
				String[] urlStrings = url.split (encodedStrings[12]);
				String archiveUrl = urlStrings[0];
				// Stamped before launch; onActivityResult measures the time spent in the player
				// from this value.
				lastPlayTime = System.currentTimeMillis ();
				Uri playUri = Uri.parse (archiveUrl);
				// Launches any app that handles action entry 11 with type entry 8. If none exists,
				// a url_failed toast is shown instead.
				Intent playIntent = new Intent (encodedStrings[11]);
				playIntent.setDataAndType (playUri, encodedStrings[8]);
				try
				{
					startActivityForResult (playIntent, REQUEST_PLAY);
				}
				catch (ActivityNotFoundException anfe)
				{
					Toast.makeText (this, super.getResources ().getString (R.string.url_failed), Toast.LENGTH_LONG).show ();
				}
			}
			else
				Toast.makeText (this, super.getResources ().getString (R.string.url_failed), Toast.LENGTH_LONG).show ();
			break;

		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged (AbsListView view, int scrollState)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Runs on every scroll callback and collects the visible channels whose current EPG was
		// last requested more than 60000 ms ago. Example: 45 s ago is skipped, 61 s ago is
		// included. Rows with index -1 are skipped.
		int start = channelList.getFirstVisiblePosition ();
		int end = channelList.getLastVisiblePosition ();
		ArrayList<Integer> visibleIds = new ArrayList<Integer> ();
		for (int i = start; i <= end; i++)
		{
			PageInfo item = (PageInfo)channelList.getItemAtPosition (i);
			if (item != null)
			{
				if (item.getIndex () != -1)
				{
					long lastItemUpdate =
							RestClient.getInstance ().getData ().getLastEpgRequest (item.getIndex ());
					// Only request the current EPG for channels not updated within the last minute
					if ((System.currentTimeMillis () - lastItemUpdate) > 60000L)
						visibleIds.add (item.getIndex ());
				}
			}
		}
		if (visibleIds.size () > 0)
		{
			// Request times are stamped before sending, so further scroll callbacks within the
			// next minute do not ask for the same channels again.
			RestClient.getInstance ().getData ().setLastEpgRequests (visibleIds, System.currentTimeMillis ());
			RestClient.getInstance ().requestCurrentEpg (visibleIds);
		}
	}

	/**
	 * The archive activity response.
	 * 
	 * @param requestCode
	 *            The request code.
	 * @param resultCode
	 *            The result code.
	 * @param data
	 *            The data.
	 */
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// Result value that signals a fatal state from the archive screen; it is compared with the
		// integer extra at table key 14.
		final int stateId = 34;
		if (requestCode == REQUEST_ARCHIVE || requestCode == REQUEST_PLAY)
		{
			// Re-registers on the shared client, so replies after the child returns reach this
			// activity.
			apiClient.setResponseListener (this);
			apiClient.setContext (this);
			switch (requestCode)
			{
			case REQUEST_ARCHIVE:
				boolean reloadData = false;
				if (data != null)
				{
					Bundle ourData = data.getExtras ();
					if (ourData != null)
					{
						// On the fatal state, shows the returned message, or login_failed when it
						// is empty, and finishes this activity.
						if (ourData.getInt (encodedStrings[14]) == stateId)
						{
							String message = ourData.getString (encodedStrings[15]);
							if (message.equals (""))
								message = super.getResources ().getString (R.string.login_failed);
							Toast.makeText (this, message, Toast.LENGTH_LONG).show ();
							super.finish ();
							return;
						}
						reloadData = ourData.getBoolean (encodedStrings[13]);
					}
				}
				// A reload request from the archive only refreshes the parent's favourites and
				// skips the time check.
				if (reloadData)
				{
					notifyMain ();
					return;
				}
				boolean forceReload = false;
				// When the archive stayed open longer than 180000 ms, the current time is saved as
				// the last sync.
				long realDelta = System.currentTimeMillis () - lastArchiveTime;
				if (realDelta > 180000L)
					forceReload = true;
				if (forceReload)
					AppUtils.saveLastSync (System.currentTimeMillis (), this);
				break;

			case REQUEST_PLAY:
				// Same rule for the player, measured from lastPlayTime, which is then reset to 0.
				long queryTime = System.currentTimeMillis () - lastPlayTime;
				forceReload = false;
				lastPlayTime = 0;
				if (queryTime > 180000L)
					forceReload = true;
				if (forceReload)
					AppUtils.saveLastSync (System.currentTimeMillis (), this);
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed() */
	@Override
	public void onBackPressed ()
	{
		// Back opens an exit confirmation dialog instead of finishing directly.
		ChannelsExitDialog exitDialog = new ChannelsExitDialog (this, this, R.string.exit);
		exitDialog.show ();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey (View v, int keyCode, KeyEvent event)
	{
		PageInfo selectedChannel;
		int selectedPosition;
		// Commands act on key release. Unhandled keys return false so default handling runs. R and
		// S need a selected row even though their actions do not use it, and DPAD_LEFT opens the
		// group dialog without consuming the key.
		if (event.getAction () == KeyEvent.ACTION_UP)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				selectedChannel = (PageInfo)channelList.getSelectedItem ();
				if (selectedChannel != null)
				{
					playChannel (selectedChannel);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_M:
				selectedChannel = (PageInfo)channelList.getSelectedItem ();
				if (selectedChannel != null)
				{
					showChannelMenu (selectedChannel);
					actionMenu.show (channelList);
					actionMenu.setAnimationPosition (ActionPopup.ALIGN_REFLECT);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_F:
				selectedChannel = (PageInfo)channelList.getSelectedItem ();
				if (selectedChannel != null)
				{
					toggleFavorite (selectedChannel);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_R:
				selectedChannel = (PageInfo)channelList.getSelectedItem ();
				if (selectedChannel != null)
				{
					loadChannels (true);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_S:
				selectedChannel = (PageInfo)channelList.getSelectedItem ();
				if (selectedChannel != null)
				{
					openMainMenu ();
					return true;
				}
				break;

			case KeyEvent.KEYCODE_DPAD_LEFT:
				selectedChannel = (PageInfo)channelList.getSelectedItem ();
				if (selectedChannel != null)
				{
					showGroupDialog ();
				}
				break;

			case KeyEvent.KEYCODE_V:
				showMainVideo ();
				return true;
			}
			return false;
		}
		// Key press handles wrap-around. These cases return false even after wrapping, so the
		// list's own key handling also runs.
		if (event.getAction () == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Wraps only from the last row. Example: with 20 rows at position 19, selection
				// moves to 0; any other position returns false at once.
				selectedPosition = channelList.getSelectedItemPosition ();
				if (selectedPosition != -1)
				{
					if (channelList.getCount () <= 0)
						return false;
					if (selectedPosition != channelList.getCount () - 1)
						return false;
					// Wrap around from the last channel to the first one
					channelList.setItemChecked (0, true);
					channelList.setSelection (0);
					if (channelList.getAdapter () != null)
					{
						new Thread (new ChannelsRefreshRunnable (this)).start ();
					}
				}
				return false;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_A:
				selectedChannel = (PageInfo)channelList.getSelectedItem ();
				if (selectedChannel != null)
				{
					openArchive (selectedChannel);
					return true;
				}
				// Without a selected channel this falls through to the wrap-around handling below

			case KeyEvent.KEYCODE_DPAD_UP:
				// Wraps only from the first row. Example: with 20 rows at position 0, selectIndex
				// becomes 19; with no rows it stays 0.
				selectedPosition = channelList.getSelectedItemPosition ();
				if (selectedPosition != -1)
				{
					if (selectedPosition != 0)
						return false;
					// Wrap around from the first channel to the last one
					int selectIndex = 0;
					if (channelList.getCount () - 1 >= 0)
						selectIndex = channelList.getCount () - 1;
					channelList.setItemChecked (selectIndex, true);
					channelList.setSelection (selectIndex);
					if (channelList.getAdapter () != null)
					{
						if (channelList.getAdapter ().getCount () > 0)
						{
							new Thread (new ChannelsPostRunnable (this)).start ();
						}
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Creates the dialog.
	 * 
	 * @param id
	 *            The id.
	 * @return The dialog.
	 */
	@Override
	protected Dialog onCreateDialog (int id)
	{
		// Uses the same theme choice as onCreate, so dialogs match the chosen text size.
		Dialog dialog = null;
		int themeID = R.style.Theme_Normal;
		switch (AppUtils.getThemeSize (getApplicationContext ()))
		{
		case 0:
			themeID = R.style.Theme_Normal;
			break;

		case 1:
			themeID = R.style.Theme_Large;
			break;

		case 2:
			themeID = R.style.Theme_VeryLarge;
			break;
		}
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper (this, themeID);
		switch (id)
		{
		case 1:
			// The group dialog receives the catalog regions and the current mode.
			groupDialog = new GroupsDialog (themeWrapper, this, apiClient.getData ().getItems (),
				mode);
			groupDialog.setOnCancelListener (new ChannelsGroupsCancelListener (this));
			dialog = groupDialog;
			break;

		case 2:
			mainMenuDialog = new MainMenuDialog (themeWrapper, this);
			mainMenuDialog.setOnCancelListener (new ChannelsMainMenuCancelListener (this));
			dialog = mainMenuDialog;
			break;

		default:
			dialog = super.onCreateDialog (id);
			break;
		}
		return dialog;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog) */
	@Override
	protected void onPrepareDialog (int id, Dialog dialog)
	{
		switch (id)
		{
		// onCreateDialog runs only once per id, so every later show reloads the groups and the
		// mode here, and the main menu is refreshed.
		case 1:
			if (groupDialog != null)
				groupDialog.setGroups (apiClient.getData ().getItems (), mode);
			break;

		case 2:
			if (mainMenuDialog != null)
				mainMenuDialog.refresh ();
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onRestart() */
	@Override
	protected void onRestart ()
	{
		super.onRestart ();
		// Takes the shared client back each time the activity becomes visible again, since another
		// screen may have registered itself in between.
		apiClient.setContext (this);
		apiClient.setResponseListener (this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart() */
	@Override
	protected void onStart ()
	{
		super.onStart ();
		apiClient.setContext (this);
		apiClient.setResponseListener (this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume() */
	@Override
	protected void onResume ()
	{
		super.onResume ();
		// Resuming also re-registers on the client, through setRefreshPending.
		setRefreshPending (true);
	}
}
