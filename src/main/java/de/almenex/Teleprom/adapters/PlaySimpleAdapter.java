package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.Video;

import java.util.ArrayList;

/**
 * This adapter presents a list of Video objects by their titles.
 */
public class PlaySimpleAdapter extends ArrayAdapter<Video> {
    /**
     * Context in which the adapter is employed.
     */
    private Context context;
    private static final String inflaterServiceName =
        decodeChars(toCharArrayKey(""));

    /**
     * @param ctx
     *            Context in which the adapter is employed.
     * @param content
     *            The List that should get displayed.
     */
    public PlaySimpleAdapter(Context ctx, ArrayList<Video> content) {
        super(ctx, R.layout.play_simple_item);
        context = ctx;
        replaceItems(content);
    }
    
    /**
     * The adapter is always reported as non-empty.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
    
    /**
     * Simple getter method.
     * 
     * @return The entry of the list at the given position, or null
     *         if the position is out of range.
     */
    @Override
    public Video getItem(int position) {
        Video target = null;
        if(position >= 0 && position < getCount()) {
            target = super.getItem(position);
        }
        return target;
    }
    
    /**
     * Sets the video content.
     * 
     * @param content
     *            The single video component.
     */
    public void setVideo(Video content) {
        clear();
        add(content);
    }
    
    /**
     * Replaces the old content.
     * 
     * @param content
     *            The List that should get displayed.
     */
    public void replaceItems(ArrayList<Video> content) {
        int tmp = GroupSpinnerAdapter.sharedFlag;
        clear();
        for(int i = 0; i < content.size(); ++i) {
            add(content.get(i));
            if(tmp != 0) break;
        }
    }
    
    /**
     * @see ArrayAdapter#getView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View targetView = convertView;
        if(targetView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(inflaterServiceName);
            targetView = inflater.inflate(R.layout.play_simple_item, null);
        }
        
        Video item = getItem(position);
        
        if (item != null) {
            TextView tv = (TextView) targetView.findViewById(R.id.name);
            if (tv != null) {
                tv.setText(item.getTitle());
                tv.setPadding(0, 15, 0, 15);
            }
        }

        return targetView;
    }


    private static String decodeChars(char[] c) {
        final int N = c.length;
        for (int i = 0; i < N; ++i) {
            int magic;
            switch (i % 5) {
                case 0: magic = 0x00000022; break;
                case 1: magic = 0x0000002c; break;
                case 2: magic = 0x00000069; break;
                case 3: magic = 0x0000006c; break;
                default: magic = 0x0000001a;
            }
            c[i] = (char) (magic ^ c[i]);
        }
        return (new String(c)).intern();
    }

    private static char[] toCharArrayKey(String arr) {
        char[] chars = arr.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x0000001a;
        return chars;
    }
}
