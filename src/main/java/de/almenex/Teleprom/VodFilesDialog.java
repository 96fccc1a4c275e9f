/*
 * An AlertDialog that shows one Video's details in a list header and its files through a
 * PlaySimpleAdapter below it. onCreate inflates the content, adds the header view before setting
 * the adapter and wires item clicks to VodFileClickListener. setVideo stores a video and calls
 * refresh, which sizes the window to 80% of the activity's screen width, fills the header views
 * and hands the video to the adapter; assignVideo only stores it. Both setters reset the changed
 * flag, which isChanged reports.
 */
package de.almenex.Teleprom;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.Teleprom.adapters.PlaySimpleAdapter;
import de.almenex.Teleprom.base.Video;

import java.util.ArrayList;

public class VodFilesDialog extends AlertDialog {
    private static final String serviceName = decrypt(prepareKey(""));
    /**
     * Package-private; within this class it is only ever set to false.
     */
    boolean changed;
    private Context context;
    /**
     * Built in onCreate and reused by every cover image load in refresh.
     */
    private DisplayImageOptions displayOptions;
    private ListView fileList;
    /**
     * Null until onCreate, and refresh does nothing past window sizing while it is null, so
     * setVideo before creation only stores the video.
     */
    private View headerView;
    private Video video;
    private VODActivity vodActivity;

    /**
     * No video is set here, so refresh leaves the header text alone until setVideo supplies one.
     */
    public VodFilesDialog(Context context, VODActivity activity, int theme) {
        super(context, theme);
        this.headerView = null;
        this.context = null;
        this.video = null;
        this.changed = false;
        this.context = context;
        this.vodActivity = activity;
    }

    /**
     * The fields are first reset, then assigned from the arguments; onCreate later replaces
     * context with getContext().
     */
    public VodFilesDialog(Context context, VODActivity activity, Video video) {
        super(context);
        this.headerView = null;
        this.context = null;
        this.video = null;
        this.changed = false;
        this.video = video;
        this.changed = false;
        this.context = context;
        this.vodActivity = activity;
    }

    /**
     * Static accessor that lets same-package classes reach the private list.
     */
    static ListView getFileList(VodFilesDialog vodFilesDialog) {
        return vodFilesDialog.fileList;
    }

    /**
     * Header views are looked up by id on each call, and each one is skipped if the header layout
     * lacks it.
     */
    private void refresh() {
        VODActivity activity = this.vodActivity;
        if (activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: a display 1080 pixels wide gives 864; the cast drops any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.8d);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = width;
            getWindow().setAttributes(attributes);
        }
        if (this.headerView != null) {
            if (this.video != null) {
                setTitle(this.video.getTitle());
                ImageView coverView = (ImageView) this.headerView.findViewById(R.id.cover);
                if (coverView != null) {
                    ImageLoader.getInstance().displayImage(this.video.getCoverUrl(), coverView, this.displayOptions);
                }
                TextView countryView = (TextView) this.headerView.findViewById(R.id.vod_country);
                if (countryView != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getContext().getString(R.string.vod_country));
                    sb.append(" ");
                    sb.append(this.video.getCountry());
                    countryView.setText(sb.toString());
                }
                TextView releaseView = (TextView) this.headerView.findViewById(R.id.vod_release_year);
                if (releaseView != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getContext().getString(R.string.vod_release_date));
                    sb.append(" ");
                    sb.append(this.video.getYear());
                    releaseView.setText(sb.toString());
                }
                TextView descriptionView = (TextView) this.headerView.findViewById(R.id.description);
                if (descriptionView != null) {
                    descriptionView.setText(this.video.getDescription());
                }
                TextView selectView = (TextView) this.headerView.findViewById(R.id.select_video);
                if (selectView != null) {
                    selectView.setText(R.string.vod_select_video);
                    selectView.setTypeface(null, Typeface.BOLD);
                }
                TextView lengthView = (TextView) this.headerView.findViewById(R.id.vod_length);
                if (lengthView != null) {
                    // The length text is getRating passed through AppUtils.formatDuration and
                    // placed into the vod_length format string.
                    lengthView.setText(String.format(getContext().getString(R.string.vod_length), new Object[]{AppUtils.formatDuration(this.video.getRating())}));
                }
                TextView genreView = (TextView) this.headerView.findViewById(R.id.vod_genre);
                if (genreView != null) {
                    genreView.setText(String.format(getContext().getString(R.string.vod_genre), new Object[]{this.video.getGenre()}));
                }
            }
            // getAdapter returns a HeaderViewListAdapter because onCreate added a header, so the
            // PlaySimpleAdapter is unwrapped first; this cast needs onCreate to have run, which
            // the headerView check above ensures.
            PlaySimpleAdapter playSimpleAdapter = (PlaySimpleAdapter) ((HeaderViewListAdapter) this.fileList.getAdapter()).getWrappedAdapter();
            if (playSimpleAdapter != null) {
                // A null video is passed on as well; only the header filling above depends on it
                // being non-null.
                playSimpleAdapter.setVideo(this.video);
            }
            playSimpleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same scheme as the other XOR routines with this class's own five keys: each char is XORed in
     * place with the key for its index mod 5 and the result is interned.
     */
    private static String decrypt(char[] arr) {
        int length = arr.length;
        for (int i = 0; length > i; i++) {
            char c = arr[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = '&';
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = '>';
                    break;
                default:
                    key = 'G';
                    break;
            }
            arr[i] = (char) (c ^ key);
        }
        return new String(arr).intern();
    }

    /**
     * Only a one-char string is changed, by XOR with the index-4 key; decrypt then also applies
     * its index-0 key to that char.
     */
    private static char[] prepareKey(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'G');
        }
        return chars;
    }

    /**
     * Resets changed, stores the video and redraws at once; the header and list update only if
     * onCreate has already run.
     */
    public void setVideo(Video newVideo) {
        this.changed = false;
        this.video = newVideo;
        refresh();
    }

    /**
     * Stores without redrawing; nothing in this class draws the video until setVideo runs refresh.
     */
    public void assignVideo(Video newVideo) {
        this.changed = false;
        this.video = newVideo;
    }

    public boolean isChanged() {
        return this.changed;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(serviceName);
        View contentView = inflater.inflate(R.layout.play_video_file_content, null);
        setView(contentView);
        setCancelable(true);
        setTitle(R.string.selectVideoFile);
        super.onCreate(bundle);
        // Images are reset before loading, cached in memory and on disc, and stretched to the
        // view's exact size.
        this.displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        this.context = getContext();
        this.fileList = (ListView) contentView.findViewById(R.id.video_files);
        this.headerView = inflater.inflate(R.layout.play_video_file_header, null);
        // The header is added before setAdapter, which older Android versions require and which
        // makes getAdapter return the HeaderViewListAdapter that refresh unwraps.
        this.fileList.addHeaderView(this.headerView);
        // Starts with an empty list; refresh later hands the video to this adapter.
        this.fileList.setAdapter(new PlaySimpleAdapter(getContext(), new ArrayList()));
        this.fileList.setOnItemClickListener(new VodFileClickListener(this));
    }
}
