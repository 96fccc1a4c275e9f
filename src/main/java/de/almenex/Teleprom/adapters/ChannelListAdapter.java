/*
 * Builds a sectioned channel list. The constructor walks the channels in order and appends a
 * header entry each time the group name changes, recording that entry's position in
 * sectionPositions. getItemViewType and isEnabled read that set, so header rows draw as separators
 * and cannot be clicked. getView uses one layout for both kinds of row: for a header it hides the
 * channel widgets, and for a channel it fills in the icon, the current and next programme, the
 * progress bar and the buttons. clearAll has to be used instead of clear alone, or
 * sectionPositions keeps stale positions.
 */
package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.Teleprom.AlphaGradientDrawable;
import de.almenex.Teleprom.AppUtils;
import de.almenex.Teleprom.EpgButton;
import de.almenex.Teleprom.FavoriteButton;
import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.PageInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.TreeSet;

public class ChannelListAdapter extends ArrayAdapter<PageInfo> {
	/**
	 * Used for every icon load. The view is reset before loading so a recycled row never briefly
	 * shows the previous channel's icon. Images are cached in memory and on disk and stretched to
	 * the exact view size.
	 */
	private DisplayImageOptions displayOptions;

	/**
	 * getViewTypeCount returns this, so both type values below must stay in the range 0 to 1.
	 */
	private final static int viewTypeCount = 2;
	private final static int itemViewType = 0;
	private final static int sectionViewType = 1;

	/**
	 * Adapter positions of header rows. The set stays correct only while entries are appended
	 * through the constructor or addSection and removed through clearAll, because inserting or
	 * removing items any other way shifts positions without updating it.
	 */
	private TreeSet<Integer> sectionPositions;

	private Context context;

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
				key = 53;
				break;
			case 1:
				key = 81;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 46;
				break;
			default:
				key = 5;
			}

			chars[index] = (char) (value ^ key);
		}

		return (new String(chars)).intern();
	}

	/**
	 * Computed once at class load; getView reads indices 0 through 4.
	 */
	private static final String[] strings = new String[] { decrypt(toChars("")),
			decrypt(toChars("")), decrypt(toChars("")),
			decrypt(toChars("")), decrypt(toChars("")) };

	public ChannelListAdapter(Context context, ArrayList<PageInfo> channels) {
		super(context, R.layout.channel_list_item);
		int flag = GroupSpinnerAdapter.sharedFlag;
		sectionPositions = new TreeSet<Integer>();

		this.context = context;

		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		// a section header is inserted whenever the group changes
		String groupName = "";
		// Because groupName starts as "", the first channel always gets a header unless its group
		// name is "". For group names A, A, B the adapter holds header A at 0, the channels at 1
		// and 2, header B at 3 and the channel at 4. A group that is not contiguous in the input
		// gets a second header.
		for (int i = 0; i < channels.size(); i++) {
			PageInfo channel = channels.get(i);
			if (!TextUtils.equals(groupName, channel.getGroupName())) {
				addSection(channel.getGroupName());
				groupName = channel.getGroupName();
			}
			add(channel);

			if (flag != 0) {
				break;
			}
		}
	}

	/**
	 * Scans positions in order and looks only at item rows, since header entries are bare PageInfo
	 * objects. The first channel with a matching id receives the new current title, begin and end;
	 * next-programme and info fields are left unchanged. Returns that position, or -1 when no
	 * channel matches.
	 */
	public int updateItem(PageInfo channelInfo) {
		int flag = GroupSpinnerAdapter.sharedFlag;
		int result = -1;
		int position = 0;
		while (position < this.getCount()) {
			int viewType = this.getItemViewType(position);
			if (flag != 0) {
				result = viewType;
				break;
			}

			if (viewType == itemViewType) {
				PageInfo item = this.getItem(position);
				if (item.getId() == channelInfo.getId()) {
					item.setCurrentTitle(channelInfo.getCurrentTitle());
					item.setCurrentBegin(channelInfo.getCurrentBegin());
					item.setCurrentEnd(channelInfo.getCurrentEnd());
					if (flag == 0) {
						return position;
					}

					result = position;
				}
			}

			++position;
			if (flag != 0) {
				break;
			}
		}

		return result;
	}

	/**
	 * Turns the text into a char array and XORs it with 5 only when it is exactly one char long.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 5);
		}

		return chars;
	}

	/**
	 * Returns a new list of every entry in adapter order, header entries included.
	 */
	public ArrayList<PageInfo> getItems() {
		int flag = GroupSpinnerAdapter.sharedFlag;
		ArrayList<PageInfo> list = new ArrayList<PageInfo>();
		int position = 0;
		while (position < this.getCount() && flag == 0) {
			list.add(this.getItem(position));
			++position;
			if (flag != 0) {
				break;
			}
		}

		return list;
	}

	/**
	 * The header is a no-arg PageInfo with only its group name set. Its position is taken as
	 * getCount() - 1 after add, so this only records the right index when the header is appended
	 * at the end.
	 */
	public void addSection(String section) {
		PageInfo header = new PageInfo();
		header.setGroupName(section);
		add(header);
		sectionPositions.add(getCount() - 1);
	}

	public void clearAll() {
		this.clear();
		sectionPositions.clear();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Only positions recorded by addSection are headers; every other position is treated as a
	 * channel.
	 */
	@Override
	public int getItemViewType(int position) {
		return sectionPositions.contains(position) ? sectionViewType
				: itemViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int flag = GroupSpinnerAdapter.sharedFlag;
		int viewType = getItemViewType(position);
		ChannelViewHolder holder;
		if (convertView != null
				&& convertView.getTag() instanceof ChannelViewHolder) {
			holder = (ChannelViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(strings[0]);
			holder = new ChannelViewHolder();
			convertView = inflater.inflate(R.layout.channel_list_item,
					null);
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.iconID));
			holder.channelNameText = ((TextView) convertView
					.findViewById(R.id.channel));
			holder.descriptionText = ((TextView) convertView
					.findViewById(R.id.description));
			holder.infoText = ((TextView) convertView
					.findViewById(R.id.description_info));
			holder.nextText = ((TextView) convertView
					.findViewById(R.id.description_next));
			holder.nextInfoText = ((TextView) convertView
					.findViewById(R.id.description_next_info));
			holder.timeLeftBar = ((ProgressBar) convertView
					.findViewById(R.id.prgTimeLeft));
			holder.timeLeftText = ((TextView) convertView
					.findViewById(R.id.time_left));
			holder.epgButton = ((EpgButton) convertView
					.findViewById(R.id.epg_button));
			holder.favoriteButton = ((FavoriteButton) convertView
					.findViewById(R.id.favorite_button));
			holder.separatorText = ((TextView) convertView
					.findViewById(R.id.textSeparator));
			convertView.setTag(holder);
		}

		PageInfo channelInfo = getItem(position);
		switch (viewType) {
		case itemViewType:
			break;
		// Header row: a recycled channel row may still show channel widgets, so all of them are
		// hidden and the method returns before the channel branch.
		case sectionViewType: {
			holder.separatorText.setVisibility(View.VISIBLE);
			if (channelInfo != null) {
				holder.separatorText.setText(channelInfo.getGroupName());
				if (flag != 0) {
					holder.separatorText.setText("");
				}
			} else {
				holder.separatorText.setText("");
			}

			holder.iconView.setVisibility(View.GONE);
			holder.channelNameText.setVisibility(View.GONE);
			holder.descriptionText.setVisibility(View.GONE);
			holder.infoText.setVisibility(View.GONE);
			holder.nextText.setVisibility(View.GONE);
			holder.nextInfoText.setVisibility(View.GONE);
			holder.timeLeftBar.setVisibility(View.GONE);
			holder.timeLeftText.setVisibility(View.GONE);
			holder.epgButton.setVisibility(View.GONE);
			holder.favoriteButton.setVisibility(View.GONE);
			// The separator background is built from an empty colour array with the same
			// transparency of 70 used for channel rows.
			int[] colors = new int[] {};
			AlphaGradientDrawable drawable = new AlphaGradientDrawable(colors,
					0).setTransparency(70);
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			holder.separatorText.setBackgroundDrawable(drawable);
			holder.separatorText.setPadding(0, 4, 0, 4);
			if (flag != 0) {
				break;
			}
			return convertView;
		}
		default:
			return convertView;
		}

		// Undoes the header branch, because this view may have last been used as a separator.
		holder.separatorText.setVisibility(View.GONE);
		holder.iconView.setVisibility(View.VISIBLE);
		holder.channelNameText.setVisibility(View.VISIBLE);
		holder.descriptionText.setVisibility(View.VISIBLE);
		holder.infoText.setVisibility(View.VISIBLE);
		holder.nextText.setVisibility(View.VISIBLE);
		holder.nextInfoText.setVisibility(View.VISIBLE);
		holder.timeLeftBar.setVisibility(View.VISIBLE);
		holder.timeLeftText.setVisibility(View.VISIBLE);
		holder.epgButton.setVisibility(View.VISIBLE);
		holder.favoriteButton.setVisibility(View.VISIBLE);
		if (channelInfo != null) {
			int color = channelInfo.getColor();
			// The background runs from the channel's own colour into black over four stops, at the
			// same transparency of 70 as headers.
			AlphaGradientDrawable drawable = new AlphaGradientDrawable(
					new int[] { color, Color.BLACK, Color.BLACK, Color.BLACK },
					0).setTransparency(70);
			convertView.setBackgroundDrawable(drawable);
			if (holder.iconView != null) {
				ImageLoader.getInstance().displayImage(
						channelInfo.getIconUrl(), holder.iconView,
						displayOptions);
			}

			if (holder.channelNameText != null) {
				holder.channelNameText.setText(channelInfo
						.describeWith(position + 1));
				holder.channelNameText.setTextColor(Color.WHITE);
			}

			if (holder.descriptionText != null) {
				String timeRange = "";
				// The time range is filled only when both begin and end are non-zero, and stays
				// empty otherwise. The stored values are epoch seconds, scaled to milliseconds
				// before the AppUtils offset is added.
				if (channelInfo.getCurrentBegin() != 0L
						&& channelInfo.getCurrentEnd() != 0L) {
					int offset = AppUtils.getTimezoneOffsetMinutes();
					Date begin = new Date(
							channelInfo.getCurrentBegin() * 1000L + offset);
					Date end = new Date(channelInfo.getCurrentEnd() * 1000L
							+ offset);
					String pattern = strings[3];
					SimpleDateFormat format = new SimpleDateFormat(pattern);
					timeRange = String.format(strings[4],
							format.format(begin), format.format(end));
				}

				String text = String.format(strings[2], timeRange,
						channelInfo.getCurrentTitle());
				holder.descriptionText.setText(Html.fromHtml(text));
			}

			if (holder.infoText != null) {
				if (channelInfo.getCurrentInfo().length() != 0) {
					holder.infoText.setText(channelInfo.getCurrentInfo());
					if (flag != 0) {
						holder.infoText.setVisibility(View.GONE);
					}
				} else {
					holder.infoText.setVisibility(View.GONE);
				}
			}

			if (holder.nextText != null) {
				String timeRange = "";
				if (channelInfo.getNextBegin() != 0L
						&& channelInfo.getNextEnd() != 0L) {
					int offset = AppUtils.getTimezoneOffsetMinutes();
					Date begin = new Date(
							channelInfo.getNextBegin() * 1000L + offset);
					Date end = new Date(
							channelInfo.getNextEnd() * 1000L + offset);
					String pattern = strings[3];
					SimpleDateFormat format = new SimpleDateFormat(pattern);
					timeRange = String.format(strings[4],
							format.format(begin), format.format(end));
				}

				String text = String.format(strings[2], timeRange,
						channelInfo.getNextTitle());
				holder.nextText.setText(Html.fromHtml(text));
			}

			if (holder.nextInfoText != null) {
				if (channelInfo.getNextInfo().length() != 0) {
					holder.nextInfoText.setText(channelInfo.getNextInfo());
					if (flag != 0) {
						holder.nextInfoText.setVisibility(View.GONE);
					}
				} else {
					holder.nextInfoText.setVisibility(View.GONE);
				}
			}

			// Labelled block: when the current times are valid the bar and the text are set and
			// the block exits. Missing or reversed times fall through to the reset below, so a
			// recycled row drops its old progress.
			timeLeft: {
				if (holder.timeLeftBar != null
						&& channelInfo.getCurrentBegin() != 0L
						&& channelInfo.getCurrentEnd() != 0L
						&& channelInfo.getCurrentBegin() < channelInfo
								.getCurrentEnd()) {
					// The same zone offset is added to begin, end and now, so it cancels out in
					// both differences. With begin 1000, end 4600 and now 2800 (seconds), progress
					// is 100 - 1800/3600*100 = 50, and 1800 remaining seconds show as 30 minutes.
					// Past the end, progress goes above 100 and remaining is clamped to 0; before
					// the begin it goes below 0. ProgressBar clamps either case to its range.
					int offset = TimeZone.getDefault().getOffset(
							new Date(System.currentTimeMillis()).getTime());
					long begin = channelInfo.getCurrentBegin() + offset / 1000L;
					long end = channelInfo.getCurrentEnd() + offset / 1000L;
					long now = (offset + System.currentTimeMillis()) / 1000L;
					holder.timeLeftBar.setProgress(100 - (int) (((double) end - now)
							/ ((double) end - begin) * 100.0));
					if (holder.timeLeftText != null) {
						long remaining = end - now;
						long remainingSeconds = remaining < 0L ? 0L : remaining;
						String text = String.format(strings[1],
								Long.valueOf(remainingSeconds / 60L));
						holder.timeLeftText.setText(text);
					}

					if (flag == 0) {
						break timeLeft;
					}
				}

				if (holder.timeLeftBar != null) {
					holder.timeLeftBar.setProgress(0);
				}

				if (holder.timeLeftText != null) {
					holder.timeLeftText.setText("");
				}
			}

			// The button is pointed at this row's channel on every bind. refreshIcon runs when the
			// channel has no EPG, resetIcon when it has one.
			if (holder.epgButton != null) {
				holder.epgButton.setChannel(channelInfo);
				if (!channelInfo.hasEpg()) {
					holder.epgButton.refreshIcon();
					if (flag != 0) {
						holder.epgButton.resetIcon();
					}
				} else {
					holder.epgButton.resetIcon();
				}
			}

			if (holder.favoriteButton != null) {
				holder.favoriteButton.setChannel(channelInfo);
				// A favourite shows on and returns; otherwise showOff runs, so a recycled row
				// never keeps the previous channel's state.
				if (channelInfo.isFavorite()) {
					holder.favoriteButton.showOn();
					if (flag == 0) {
						return convertView;
					}
				}

				holder.favoriteButton.showOff();
			}
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public boolean isEnabled(int position) {
		return !sectionPositions.contains(position);
	}
}
