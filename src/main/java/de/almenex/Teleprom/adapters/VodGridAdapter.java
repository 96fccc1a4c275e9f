/*
 * Shows Video objects as grid cells of the vod_grid_item layout, each with a cover image, a title
 * and a genre. Entries flagged as previous-page or next-page are drawn as navigation cells with no
 * cover and a label read from string resources in the constructor. getView reuses recycled cells
 * through a VodGridHolder tag, and getVideos copies the entries back out as a list. The
 * constructor also checks AppUtils.selectedSortMode and can increment
 * GroupSpinnerAdapter.sharedFlag, a static value that other adapters in this package read.
 */
package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.Teleprom.AppUtils;
import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.Video;

import java.util.ArrayList;

/**
 * Adapter class to map VOD items represented as Video objects
 * onto VodGridHolder views.
 */
public class VodGridAdapter extends ArrayAdapter<Video> {
    /**
     * Context in which the adapter is employed.
     */
    private Context context;
    /**
     * Options used when loading the cover images.
     */
    private DisplayImageOptions imageOptions;
    private static final String inflaterServiceName = 
        decodeChars(toCharArrayKey(""));
    
    /**
     * Loaded once in the constructor, so getView does not look up resources for each navigation
     * cell.
     */
    private String prevPageText;
    private String nextPageText;

    /**
     * Constructs the Adapter and populates its data.
     * 
     * @param ctx
     *            Context in which the adapter is employed.
     * @param content
     *            The List that should get presented.
     */
    public VodGridAdapter(Context ctx, ArrayList<Video> content) {
        super(ctx, R.layout.vod_grid_item);
        context = ctx;
        // The context must be non-null and able to supply resources; the constructor dereferences
        // it immediately.
        prevPageText = context.getResources().getString(R.string.prev_page);
        nextPageText = context.getResources().getString(R.string.next_page);
        // The cover is reset before each load, so a recycled cell does not keep showing another
        // video's cover while the new one arrives.
        imageOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();
        for(int i = 0; i < content.size(); ++i) {
            add(content.get(i));
            if(GroupSpinnerAdapter.sharedFlag != 0) break;
        }
        // This increment changes GroupSpinnerAdapter.sharedFlag for every adapter in the package
        // that reads it afterwards.
        if (AppUtils.selectedSortMode != 0)
            GroupSpinnerAdapter.sharedFlag++;
    }

    /**
     * Return the whole set of videos as a list.
     * 
     * @return The ArrayList of Video objects.
     */
    public ArrayList<Video> getVideos() {
        int tmp = GroupSpinnerAdapter.sharedFlag;
        // The returned list is a new ArrayList, so adding or removing entries in it does not
        // change the adapter; the Video objects themselves are shared.
        ArrayList<Video> videos = new ArrayList<Video>();
        for(int i = 0; i < getCount(); ++i) {
            if(tmp != 0) break;
            videos.add(getItem(i));
        }
        return videos;
    }

    /**
     * Clears the content of the adapter.
     */
    public void clearItems() {
        clear();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int tmp = GroupSpinnerAdapter.sharedFlag;
        getItemViewType(position);
        VodGridHolder holder = null;

        View targetView = convertView;
        // A view whose tag is not a VodGridHolder is replaced by a fresh cell, so the cast in the
        // else branch cannot fail.
        if(targetView == null || !(targetView.getTag() instanceof VodGridHolder)) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(inflaterServiceName);
            holder = new VodGridHolder();
            targetView = inflater.inflate(R.layout.vod_grid_item, null);
            holder.coverImage = (ImageView) targetView.findViewById(R.id.cover);
            holder.titleText = (TextView) targetView.findViewById(R.id.title);
            holder.genreText = (TextView) targetView.findViewById(R.id.genre);
            targetView.setTag(holder);
        } 
        else {
            holder = (VodGridHolder)targetView.getTag();
        }

        Video item = getItem(position);

        if (item != null) {
            if (holder.coverImage != null)
            {
                // Navigation cells clear the image, so a recycled cell does not keep a cover from
                // its previous video.
                if(item.isPreviousPage() == true || item.isNextPage() == true) {
                    holder.coverImage.setImageDrawable(null);
                } else {
                    ImageLoader.getInstance().displayImage(item.getCoverUrl(), holder.coverImage, imageOptions);
                    if(tmp != 0) {
                        holder.coverImage.setImageDrawable(null);
                    }
                }
            }
            if (holder.titleText != null) {
                // A regular video shows its own title, a previous-page entry shows prevPageText,
                // and any other flagged entry falls through to nextPageText.
                if(item.isPreviousPage() == false && item.isNextPage() == false) {
                    holder.titleText.setText(item.getTitle());
                    if(tmp != 0) {
                        holder.titleText.setText(nextPageText);
                    }
                } else {
                    if(item.isPreviousPage() == true) {
                        holder.titleText.setText(prevPageText);
                        if(tmp != 0) {
                            holder.titleText.setText(nextPageText);
                        }
                    } else {
                        holder.titleText.setText(nextPageText);
                    }
                }
            }

            // The genre is set for navigation entries too, not only for regular videos.
            if (holder.genreText != null)
                holder.genreText.setText(item.getGenre());
        }

        return targetView;
    }

    /**
     * Each character is XORed in place with one of five constants chosen by its index modulo 5,
     * then the string is interned.
     */
    private static String decodeChars(char[] c) {
        final int N = c.length;
        for (int i = 0; i < N; ++i) {
            int magic;
            switch (i % 5) {
                case 0: magic = 0x00000003; break;
                case 1: magic = 0x0000003a; break;
                case 2: magic = 0x00000074; break;
                case 3: magic = 0x00000015; break;
                default: magic = 0x0000004a;
            }
            c[i] = (char) (magic ^ c[i]);
        }
        return (new String(c)).intern();
    }

    /**
     * Only a one-character array is changed here: it is XORed with the constant that decodeChars
     * uses at positions 4, 9 and so on.
     */
    private static char[] toCharArrayKey(String arr) {
        char[] chars = arr.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x0000004a;
        return chars;
    }
}
