/*
 * Lists TimeSlot programmes for archive playback. setPrograms clears all state and records each
 * programme's start in beginTimes, keyed by adapter position. putBeginTime lets callers move that
 * value later, and getView shows the difference from the programme start as the seek-bar progress
 * and the begin label. When itemsDisabled is set, the playback controls are hidden and every row
 * is disabled.
 */
package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import de.almenex.Teleprom.AppUtils;
import de.almenex.Teleprom.ArchivePlayButton;
import de.almenex.Teleprom.FavoriteProgramButton;
import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.TimeSlot;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ProgramListAdapter extends ArrayAdapter<TimeSlot> {

	/**
	 * Playback start in epoch seconds for each position, initialised to the programme start.
	 * getBeginTime unboxes the value, so asking for a position that was never put throws
	 * NullPointerException.
	 */
	private HashMap<Integer, Long> beginTimes;

	private Context context;
	private int offsetStart;
	private int offsetEnd;

	/**
	 * XORs each char in place with one of five fixed keys, picked by index modulo 5, then returns
	 * the interned string.
	 */
	private static String decrypt(char[] chars) {
		int length = chars.length;
		for (int index = 0; length > index; ++index) {
			int value = chars[index];
			int key;
			switch (index % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 99;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 55;
				break;
			default:
				key = 98;
			}

			chars[index] = (char) (value ^ key);
		}

		return (new String(chars)).intern();
	}

	/**
	 * Computed once at class load; getView reads indices 0 through 5.
	 */
	private static final String[] strings = new String[] { decrypt(toChars("")),
			decrypt(toChars("")), decrypt(toChars("")),
			decrypt(toChars("")), decrypt(toChars("")),
			decrypt(toChars("")) };

	/**
	 * -1 means nothing is selected; setPrograms and clearSelection restore that value.
	 */
	private int selectedPosition;

	private boolean itemsDisabled;

	/**
	 * Turns the text into a char array and XORs it with 98 only when it is exactly one char long.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 98);
		}

		return chars;
	}

	public long getBeginTime(int position) {
		return beginTimes.get(position).longValue();
	}

	public void clearSelection() {
		this.selectedPosition = -1;
	}

	public void putBeginTime(int pos, long value) {
		this.beginTimes.put(pos, value);
	}

	public ProgramListAdapter(Context context, ArrayList<TimeSlot> programs) {
		super(context, R.layout.program_item);
		this.context = context;
		this.setPrograms(programs);
	}

	public void setPrograms(MediaCatalog catalog) {
		this.setPrograms(catalog.getPrograms());
	}

	/**
	 * Reads the start and end offsets from the account settings held by the RestClient singleton,
	 * so an account with settings must already be loaded. All per-list state is reset before the
	 * programmes are re-added.
	 */
	public void setPrograms(ArrayList<TimeSlot> programs) {
		int flag = GroupSpinnerAdapter.sharedFlag;
		this.offsetStart = RestClient.getInstance().getAccount().getSettings().getOffsetStart();
		this.offsetEnd = RestClient.getInstance().getAccount().getSettings().getOffsetEnd();
		this.beginTimes = new HashMap<Integer, Long>();
		this.itemsDisabled = false;
		this.selectedPosition = -1;
		this.clear();

		// Because clear() runs first, each map key equals the adapter position of its programme.
		for (int position = 0; position < programs.size(); ++position) {
			TimeSlot program = programs.get(position);
			this.add(program);
			this.putBeginTime(position, program.getStart());
			if (flag != 0) {
				break;
			}
		}

	}

	public void setItemsDisabled(boolean itemsDisabled) {
		this.itemsDisabled = itemsDisabled;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return !this.itemsDisabled;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int flag = GroupSpinnerAdapter.sharedFlag;
		ProgramViewHolder holder;
		if (convertView != null
				&& convertView.getTag() instanceof ProgramViewHolder) {
			holder = (ProgramViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(strings[5]);
			holder = new ProgramViewHolder();
			convertView = inflater.inflate(R.layout.program_item, null);
			holder.rewindBar = ((SeekBar) convertView.findViewById(R.id.RewindBar));
			holder.iconView = ((ImageView) convertView.findViewById(R.id.icon));
			holder.timeText = ((TextView) convertView.findViewById(R.id.time));
			holder.descriptionText = ((TextView) convertView
					.findViewById(R.id.description));
			holder.beginText = ((TextView) convertView.findViewById(R.id.begin));
			// Uses the same id as iconView, so both holder fields refer to one view; the cast
			// needs that view to be an ArchivePlayButton.
			holder.playButton = ((ArchivePlayButton) convertView
					.findViewById(R.id.icon));
			holder.endText = ((TextView) convertView.findViewById(R.id.end));
			holder.favoriteButton = ((FavoriteProgramButton) convertView
					.findViewById(R.id.fav_program_button));
			convertView.setTag(holder);
		}

		TimeSlot program = this.getItem(position);
		if (program != null) {
			// Length of the programme in seconds; both bounds are epoch seconds.
			long duration = program.getEnd() - program.getStart();
			// Disabled rows hide the seek bar, the labels and both buttons. Enabled rows show them
			// again, in case this view last displayed a disabled state.
			visibility: {
				if (this.itemsDisabled) {
					if (holder.rewindBar != null) {
						holder.rewindBar.setVisibility(View.GONE);
					}

					if (holder.beginText != null) {
						holder.beginText.setVisibility(View.GONE);
					}

					if (holder.endText != null) {
						holder.endText.setVisibility(View.GONE);
					}

					if (holder.playButton != null) {
						holder.playButton.setVisibility(View.GONE);
					}

					if (holder.favoriteButton == null) {
						break visibility;
					}

					holder.favoriteButton.setVisibility(View.GONE);
					if (flag == 0) {
						break visibility;
					}
				}

				if (holder.rewindBar != null) {
					holder.rewindBar.setVisibility(View.VISIBLE);
				}

				if (holder.beginText != null) {
					holder.beginText.setVisibility(View.VISIBLE);
				}

				if (holder.endText != null) {
					holder.endText.setVisibility(View.VISIBLE);
				}

				if (holder.playButton != null) {
					holder.playButton.setVisibility(View.VISIBLE);
				}

				if (holder.favoriteButton != null) {
					holder.favoriteButton.setVisibility(View.VISIBLE);
				}
			}

			if (AppUtils.hasFeature(this.context)) {
				if (holder.timeText != null) {
					holder.timeText.setTextColor(Color.WHITE);
				}

				if (holder.descriptionText != null) {
					holder.descriptionText.setTextColor(Color.WHITE);
				}

				if (holder.beginText != null) {
					holder.beginText.setTextColor(Color.WHITE);
				}

				if (holder.endText != null) {
					holder.endText.setTextColor(Color.WHITE);
				}
			}

			long now = System.currentTimeMillis() / 1000L;
			boolean isRunning = now >= program.getStart() && now <= program.getEnd();
			if (holder.iconView != null) {
				// A programme whose start has passed shows the play icon; one still ahead shows
				// the info icon. Padding is applied in both cases.
				if (System.currentTimeMillis() / 1000L > program.getStart()) {
					holder.iconView.setImageResource(R.drawable.play_icon);
					if (flag != 0) {
						holder.iconView.setImageResource(R.drawable.epg_info);
					}
				} else {
					holder.iconView.setImageResource(R.drawable.epg_info);
				}

				holder.iconView.setPadding(10, 10, 10, 10);
			}

			TimeZone.getDefault().getOffset(new Date(System.currentTimeMillis()).getTime());
			if (holder.timeText != null) {
				// The start time (seconds × 1000 plus the AppUtils offset) is formatted with the
				// pattern in strings[0], then wrapped by strings[1].
				int offset = AppUtils.getTimezoneOffsetMinutes();
				Date begin = new Date(program.getStart() * 1000L + offset);
				SimpleDateFormat format = new SimpleDateFormat(strings[0]);
				String text = String.format(strings[1], format.format(Long.valueOf(begin.getTime())));
				holder.timeText.setText(text);
			}

			if (holder.descriptionText != null) {
				holder.descriptionText.setText(program.describe());
			}

			if (holder.beginText != null) {
				holder.beginText.setText(strings[3]);
			}

			if (holder.playButton != null) {
				holder.playButton.setProgram(program);
				holder.playButton.setIndex(position);
				holder.playButton.setOnLongClickListener(new ProgramLongClickListener(this));
			}

			if (holder.favoriteButton != null) {
				holder.favoriteButton.setProgram(program);
			}

			if (holder.endText != null) {
				// The duration is treated as an instant that many seconds after the epoch and
				// formatted with a calendar in the zone named by strings[2], not the device zone.
				// A zero or negative duration shows strings[3] instead.
				if (duration > 0L) {
					Date date = new Date(1000L * duration);
					Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(strings[2]));
					calendar.setTime(date);
					SimpleDateFormat format = new SimpleDateFormat(strings[4]);
					format.setCalendar(calendar);
					holder.endText.setText(format.format(date));
					if (flag != 0) {
						holder.endText.setText(strings[3]);
					}
				} else {
					holder.endText.setText(strings[3]);
				}
			}

			if (holder.rewindBar != null) {
				// The seek range is the duration in seconds, and the progress is the stored begin
				// time minus the programme start. With start 1000, end 4600 and a begin time of
				// 1900, max is 3600 and progress is 900; those 900 seconds are also formatted into
				// the begin label the same way as the duration.
				if (duration > 0L) {
					holder.rewindBar.setMax((int) duration);
					int progress = (int) (this.getBeginTime(position) - program.getStart());
					holder.rewindBar.setProgress(progress);
					if (holder.beginText != null) {
						Date date = new Date(progress * 1000L);
						Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(strings[2]));
						calendar.setTime(date);
						SimpleDateFormat format = new SimpleDateFormat(strings[4]);
						format.setCalendar(calendar);
						if (holder.beginText != null) {
							holder.beginText.setText(format.format(date));
						}
					}

					if (flag != 0) {
						holder.rewindBar.setMax(0);
						holder.rewindBar.setProgress(0);
					}
				} else {
					holder.rewindBar.setMax(0);
					holder.rewindBar.setProgress(0);
				}

				// A new listener is attached on every bind, so a recycled row always acts on its
				// current programme and labels.
				holder.rewindBar.setOnSeekBarChangeListener(new ArchiveSeekListener(this, holder.beginText, holder.playButton, program));
			}
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return !this.itemsDisabled;
	}
}
