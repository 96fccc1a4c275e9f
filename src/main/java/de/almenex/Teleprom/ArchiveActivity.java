/*
 * Shows the program guide of one TV channel for one selected day, moves between days within a
 * limited window, shifts a program's start by minutes, and opens the chosen stream in an external
 * player. Programs come from loadPrograms, which uses the ProgramDatabase cache when it holds the
 * channel and day, or else asks the RestClient singleton; its answer comes back through
 * onResponse, which caches it, fills the ProgramListAdapter and scrolls to the running program.
 * Playback requests also return through onResponse, which launches the player with request code 3,
 * and onActivityResult then moves that row's start forward by the time spent watching. channelId,
 * selectedDay and selectedProgramPosition are the state these paths share, and the static helpers
 * let outside code reach private fields and actions.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.Teleprom.adapters.ProgramListAdapter;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.TimeSlot;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ArchiveActivity extends Activity implements ResponseCallback,
		AdapterView.OnItemClickListener, View.OnKeyListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Channel picker strip; ExpandCollapseArchiveChannels shows and hides it.
	 */
	private Gallery channelsGallery;
	private ExpanderButton expanderButton;

	private PopupWindow popupWindow;
	private PieMenu pieMenu;

	/**
	 * -1 means no channel is known; the play paths check this before requesting a stream.
	 */
	private int channelId;
	/**
	 * Reference time in seconds, compared with slot start and end times by scrollToCurrentProgram
	 * to pick the row to select.
	 */
	long currentTime;
	long playbackOffset;
	/**
	 * Shown day in seconds since the epoch; together with channelId it is the key for the program
	 * cache and for EPG requests.
	 */
	private long selectedDay;
	/**
	 * Set when the header is refreshed for the matching channel; addFavorite does nothing while
	 * this is null.
	 */
	private PageInfo currentChannel;

	private ImageButton prevDayButton;
	private ImageButton nextDayButton;
	private ListView programList;

	private DisplayImageOptions imageOptions;
	private boolean channelsExpanded;
	private boolean archiveMode;
	private RewindDaysDialog archiveDialog;
	/**
	 * True when the channel has no archive; list items are then disabled and taps in onItemClick
	 * are ignored.
	 */
	private boolean archiveUnavailable;
	/**
	 * Row picked for playback, or -1; onActivityResult reads it to update that row once the player
	 * returns.
	 */
	private int selectedProgramPosition;
	/**
	 * Wall-clock millis when the player was launched; onActivityResult subtracts it to get the
	 * watching time.
	 */
	private long playStartMillis;
	/**
	 * Reported to the caller by finish so it can tell a favorite was saved.
	 */
	private boolean favoriteAdded;
	/**
	 * Constants looked up by fixed index as extra keys, saved-state keys, a time zone id, date
	 * patterns, intent action and type, and pie menu labels and colors; inserting or reordering
	 * entries changes every use below.
	 */
	private static final String[] strings = {
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
		decryptString(toXorChars("")), decryptString(toXorChars(""))
	};

	
	/**
	 * XORs each char in place with a five-entry key, cycling through it by index modulo the key
	 * length, then interns the result, so the array passed in is modified.
	 */
	private static String decryptString(char[] encodedstring) {
		char[] encryptionCode = new char[]{ 0x1d, 0xa, 0x39, 0x6f, 0x48 };
		int n =  encodedstring.length;
		for (int index = 0; n > index; index++){
			encodedstring[index] = (char) (encodedstring[index]
					^ (encryptionCode[index % encryptionCode.length]));
		}
        return new String(encodedstring).intern();
	}

	/**
	 * A one-char string has its char XORed with 0x48 first; longer strings are returned as their
	 * plain char array.
	 */
	private static char[] toXorChars(String s)
	{
		char[] out = s.toCharArray();
		if (out.length == 1)
			out[0]=(char) (out[0]^0x48);
		return out;
	}

	
	// panel collapse toggle
	public void ExpandCollapseArchiveChannels(View v) {
		// The flag is flipped first so the branches below act on the new state; the gallery's
		// visibility changes even when the layout has no expander button, since the early return
		// only skips the button update.
		this.channelsExpanded = !this.channelsExpanded;
		if (!this.channelsExpanded) {
			this.channelsGallery.setVisibility(View.GONE);
			if (this.expanderButton == null)
				return;
			this.expanderButton.showNormal();
		} else {
			this.channelsGallery.setVisibility(View.VISIBLE);
			if (this.expanderButton != null)
				this.expanderButton.showPressed();
		}
	}

	// same toggle, bound to the channel name
	public void ExpandCollapseArchiveChannelsName(View v) {
		ExpandCollapseArchiveChannels(v);
	}

	// shows the playback menu for the tapped program
	public void ProgramSelected(View item) {
		// Reset first so a null view leaves no stale row; the view passed must be an
		// ArchivePlayButton or the cast throws, and the menu only opens once a channel is known.
		this.selectedProgramPosition = -1;
		if (this.programList != null) {
			ArchivePlayButton icon = (ArchivePlayButton) item;
			if (icon != null) {
				this.selectedProgramPosition = icon.getIndex();
				if (this.channelId != -1)
					showPlayMenu(icon);
			}
		}
	}

	/**
	 * Static forwarders that let other classes trigger the private day navigation, reload and seek
	 * steps of a given activity.
	 */
	static void advanceDay(ArchiveActivity archiveActivity) {
		archiveActivity.goToNextDay();
	}

	static void retreatDay(ArchiveActivity archiveActivity) {
		archiveActivity.goToPreviousDay();
	}

	static void reloadPrograms(ArchiveActivity archiveActivity) {
		archiveActivity.loadPrograms();
	}

	static void seekProgramBy(ArchiveActivity archiveActivity, int minutes,
			int position) {
		archiveActivity.seekProgram(minutes, position);
	}

	static Gallery getChannelsGallery(
			ArchiveActivity archiveActivity) {
		return archiveActivity.channelsGallery;
	}

	static RewindDaysDialog getArchiveDialog(ArchiveActivity archiveActivity) {
		return archiveActivity.archiveDialog;
	}

	/**
	 * Only stores the day; nothing is reloaded, so the list keeps showing the old day until
	 * reloadPrograms runs.
	 */
	static long setDayTime(ArchiveActivity archiveActivity, long day) {
		archiveActivity.selectedDay = day;
		return day;
	}

	static int getChannelId(ArchiveActivity archiveActivity) {
		return archiveActivity.channelId;
	}

	static ListView getProgramList(ArchiveActivity activity) {
		return activity.programList;
	}

	/**
	 * Returns the popup it was given, so a caller can store and use it in one expression.
	 */
	static PopupWindow setPopupWindow(ArchiveActivity activity,
			PopupWindow localPopupWindow) {
		activity.popupWindow = localPopupWindow;
		return localPopupWindow;
	}

	static PopupWindow getPopupWindow(ArchiveActivity activity) {
		return activity.popupWindow;
	}

	public void SetFavoriteProgram(View view) {
		// The view must be a FavoriteProgramButton; the cast throws for any other view type.
		FavoriteProgramButton icon = (FavoriteProgramButton) view;
		if (icon != null)
			addFavorite(icon.getProgram());
	}

	// requests the stream of the program at the given position from its start
	public void playProgramAt(int position) {
		// Stored so onActivityResult can later find this row; the stream is asked for at the
		// slot's start, without any seek offset and without the last-week check that
		// playFromArchive applies.
		this.selectedProgramPosition = position;
		if (this.channelId != -1) {
			TimeSlot slot = (TimeSlot) this.programList.getAdapter().getItem(
					position);
			if (slot != null)
				RestClient.getInstance().requestStreamUrlAt(this.channelId,
						slot.getStart());
		}
	}

	public void playFromArchive(TimeSlot slot, long timestamp) {
		// A timestamp of 0 means the row was never shifted, so playback starts at the slot's
		// start; e.g. a slot starting at 36000 with timestamp 0 is requested at 36000.
		if ((slot != null) && (timestamp == 0L))
			timestamp = slot.getStart();
		// Only times that AppUtils accepts as within the last week are requested; the stream URL
		// then arrives asynchronously in onResponse under state case 2.
		boolean visible = AppUtils.isWithinLastWeek(timestamp);
		if (visible)
			RestClient.getInstance().requestStreamUrlAt(this.channelId,
					timestamp);
		else {
			Toast.makeText(this, getResources().getString(R.string.no_archive),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void addFavorite(TimeSlot selectedTime) {
		// Copies the current channel's fields and the slot's begin, end and description into one
		// ProgramInfo record; without a current channel or slot nothing is saved and no toast
		// appears.
		if ((selectedTime != null) && (this.currentChannel != null)) {
			ProgramDatabase database = new ProgramDatabase(this).open();
			ProgramInfo program = new ProgramInfo();
			program.setLogoUrl(this.currentChannel.getText());
			program.setChannelId(this.currentChannel.getIndex());
			program.setChannelName(this.currentChannel.getCode());
			program.setLocked(this.currentChannel.isLocked());
			program.setHasArchive(this.currentChannel.isEnabled());
			program.setColor(this.currentChannel.getColor());
			program.setBeginTime(selectedTime.getStart());
			program.setEndTime(selectedTime.getEnd());
			program.setDescription(selectedTime.describe());
			database.saveProgram(program);
			database.close();
			// Set only after a save, so finish reports true only when at least one favorite was
			// stored.
			this.favoriteAdded = true;
			Toast.makeText(
					this,
					String.format(
							getResources().getString(
									R.string.add_fav_program_fmt),
							selectedTime.describe()), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void goToNextDay() {
		// Upper limit in seconds: AppUtils.toDayStart applied to now plus 172800 seconds (two
		// days); a next day equal to this limit is still accepted.
		long lastDay = AppUtils
				.toDayStart(System.currentTimeMillis() / 1000L + 172800L)
				.getTime() / 1000L;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(this.selectedDay * 1000L);
		// Adding to DAY_OF_MONTH rolls over month and year ends in the default time zone, e.g. 31
		// January plus one gives 1 February.
		c.add(Calendar.DAY_OF_MONTH, 1);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		c.set(year, month, day);
		long nextDay = c.getTimeInMillis() / 1000L;
		if (lastDay >= nextDay) {
			this.selectedDay = nextDay;
			loadPrograms();
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_archive),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void goToPreviousDay() {
		
		// Lower limit is exactly 604800 seconds (seven days) before now, so the earliest day
		// depends on the time of day: at 12:00 on day D a midnight seven days back lies 12 hours
		// before the limit and is refused, while six days back is accepted.
		long weekAgo = System.currentTimeMillis() / 1000L - 604800L;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(this.selectedDay * 1000L);
		c.add(Calendar.DAY_OF_MONTH, -1);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		c.set(year, month, day);
		long previousDay = c.getTimeInMillis() / 1000L;
		if (previousDay >= weekAgo) {
			this.selectedDay = previousDay;
			loadPrograms();
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_archive),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Moves a row's playback start by minutes * 60 seconds and mirrors the change on its seek bar
	 * and begin label; positions of -1 or rows without a slot are ignored.
	 */
	private void seekProgram(int minutes, int position) {
		ProgramListAdapter adapter = (ProgramListAdapter) this.programList
				.getAdapter();
		if (adapter != null && position != -1
				&& adapter.getItem(position) != null) {
			View view = null;
			// Converts the adapter position to a child index among the visible rows; getChildAt
			// returns null for an index past the last child, which the null check below then
			// skips.
			int firstVisiblePosition = position
					- this.programList.getFirstVisiblePosition();
			if ((firstVisiblePosition >= 0)
					&& (firstVisiblePosition <= this.programList
							.getChildCount()))
				view = this.programList.getChildAt(firstVisiblePosition);
			if (view != null) {
				ArchivePlayButton button = (ArchivePlayButton) view
						.findViewById(R.id.icon);
				SeekBar seekBar = (SeekBar) view.findViewById(R.id.RewindBar);
				if (button != null && seekBar != null) {
					long start = button.getProgram().getStart();
					// 0 means the row was never shifted, so counting starts from the program's
					// start; e.g. start 36000 and minutes -1 gives 35940.
					if (button.getTimestamp() == 0L)
						button.setTimestamp(start);
					long timestamp = button.getTimestamp() + minutes * 60;
					button.setTimestamp(timestamp);
					seekBar.setProgress(seekBar.getProgress() + minutes * 60);
					// Recorded in the adapter for this position as well as on the button, so the
					// shifted begin time is stored outside this one row view.
					adapter.putBeginTime(position, timestamp);
					TextView begin = (TextView) view.findViewById(R.id.begin);
					if (begin != null) {
						// The label is built from the bar's progress read as seconds since the
						// epoch, so the progress has to hold the absolute begin time, not an
						// offset.
						long beginMillis = seekBar.getProgress() * 1000L;
						Date dateTime = new Date(beginMillis);
						GregorianCalendar calendar = new GregorianCalendar(
								TimeZone.getTimeZone(strings[3]));
						calendar.setTime(dateTime);
						SimpleDateFormat time = new SimpleDateFormat(
								strings[24]);
						time.setCalendar(calendar);
						if (begin != null) {
							begin.setText(time.format(dateTime));
						}
					}
				}
			}
		}
	}

	public void onBackPressed() {
		// Back opens a confirmation dialog instead of finishing the activity.
		new ArchiveExitDialog(this, this, R.string.exit_archive).show();
	}

	public void onChannelChanged(PageInfo item) {
		// Reloads only on a real change of channel; picking the current channel again leaves the
		// list alone.
		if ((item != null) && (this.channelId != item.getIndex())) {
			this.channelId = item.getIndex();
			this.archiveUnavailable = (!item.isEnabled());
			loadPrograms();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps play only in the program list, with a known channel whose archive is available.
		if ((!(this.archiveUnavailable)) && (parent == this.programList)
				&& (this.channelId != -1)) {
			playProgramAt(position);
		}
	}

	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Returning false lets the default long-press handling run.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves key handling to the list's defaults; the activity handles keys in
		// dispatchKeyEvent instead.
		return false;
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void onResponse(MediaCatalog mediaCatalog) {
		String url;
		// Expects a non-null error code; an empty code skips this block, and a non-empty code that
		// StringTable does not match falls through to the state switch.
		if (!mediaCatalog.getErrorCode().equals("")) {
			StringTable extensions = new StringTable();
			if (extensions.matchesAny(mediaCatalog.getErrorCode())) {
				Intent toReturn = new Intent();
				toReturn.putExtra(strings[10], 34);
				toReturn.putExtra(strings[11],
						mediaCatalog.getErrorCode());
				toReturn.putExtra(strings[14],
						mediaCatalog.getErrorMessage());
				// super.finish is used so the overridden finish does not replace this error result
				// with the favorite flag.
				setResult(1, toReturn);
				super.finish();
				return;
			}
		}
		// ArchiveRequestSwitchMap turns the response state's ordinal into a case: 1 for a program
		// list, 2 for a stream URL; any other value is ignored.
		switch (ArchiveRequestSwitchMap.ordinalMap[mediaCatalog.getState()
				.ordinal()]) {
		default:
			return;
		case 1: {

			// iterate all channels
			for (PageInfo item : mediaCatalog.getAllItems()) {
				// Updates the header from the first entry matching channelId; if none matches,
				// currentChannel and the header keep their old values.
				if (this.channelId == -1) {
					continue;
				}
				if (item == null) {
					continue;
				}
				if (item.getIndex() != this.channelId) {
					continue;
				}
				this.currentChannel = item;
				// image
				ImageView channel_icon = (ImageView) findViewById(R.id.channel_icon);
				if (channel_icon != null) {
					ImageLoader.getInstance().displayImage(item.getText(),
							channel_icon, this.imageOptions);
				}
				// name
				TextView channel_name = (TextView) findViewById(R.id.channel);
				if (channel_name != null) {
					SpannableString content = new SpannableString(
							item.getCode());
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
					channel_name.setText(content);
				}
				// date
				updateDateHeader();
				break;
			}

			// cache it
			ProgramDatabase database = new ProgramDatabase(this).open();
			database.saveEntries(this.channelId, this.selectedDay,
					mediaCatalog.getPrograms());
			database.close();

			// update the adapter
			ProgramListAdapter adapter = (ProgramListAdapter) this.programList.getAdapter();
			if (adapter != null) {
				adapter.setPrograms(mediaCatalog);
			} else {
				// An adapter is created only on the first load; later loads replace its data in
				// place.
				adapter = new ProgramListAdapter(this,
						mediaCatalog.getPrograms());
			}

			// update disabled flags
			adapter.setItemsDisabled(this.archiveUnavailable);
			this.programList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Runs after the data is set so the search for the running program sees the new rows.
			scrollToCurrentProgram();
		}
			break;
		case 2: {
			// open the stream in an external player
			this.playStartMillis = System.currentTimeMillis();
			url = mediaCatalog.getStreamUrl();
			if (url.length() != 0) {
				// Replaces every strings[7] with strings[12], then keeps only the text before the
				// first match of strings[9], which split reads as a regular expression.
				url = url.replace(strings[7], strings[12]).split(strings[9])[0];
				Intent intent = new Intent(strings[8]);
				intent.setDataAndType(Uri.parse(url), strings[13]);
				try {
					// Request code 3 routes the player's return to onActivityResult; without an
					// app that can handle the intent a toast is shown instead.
					startActivityForResult(intent, 3);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(
							this,
							getResources().getString(R.string.url_failed),
							Toast.LENGTH_LONG).show();
				}
				return;
			}
			// An empty URL ends here with the same failure toast.
			Toast.makeText(this, getResources().getString(R.string.url_failed),
					Toast.LENGTH_LONG).show();
		}
			break;
		}
	}

	public void showOptionsMenu() {
		openOptionsMenu();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events are handled; key-up events and unlisted keys go to the default
		// dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			ProgramListAdapter adapter = null;
			int index = -1;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_MINUS:
				// A selected position of -1 (nothing selected) is ignored by seekProgram.
				seekProgram(-1, this.programList.getSelectedItemPosition());
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_EQUALS:
				seekProgram(1, this.programList.getSelectedItemPosition());
				return true;

			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				// Plays from the row button's timestamp so any earlier seek takes effect; if the
				// adapter, slot, row view or button is missing, the event falls through to the
				// default dispatch.
				this.selectedProgramPosition = -1;
				adapter = (ProgramListAdapter) this.programList.getAdapter();
				if (adapter != null) {
					index = this.programList.getSelectedItemPosition();
					if (index != -1) {
						TimeSlot slot = adapter.getItem(index);
						if (slot != null) {
							View view = null;
							int firstVisiblePosition = index
									- this.programList.getFirstVisiblePosition();
							if ((firstVisiblePosition >= 0)
									&& (firstVisiblePosition <= this.programList
											.getChildCount()))
								view = this.programList
										.getChildAt(firstVisiblePosition);
							if (view != null) {
								ArchivePlayButton button = (ArchivePlayButton) view
										.findViewById(R.id.icon);
								if (button != null) {
									this.selectedProgramPosition = index;
									playFromArchive(button.getProgram(),
											button.getTimestamp());
									return true;
								}
							}
						}
					}
				}
				break;
			case KeyEvent.KEYCODE_F:
				adapter = (ProgramListAdapter) this.programList.getAdapter();
				if (adapter != null) {
					index = this.programList.getSelectedItemPosition();
					TimeSlot selectedTime;
					if (index != -1 && (selectedTime = adapter.getItem(index)) != null) {
					    View view = null;
						int firstVisiblePosition = index
								- this.programList.getFirstVisiblePosition();
						if ((firstVisiblePosition >= 0)
								&& (firstVisiblePosition <= this.programList
										.getChildCount()))
							view = this.programList
									.getChildAt(firstVisiblePosition);
						if (view != null) {
							ArchivePlayButton button = (ArchivePlayButton) view
									.findViewById(R.id.icon);
							if (button != null)
								addFavorite(button.getProgram());
						}
						// The key is consumed once a slot is selected, even when its row view is
						// not found and nothing is saved.
						return true;
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				index = this.programList.getSelectedItemPosition();
				// Down on the last row wraps to the first; the focus poster thread gets a Handler
				// made on the UI thread so it can post back to it.
				if ((index != -1) && (this.programList.getCount() > 0)
						&& (index == this.programList.getCount() - 1)) {
					this.programList.setItemChecked(0, true);
					this.programList.setSelection(0);
					if ((this.programList.getAdapter() != null)
							&& (this.programList.getAdapter().getCount() > 0)) {
						Handler handler = new Handler();
						Thread thread = new Thread(
								new ArchiveFirstRowFocusPoster(this, handler));
						thread.start();
						return true;
					}
				}
				return super.dispatchKeyEvent(event);
			case KeyEvent.KEYCODE_DPAD_UP:
				index = this.programList.getSelectedItemPosition();
				// Up on the first row wraps to the last; in all other cases normal list navigation
				// handles the key.
				if ((index != -1) && (this.programList.getCount() > 0)
						&& (index == 0)) {
					this.programList.setItemChecked(this.programList.getCount()-1, true);
					this.programList.setSelection(this.programList.getCount()-1);
					if ((this.programList.getAdapter() != null)
							&& (this.programList.getAdapter().getCount() > 0)) {
						Handler handler = new Handler();
						Thread thread = new Thread(new ArchiveLastRowFocusPoster(
								this, handler));
						thread.start();
						return true;
					}
				}
				return super.dispatchKeyEvent(event);
			case KeyEvent.KEYCODE_D:
				showArchiveDialog();
				return true;
			case KeyEvent.KEYCODE_N:
			case KeyEvent.KEYCODE_MEDIA_NEXT:
			case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				goToNextDay();
				return true;
			case KeyEvent.KEYCODE_P:
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			case KeyEvent.KEYCODE_MEDIA_REWIND:
				goToPreviousDay();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public void updateDateHeader() {
		TextView dayOfWeek = (TextView) findViewById(R.id.day_of_week);
		if (dayOfWeek != null) {
			long timeMillis = this.selectedDay * 1000L;
			Calendar c = Calendar.getInstance();
			// strings[3] serves here as a time zone id and elsewhere as the saved-state key for
			// selectedDay, so changing that entry affects both uses.
			c.setTimeZone(TimeZone.getTimeZone(strings[3]));
			c.setTimeInMillis(timeMillis);
			String dayName = AppUtils.getWeekdayName(c.get(Calendar.DAY_OF_WEEK),
					AppUtils.getLocale(this));
			// Capitalizes only the first letter, and only for a non-empty name, since substring(0,
			// 1) on an empty string would throw.
			if (dayName.length() > 0)
				dayName = dayName.substring(0, 1).toUpperCase()
						+ dayName.substring(1);
			dayOfWeek.setText(dayName);
		}
		TextView date = (TextView) findViewById(R.id.date);
		if (date != null) {
			long timeMillis = this.selectedDay * 1000L;
			Date time = new Date(timeMillis);
			Calendar c = Calendar.getInstance();
			c.setTimeZone(TimeZone.getTimeZone(strings[3]));
			c.setTimeInMillis(timeMillis);
			SimpleDateFormat dateFormat = new SimpleDateFormat(strings[23]);
			dateFormat.setCalendar(c);
			date.setText(dateFormat.format(time));
		}
	}

	public void finish() {
		Intent data = new Intent();
		// Every normal close returns result code 1 with the favorite flag, including the close
		// after the back dialog.
		data.putExtra(strings[22], this.favoriteAdded);
		setResult(1, data);
		super.finish();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 11 is the refresh entry that onPrepareOptionsMenu adds.
		case 11:
			refreshEpg();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showArchiveDialog() {
		showDialog(1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the external player's return (code 3) is handled; its result code and data are
		// ignored.
		if (requestCode == 3) {
			// Wall-clock time the player was open, used as the time watched; e.g. 5 min 30 s gives
			// 330000 ms, so a row starting at 36000 moves to 36330.
			long progressMillis = System.currentTimeMillis()
					- this.playStartMillis;
			// Cleared so a later result cannot reuse this launch time.
			this.playStartMillis = 0L;
			ProgramListAdapter adapter = (ProgramListAdapter) this.programList
					.getAdapter();
			if (adapter != null) {
				int index = this.selectedProgramPosition;
				if (index != -1) {
					TimeSlot selectedTime = adapter.getItem(index);
					if (selectedTime != null) {
						View view = null;
						int firstVisiblePosition = index
								- this.programList.getFirstVisiblePosition();
						if ((firstVisiblePosition >= 0)
								&& (firstVisiblePosition <= this.programList
										.getChildCount()))
							view = this.programList
									.getChildAt(firstVisiblePosition);
						if (view != null) {
							ArchivePlayButton button = (ArchivePlayButton) view
									.findViewById(R.id.icon);
							SeekBar seekBar = (SeekBar) view
									.findViewById(R.id.RewindBar);
							if (button != null && seekBar != null) {
								long timestamp = button.getTimestamp();
								if (timestamp == 0L)
									timestamp = button.getProgram().getStart();
								timestamp += progressMillis / 1000L;
								button.setTimestamp(timestamp);
								// The bar moves by the same whole seconds as the timestamp,
								// keeping the label built from its progress in step with the
								// button.
								seekBar.setProgress(seekBar.getProgress()
										+ (int) (progressMillis / 1000L));
								adapter.putBeginTime(index, timestamp);
								TextView begin = (TextView) view
										.findViewById(R.id.begin);
								if (begin != null) {
									timestamp = seekBar.getProgress() * 1000L;
									Date dateTime = new Date(timestamp);
									GregorianCalendar calendar = new GregorianCalendar(
											TimeZone.getTimeZone(strings[3]));
									calendar.setTime(dateTime);
									SimpleDateFormat time = new SimpleDateFormat(
											strings[24]);
									time.setCalendar(calendar);
									if (begin != null) {
										begin.setText(time.format(dateTime));
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// Built once with the current day; onPrepareDialog updates its start time each later
			// time it is shown.
			this.archiveDialog = new RewindDaysDialog(this, this.selectedDay);
			this.archiveDialog
					.setOnCancelListener(new ArchiveDateCancelListener(this));
			return this.archiveDialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView to apply; sizes other
		// than 0, 1 and 2 keep the default theme.
		switch (AppUtils.getThemeSize(getApplicationContext())) {
		case 0:
			setTheme(R.style.Theme_Normal);
			break;
		case 1:
			setTheme(R.style.Theme_Large);
			break;
		case 2:
			setTheme(R.style.Theme_VeryLarge);
		}
		// Must come before setContentView, which is why the order here is fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archive_layout);
		// Images are cleared before loading, cached in memory and on disk, and stretched to the
		// view.
		this.imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		this.currentChannel = null;
		this.archiveDialog = null;
		this.favoriteAdded = false;
		this.archiveMode = false;
		this.archiveUnavailable = false;
		this.playStartMillis = 0L;
		this.selectedProgramPosition = -1;
		this.programList = (ListView) findViewById(R.id.programs_list);
		this.programList.setOnItemClickListener(this);
		this.programList.setOnItemLongClickListener(this);
		this.programList.setClickable(true);
		this.programList.setOnKeyListener(this);
		this.programList.setDivider(new ColorDrawable(0xAA7B7B7B));
		this.programList.setDividerHeight(1);
		this.prevDayButton = ((ImageButton) findViewById(R.id.prev_day));
		if (this.prevDayButton != null)
			this.prevDayButton
					.setOnLongClickListener(new ArchiveLongClickListener(this));
		this.nextDayButton = ((ImageButton) findViewById(R.id.next_day));
		if (this.nextDayButton != null)
			this.nextDayButton
					.setOnLongClickListener(new ArchiveHoldListener(this));

		// -1 marks unknown values; intent extras override these, and saved state then overrides
		// the extras. A missing extra key reads as 0 rather than -1, since Bundle getters default
		// to 0.
		this.channelId = -1;
		this.currentTime = -1L;
		this.playbackOffset = -1L;
		this.selectedDay = -1L;

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {
			this.channelId = extras.getInt(strings[27]);
			this.currentTime = extras.getLong(strings[28]);
			this.playbackOffset = extras.getLong(strings[25]);
			this.selectedDay = extras.getLong(strings[26]);
			this.archiveMode = extras
					.getBoolean(strings[1]);
			this.archiveUnavailable = extras
					.getBoolean(strings[2]);
		}

		// Points the shared RestClient at this activity so its responses land in onResponse;
		// onRestoreInstanceState repeats this after recreation.
		RestClient.getInstance().setContext(this);
		RestClient.getInstance().setResponseListener(this);
		((ImageButton) findViewById(R.id.prev_day))
				.setOnClickListener(new ArchivePreviousDayListener(this));
		((ImageButton) findViewById(R.id.next_day))
				.setOnClickListener(new ArchiveNextDayListener(this));

		// True only when saved state carries the flag set by onSaveInstanceState; loading is then
		// left to onRestoreInstanceState, which runs after onCreate, so programs are not loaded
		// twice.
		boolean loadFromPartial = false;
		if (savedInstanceState != null) {
			loadFromPartial = savedInstanceState
					.getBoolean(strings[0]);
			this.channelId = savedInstanceState
					.getInt(strings[4]);
			this.currentTime = savedInstanceState
					.getLong(strings[5]);
			this.playbackOffset = savedInstanceState
					.getLong(strings[6]);
			this.selectedDay = savedInstanceState
					.getLong(strings[3]);
			this.archiveMode = savedInstanceState
					.getBoolean(strings[1]);
			this.archiveUnavailable = savedInstanceState
					.getBoolean(strings[2]);
		}
		this.channelsExpanded = false;
		this.expanderButton = ((ExpanderButton) findViewById(R.id.expand_collapse));
		this.channelsGallery = ((Gallery) findViewById(R.id.channels_gallery));
		this.channelsGallery.setAdapter(new ChannelGalleryAdapter(this, this,
				RestClient.getInstance().getData().getOtherItems()));
		this.channelsGallery.setOnItemClickListener(new ArchiveItemClickListener(
				this));
		// Selects the gallery entry whose index equals channelId; with no match the gallery keeps
		// its default selection.
		selectChannel(this.channelId);
		if (!loadFromPartial)
			loadPrograms();
	}

	@Override
	protected void onDestroy() {
		setResult(RESULT_OK, null);
		super.onDestroy();
	}

	private void scrollToCurrentProgram() {
		// Selects the first row whose start..end range includes currentTime at both ends, e.g.
		// with rows 36000-39600 and 39600-43200 and currentTime 39600 the first row wins; with no
		// match the first row is used when any rows exist.
		int position = -1;
		Handler handler = null;
		TimeZone.getDefault().getOffset(
				new Date(System.currentTimeMillis()).getTime());
		long current = this.currentTime;
		ProgramListAdapter adapter = (ProgramListAdapter) this.programList
				.getAdapter();
		if (adapter != null) {
		    adapter.clearSelection();
            long shiftHours = RestClient.getInstance().getAccount().getProfile()
                    .getTimeShiftHours();
            long shiftMinutes = RestClient.getInstance().getAccount().getProfile()
                    .getTimeShiftMinutes();
			for (int i = 0; i < adapter.getCount(); i++) {
				TimeSlot slot = adapter.getItem(i);
				if (slot == null)
					continue;
				long tmpStart = AppUtils.sumTimes(slot.getStart() * 1000,
						shiftMinutes * 60 * 1000, shiftHours * 60 * 60 * 1000);
				long tmpEnd = AppUtils.sumTimes(slot.getEnd() * 1000,
						shiftMinutes * 60 * 1000, shiftHours * 60 * 60 * 1000);
				if ((current < slot.getStart())
						|| (current > slot.getEnd()))
					continue;
				position = i;
				break;
			}
		}
		if ((position == -1) && (this.programList.getAdapter().getCount() > 0))
			position = 0;
		handler = new Handler();
		if (position != -1) {
			this.programList.setItemChecked(position, true);
			this.programList.setSelection(position);
		}
		if ((this.programList.getAdapter() != null)
				&& (this.programList.getAdapter().getCount() > 0)) {
			// The worker gets a Handler created on the UI thread, so work it posts back can touch
			// views.
			Thread thread2 = new Thread(new ArchiveRefreshRunnable(this,
					handler));
			thread2.start();
		}
	}

	private void showPlayMenu(ArchivePlayButton v) {
		if (v != null) {
			long timestamp = v.getProgram().getStart();
			// The menu opens only for programs that started within the last week; older ones get a
			// toast instead.
			if (!AppUtils.isWithinLastWeek(timestamp))
				Toast.makeText(this,
						getResources().getString(R.string.no_archive),
						Toast.LENGTH_SHORT).show();
			else {

				int[] location_on_screen = new int[2];
				v.getLocationOnScreen(location_on_screen);
				Side sideType = Side.LEFT;
				View layout = getLayoutInflater().inflate(R.layout.view_cswipe,
						null);
				this.pieMenu = ((PieMenu) layout.findViewById(R.id.cswipe));
				this.pieMenu.setSide(sideType);
				// Captured now so the menu listener keeps this row even if selectedProgramPosition
				// changes while the popup is open.
				int itemId = this.selectedProgramPosition;
				// Five entries in a fixed order (plus two, plus one, play, minus one, minus two
				// icons), each using the same two colors; the listener receives the captured row
				// and the button.
				this.pieMenu
						.setAdapter(new ArrayItemSource(new ThumbnailInfoImpl[] {
						new ThumbnailInfoImpl(
								strings[17]
										, Color.parseColor(strings[15]), Color
										.parseColor(strings[16]),
								BitmapFactory
										.decodeResource(getResources(),
												R.drawable.play_plus2),
								BitmapFactory
										.decodeResource(getResources(),
												R.drawable.play_plus2)),
						new ThumbnailInfoImpl(
								strings[21],
								Color.parseColor(strings[15]),
								Color.parseColor(strings[16]),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_plus1),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_plus1)),
						new ThumbnailInfoImpl(
								strings[20],
								Color.parseColor(strings[15]),
								Color.parseColor(strings[16]),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_play),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_play)),
						new ThumbnailInfoImpl(
								strings[18],
								Color.parseColor(strings[15]),
								Color.parseColor(strings[16]),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_minus1),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_minus1)),
						new ThumbnailInfoImpl(
								strings[19],
								Color.parseColor(strings[15]),
								Color.parseColor(strings[16]),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_minus2),
								BitmapFactory.decodeResource(getResources(),
										R.drawable.play_minus2)), }));
				this.pieMenu.setOnSelectListener(new ArchivePlayMenuListener(
						this, itemId, v));
				this.popupWindow = new PopupWindow(layout,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				Drawable popupBackground = new BitmapDrawable(getResources());
				this.popupWindow.setBackgroundDrawable(popupBackground);
				this.popupWindow
						.setOnDismissListener(new ArchivePopupDismissListener(
								this));
				// Places the popup just right of the button and centers the pie on it vertically;
				// e.g. a button at (100, 400) sized 80x60 with a pie 300 high gives x 180 and y
				// 400 - 150 + 30 = 280.
				int offset_x = location_on_screen[0] + v.getWidth();
				int offset_y = location_on_screen[1]
						- ((int) this.pieMenu.getPieBounds().height() / 2)
						+ v.getHeight() / 2;
				this.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, offset_x, offset_y);
			}
		}
	}

	private void refreshEpg() {
		ProgramDatabase database = new ProgramDatabase(this).open();
		// The cached day is removed first so loadPrograms cannot serve stale rows and the new
		// response is stored fresh.
		database.deleteEntries(this.channelId, this.selectedDay);
		database.close();
		RestClient.getInstance().requestEpg(this.channelId, this.selectedDay);
	}

	public void selectProgram(ArchivePlayButton playButton) {
		// Unlike ProgramSelected this opens the menu even when no channel is known, and playButton
		// must be non-null.
		this.selectedProgramPosition = -1;
		if (this.programList != null) {
			this.selectedProgramPosition = playButton.getIndex();
			showPlayMenu(playButton);
		}
	}

	private void selectChannel(int channelId) {
		ChannelGalleryAdapter gallery = (ChannelGalleryAdapter) this.channelsGallery
				.getAdapter();
		if (gallery != null) {
			// Linear scan; the first entry with a matching index wins and later duplicates are
			// never reached.
			for (int i = 0; i < gallery.getCount(); i++) {
				PageInfo channel = (PageInfo) gallery.getItem(i);
				if ((channel != null) && (channel.getIndex() == channelId)) {
					this.channelsGallery.setSelection(i);
					return;
				}
			}
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		switch (id) {
		case 1:
			// Case 1 falls through to the return; it only refreshes the dialog's start day before
			// each showing.
			if (this.archiveDialog != null) {
				this.archiveDialog.setStartTime(this.selectedDay);
			}
		default:
			return;
		}

	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared each time so repeated preparation does not add the refresh item again.
		menu.clear();
		MenuItem item1 = menu.add(0, 11, 0,
				getResources().getString(R.string.refresh_epg));
		item1.setIcon(R.drawable.refresh);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the four values; onCreate has already read the flags from the same bundle.
		this.channelId = savedInstanceState
				.getInt(strings[4]);
		this.currentTime = savedInstanceState
				.getLong(strings[5]);
		this.playbackOffset = savedInstanceState
				.getLong(strings[6]);
		this.selectedDay = savedInstanceState
				.getLong(strings[3]);
		RestClient.getInstance().setContext(this);
		RestClient.getInstance().setResponseListener(this);
		// This is the load onCreate skipped when it found the saved-state flag.
		loadPrograms();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(strings[4], this.channelId);
		outState.putLong(strings[5], this.currentTime);
		outState.putLong(strings[6], this.playbackOffset);
		outState.putLong(strings[3], this.selectedDay);
		// Tells the recreated onCreate to skip its own load and leave it to
		// onRestoreInstanceState.
		outState.putBoolean(strings[0], true);
		outState.putBoolean(strings[1], this.archiveMode);
		outState.putBoolean(strings[2],
				this.archiveUnavailable);
		super.onSaveInstanceState(outState);
	}

	final int defaultValue = 1;

	private void loadPrograms() {
		ProgramDatabase database = new ProgramDatabase(this).open();
		// Purges cached entries older than now in seconds before checking, so expired days are
		// never served.
		database.deleteOlderThan(System.currentTimeMillis() / 1000L);
		// On a cache hit the list is filled right away; on a miss the EPG request answers later
		// through onResponse.
		if (database.hasEntries(this.channelId, this.selectedDay)) {
			ArrayList<TimeSlot> entries = database.loadEntries(this.channelId,
					this.selectedDay);
			database.close();
			updateProgramList(entries);
			return;
		}
		database.close();
		RestClient.getInstance().requestEpg(this.channelId, this.selectedDay);
	}

	/**
	 * Does the same header and adapter update as onResponse case 1, but takes channel data from
	 * RestClient's stored data and does not write to the cache.
	 */
	private void updateProgramList(ArrayList<TimeSlot> timeSlots) {

		// update channel header
		// iterate all channels
		for (PageInfo item : RestClient.getInstance().getData().getAllItems()) {
			if (this.channelId == -1) {
				continue;
			}
			if (item == null) {
				continue;
			}
			if (item.getIndex() != this.channelId) {
				continue;
			}
			this.currentChannel = item;
			// image
			ImageView channel_icon = (ImageView) findViewById(R.id.channel_icon);
			if (channel_icon != null) {
				ImageLoader.getInstance().displayImage(item.getText(),
						channel_icon, this.imageOptions);
			}
			// name
			TextView channel_name = (TextView) findViewById(R.id.channel);
			if (channel_name != null) {
				SpannableString content = new SpannableString(item.getCode());
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				channel_name.setText(content);
			}
			// date
			updateDateHeader();
			break;
		}

		// update the adapter
		ProgramListAdapter adapter = (ProgramListAdapter) this.programList.getAdapter();
		if (adapter != null) {
			adapter.setPrograms(timeSlots);
		} else {
			adapter = new ProgramListAdapter(this,
					timeSlots);
		}

		// update disabled flags
		adapter.setItemsDisabled(this.archiveUnavailable);
		this.programList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		scrollToCurrentProgram();
	}
	
}
