/*
 * A flat list of radio channels with no section headers. The constructor appends each PageInfo in
 * order. getView reuses a RadioChannelHolder tag or inflates radio_channel_list_item, then sets a
 * gradient background from the channel colour, loads the icon through Universal Image Loader and
 * writes a label from the channel number and name.
 */
package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.Teleprom.AlphaGradientDrawable;
import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.PageInfo;

import java.util.ArrayList;

public class RadioChannelAdapter extends ArrayAdapter<PageInfo> {

	/**
	 * The view is reset before each load so a recycled row never shows the wrong icon. Images are
	 * cached in memory and on disk and stretched to the exact view size.
	 */
	private DisplayImageOptions displayOptions;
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
				key = 28;
				break;
			case 1:
				key = 82;
				break;
			case 2:
				key = 15;
				break;
			case 3:
				key = 56;
				break;
			default:
				key = 30;
			}

			chars[index] = (char) (value ^ key);
		}

		return (new String(chars)).intern();
	}

	/**
	 * Computed once at class load; getView reads index 0 for the label format and index 1 for the
	 * service lookup.
	 */
	private static final String[] strings = new String[] { decrypt(toChars("")),
			decrypt(toChars("")) };

	/**
	 * Turns the text into a char array and XORs it with 30 only when it is exactly one char long.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 30);
		}

		return chars;
	}

	public RadioChannelAdapter(Context context, ArrayList<PageInfo> channels) {
		super(context, R.layout.radio_channel_list_item);
		int flag = GroupSpinnerAdapter.sharedFlag;
		this.context = context;

		this.displayOptions = ((new DisplayImageOptions.Builder())
				.resetViewBeforeLoading()).cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		int position = 0;
		while (position < channels.size()) {
			this.add(channels.get(position));
			++position;
			if (flag != 0) {
				break;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioChannelHolder holder;
		// A recycled row is reused only if its tag is a RadioChannelHolder; otherwise the layout
		// is inflated with no parent and its two children are cached.
		if (convertView != null && convertView.getTag() instanceof RadioChannelHolder) {
			holder = (RadioChannelHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(strings[1]);
			holder = new RadioChannelHolder();
			convertView = inflater.inflate(R.layout.radio_channel_list_item, null);
			holder.image = ((ImageView) convertView.findViewById(R.id.iconID));
			holder.label = ((TextView) convertView.findViewById(R.id.channel));
			convertView.setTag(holder);
		}

		PageInfo channel = this.getItem(position);
		if (channel != null) {
			int color = channel.getColor();
			// Same background as channel rows: the channel colour fading into black over four
			// stops, at transparency 70.
			AlphaGradientDrawable background = (new AlphaGradientDrawable(
					new int[] { color, Color.BLACK, Color.BLACK, Color.BLACK },
					0)).setTransparency(70);
			convertView.setBackgroundDrawable(background);
			if (holder.image != null) {
				ImageLoader.getInstance().displayImage(channel.getIconUrl(), holder.image,
						this.displayOptions);
			}

			if (holder.label != null) {
				// The number is turned into a string with Long.toString before it is formatted
				// together with the name.
				holder.label.setText(String.format(strings[0],
						Long.toString(channel.getNumber()), channel.getName()));
				holder.label.setTextColor(Color.WHITE);
			}
		}

		return convertView;
	}
}
