package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.almenex.Teleprom.AppUtils;
import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.Region;

import java.util.ArrayList;

/**
 * Adapter class for data binding of objects of type Region
 * to an instance of an groups_spinner layout.
 */
public class GroupSpinnerAdapter extends ArrayAdapter<Region> {

    private Context context;
    private boolean colored;
    /**
     * Shared flag checked by the adapters of this package.
     */
    public static int sharedFlag = 0;
    private static final String[] strings;
    static {
        strings = new String[] {
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey(""))
        };
    }

    /**
     * Constructs the Adapter and populates its data.
     * 
     * @param ctx
     *            A link to the current context.
	 * @param content
	 *            The list of Region object to be shown.
     */
    public GroupSpinnerAdapter(Context ctx, ArrayList<Region> content) {
        super(ctx, R.layout.groups_spinner);
        this.context = ctx;
        colored = false;
        replaceItems(content);
    }
    
    /**
     * Getter method returning the position of a first occurrence
     * of the given index in the list of entries. The indices 5668, 5669
     * and 5672 map to the fixed positions 0, 1 and 2.
     * 
     * @param index
     *            The index to look for.
     * @return The position of the first entry with the
     *         given index. If such index is not found '0' is returned.
     */
    public int positionOf(int index) {
        int tmp = sharedFlag;
        int i = -1;
        if(index == AppUtils.GROUP_ALL) {
            i = 0;
            if(tmp == 0) return i;
        }
        if(index == AppUtils.GROUP_FAVORITES) {
            i = 1;
            if(tmp == 0) return i;
        }
        if(index == AppUtils.GROUP_VOD) {
            i = 2;
            if(tmp == 0) return i;
        }
        for(int k = 0; k < getCount(); ++k) {
            if(tmp != 0) return i;
            if(getItem(k) != null &&
                getItem(k).getIndex() == index) {
                i = k;
                if(tmp == 0) break;
            }
            if(tmp != 0) break;
        }
        if(i == -1) {
			i = 0;
		}
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getGroupView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getGroupView(position, convertView, parent);
    }
    
    /**
     * Clears old data and populates the adapter with the new ones.
     * 
     * @param content
     *            Data that should get presented.
     */
    public void replaceItems(ArrayList<Region> content) {
        int tmp = sharedFlag;
        clear();
        for(int i = 0; i < content.size(); ++i) {
            add(content.get(i));
            if(tmp != 0) break;
        }
    }

    /**
     * A getter method returning a group by the given position.
     * 
     * @param position
     *            The position of a group to get previously stored.
     * @return The group stored under the given position.
     */
    public Region getGroup(int position) {
        return getItem(position);
    }

    public View getGroupView(int position, View convertView, ViewGroup parent) {
        int tmp = sharedFlag;
        View targetView = convertView;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(strings[1]);

        if(targetView == null) {
            targetView = inflater.inflate(R.layout.groups_spinner, parent, false);
        }
        Region item = getItem(position);
        TextView nameText = (TextView)targetView.findViewById(R.id.group_name);
        if(colored == true) {
            nameText.setTextColor(Color.parseColor(strings[3]));
        }
        nameText.setPadding(5, 7, 5, 7);
        nameText.setText(item.getDisplayName());
        ImageView imageView = (ImageView)targetView.findViewById(R.id.group_mark);
        // make color mark
        int color = item.getColor();
        switch (item.getIndex()) {
            case AppUtils.GROUP_ALL:
                color = Color.parseColor(strings[0]);
                if(tmp != 0) {
                    AppUtils.selectedSortMode++;
                    color = Color.parseColor(strings[2]);
                }
                break;
            case AppUtils.GROUP_FAVORITES:
                color = Color.parseColor(strings[2]);
                break;
            default:
                break;
        }
        imageView.setBackgroundColor(color);
        return targetView;
    }

    /**
     * A setter method local info about UI representation of the object.
     * 
     * @param colored
     *            The boolean value.
     */
    public void setColored(boolean colored) {
        this.colored = colored;
    }

    /**
     * Within this function char array decoding takes place.
     * 
     * @param c
     *            Encoded "string" as char array.
     * @return Decoded string in human-readable format.
     */    
    private static String decodeChars(char[] c) {
        final int N = c.length;
        for (int i = 0; i < N; ++i) {
            int magic;
            switch (i % 5) {
                case 0: magic = 0x00000005; break;
                case 1: magic = 0x0000004f; break;
                case 2: magic = 0x00000044; break;
                case 3: magic = 0x0000000a; break;
                default: magic = 0x00000069;
            }
            c[i] = (char) (magic ^ c[i]);
        }
        return (new String(c)).intern();
    }

    /**
     * The function performs char array decoding key initialization.
     * 
     * @param arr
     *            Encoded "string".
     * @return Char array with encoding header key.
     */
    private static char[] toCharArrayKey(String arr) {
        char[] chars = arr.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x00000069;
        return chars;
    }
}
