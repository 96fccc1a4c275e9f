package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.CodeEntry;

import java.util.ArrayList;

/**
 * Adapter class for data binding of objects of type CodeEntry to
 * an instance of an vod_genres_spinner. Such object is used further to
 * be presented on VOD screen.
 */
public class GenreSpinnerAdapter extends ArrayAdapter<CodeEntry> {
    private static final String inflaterServiceName = decodeChars(toCharArrayKey(""));
    private Context context = null;

    /**
     * Constructs the Adapter and populates its data.
     * 
     * @param ctx
     *            Context in which the adapter is employed.
     * @param content
     *            Data that should get presented.
     */
    public GenreSpinnerAdapter(Context ctx, ArrayList<CodeEntry> content) {
        super(ctx, R.layout.vod_genres_spinner);
        context = ctx;
        replaceItems(content);
    }
    
    /**
     * Returns an Entry from the list at the given position.
     * 
     * @param index
     *            The index from which the entry should be returned.
     * @return The Entry at the given position.
     */
    public CodeEntry getGenre(int index) {
        return getItem(index);
    }
    
    /**
     * Clears old data and populates the adapter with the new ones.
     * 
     * @param content
     *            Data that should get presented.
     */
    public void replaceItems(ArrayList<CodeEntry> content) {
        int tmp = GroupSpinnerAdapter.sharedFlag;
        clear();
        for(int i = 0; i < content.size(); ++i) {
            add(content.get(i));
            if(tmp != 0) break;
        }
    }
    
    /**
     * @see ArrayAdapter#getDropDownView
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getGenreView(position, convertView, parent);
    }
    
    /**
     * @see ArrayAdapter#getView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getGenreView(position, convertView, parent);
    }
    
    public View getGenreView(int position, View convertView, ViewGroup parent) {
        View targetView = convertView;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(inflaterServiceName);
        if(targetView == null) {
			targetView = inflater.inflate(
					R.layout.vod_genres_spinner, parent, false);
		}
        CodeEntry item = getItem(position);
        if (item != null) {
            TextView nameText = (TextView) targetView.findViewById(R.id.genre_name);
            nameText.setText(item.getLabel());
        }
        
        return targetView;
    }

    private static String decodeChars(char[] c) {
        final int N = c.length;
        for (int i = 0; i < N; ++i) {
            int magic;
            switch (i % 5) {
                case 0: magic = 0x0000003d; break;
                case 1: magic = 0x00000062; break;
                case 2: magic = 0x00000015; break;
                case 3: magic = 0x0000000f; break;
                default: magic = 0x00000040;
            }
            c[i] = (char) (magic ^ c[i]);
        }
        return (new String(c)).intern();
    }

    private static char[] toCharArrayKey(String arr) {
        char[] chars = arr.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x00000040;
        return chars;
    }
}
