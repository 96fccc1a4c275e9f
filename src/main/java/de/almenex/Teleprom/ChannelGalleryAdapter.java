package de.almenex.Teleprom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.almenex.Teleprom.base.PageInfo;

import java.util.ArrayList;

class ChannelGalleryAdapter extends BaseAdapter
{
	final ArchiveActivity archiveActivity;

	ChannelGalleryAdapter(ArchiveActivity activity, Context ctx, ArrayList<PageInfo> allChannels)
	{
		this.archiveActivity = activity;
		
		context = ctx;
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheInMemory().build();
		channels = new ArrayList<PageInfo>();
		for( int i=0; i<allChannels.size(); ++i )
		{
			PageInfo pi = allChannels.get(i);
			if ( pi!= null && pi.isHidden() )
				channels.add( new PageInfo(pi));
		}
	}

	// XOR-decodes an obfuscated string
	private static String decode(final char[] code)
	{

		for (int i = 0, size = code.length; size > i; ++i)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 40;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 7;
					break;
			}
			code[i] = (char)(key ^ code[i]);
		}

		return new String(code).intern();
	}

	private static char[] toDecodeArray(String str)
	{

		final char[] arr = str.toCharArray();
		if (arr.length == 1)
			arr[0] ^= 7;

		return arr;
	}

	/**{@inheritDoc}.*/
	@Override
	public int getCount()
	{
		return channels.size();
	}

	/**{@inheritDoc}.*/
	@Override
	public Object getItem(int position)
	{
		return channels.get(position);
	}

	/**{@inheritDoc}.*/
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**{@inheritDoc}.*/
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		ViewHolder viewHolder = null;

		// When convertView is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the convertView supplied
		// is null.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder))
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(serviceName);
			viewHolder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.channel_gallery_item, null);

			// extract all views that have been inflated
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.channel_icon);
			viewHolder.title = (TextView)convertView.findViewById(R.id.channel_name);
			
			// store the viewHolder in the view object for saving an extra call to findViewById().
			convertView.setTag(viewHolder);
		}
		else
		{
			// get cached view objects.
			viewHolder = (ViewHolder)convertView.getTag();
		}

		PageInfo item = channels.get(position);
		if (item != null)
		{
			if (viewHolder.icon != null)
			{
				ImageLoader.getInstance().displayImage(item.getText(), viewHolder.icon,
						imageOptions);
			}
			
			if (viewHolder.title != null)
			{
				viewHolder.title.setText(item.getCode());
			}
		}

		return convertView;
	}

	private Context context;

	private ArrayList<PageInfo> channels;

	private DisplayImageOptions imageOptions;

	private static final String serviceName = decode(toDecodeArray(""));
}
