/*
 * Binds favorite ProgramInfo entries to rows of the fav_program_item layout. The constructor and
 * replaceItems fill the ArrayAdapter's own store. getView inflates a row or reuses a recycled one,
 * caching its child views in a FavProgramHolder kept as the view's tag. Each row gets a gradient
 * background that starts from the program colour, a logo loaded by the shared ImageLoader, the
 * channel name, a weekday-and-time line and a description. The description is prefixed with the
 * time range when both begin and end times are set. The row's EpgButton and RemoveButton receive
 * the same ProgramInfo, so they act on the favorite that row shows.
 */
package de.almenex.Teleprom.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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
import de.almenex.Teleprom.EpgButton;
import de.almenex.Teleprom.GradientBackground;
import de.almenex.Teleprom.ProgramInfo;
import de.almenex.Teleprom.R;
import de.almenex.Teleprom.RemoveButton;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adapter class for data binding of objects of type ProgramInfo to
 * an instance of FavProgramHolder wrapped by an instance of 
 * fav_program_item layout. Such object is used further to be presented
 * on the favorites screen.
 */
public class FavProgramAdapter extends ArrayAdapter<ProgramInfo> {
    /**
     * Shared by every logo load: the view is reset before loading, so a recycled row does not keep
     * showing the previous logo, and images are cached in memory and on disc and stretched to the
     * view's exact size.
     */
    private DisplayImageOptions imageOptions;
    private Context context;
    /**
     * Service names, format patterns and templates read by index in getView; they are decoded
     * once, when the class loads.
     */
    private static final String[] strings;
    static {
        strings = new String[] {
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey("")),
        };
    }

    /**
     * Constructs the Adapter and populates its data.
     * 
     * @param ctx
     *            Context in which the adapter is employed.
     * @param content
     *            The List that should get presented.
     */
    public FavProgramAdapter(Context ctx, ArrayList<ProgramInfo> content) {
        // Only the layout id goes to super, so the adapter keeps its own backing list and later
        // changes to the caller's list do not reach it.
        super(ctx, R.layout.fav_program_item);
        this.context = ctx;
        imageOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();
        // Entries are appended one at a time in list order through add.
        for(int i = 0; i < content.size(); ++i) {
            add(content.get(i));
            if(GroupSpinnerAdapter.sharedFlag != 0) break;
       }
    }

    /**
     * Clears the content of the adapter.
     */
    public void clearItems() {
        // clear empties the backing list and, with ArrayAdapter's default notify-on-change, tells
        // attached views to redraw.
        clear();
    }

    /**
     * Replaces the content of the adapter by the new one.
     * 
     * @param content
     *            The List that should get presented.
     */
    public void replaceItems(ArrayList<ProgramInfo> content) {
        int tmp = GroupSpinnerAdapter.sharedFlag;
        // Clearing first makes this a replacement rather than an append.
        clear();
        for(int i = 0; i < content.size(); ++i) {
            add(content.get(i));
            if(tmp != 0) break;
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramInfo item = null;
        FavProgramHolder holder = null;

        View targetView = convertView;
        // A recycled view is reused only if its tag is a FavProgramHolder; a view without one is
        // replaced by a fresh row, because the cast in the else branch would otherwise fail.
        if(targetView == null || !(targetView.getTag() instanceof FavProgramHolder)) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(strings[0]);
            holder = new FavProgramHolder();
            // Inflated without a parent, so the row root's layout attributes are not resolved
            // against the list.
            targetView = inflater.inflate(R.layout.fav_program_item, null);
            holder.icon = (ImageView)targetView.findViewById(R.id.iconID);
            holder.channelText = (TextView)targetView.findViewById(R.id.channel);
            holder.dayText = (TextView)targetView.findViewById(R.id.day);
            holder.descriptionText = (TextView)targetView.findViewById(R.id.description);
            holder.epgButton = (EpgButton)targetView.findViewById(R.id.epg_button);
            holder.removeButton = (RemoveButton)targetView.findViewById(R.id.fav_program_remove_button);
            // Storing the holder as the tag lets later binds of this view skip every findViewById
            // lookup.
            targetView.setTag(holder);
        } 
        else {
            holder = (FavProgramHolder)targetView.getTag();
        }

        // If the item is null, none of the fields below are touched and a recycled view keeps its
        // old content.
        item = getItem(position);
        if(item != null) {
            // simple gradient background

            int startColor = item.getColor();
            final int darkColor = Color.BLACK;
            // The program colour is only the first of four stops; the other three are black, so
            // the colour tints just one end of the row.
            int[] colors = new int[] {
                    startColor, darkColor, darkColor, darkColor
            };
            final int cornerRadius = 0;
            targetView.setBackgroundDrawable(new GradientBackground(colors, cornerRadius).withTransparency(70));
            if(holder.icon != null) {
                ImageLoader.getInstance().displayImage(item.getLogoUrl(), holder.icon, imageOptions);
            }
            // channel name
            if(holder.channelText != null) {
                holder.channelText.setText(item.getChannelName());
                holder.channelText.setTextColor(Color.WHITE);
            }
            // day and time
            if(holder.dayText != null) {
                // Begin and end times are in seconds and are multiplied by 1000 for Date, which
                // counts milliseconds: 1,700,000,000 s becomes 1,700,000,000,000 ms. java.sql.Date
                // keeps the full millisecond value, so time-of-day patterns still format
                // correctly.
                if(item.getBeginTime() != 0L && item.getEndTime() != 0L) {
                    Date startDate = new Date(item.getBeginTime() * 1000L);

                    // Calendar.getInstance uses the device's default time zone, so the weekday is
                    // the one in local time.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    String dayOfWeek = AppUtils.getWeekdayName(
                        calendar.get(Calendar.DAY_OF_WEEK), new Locale(strings[6]));
                    // The length check keeps substring from failing on an empty name; for example
                    // "monday" becomes "Monday".
                    if(dayOfWeek.length() > 0) {
                        dayOfWeek = dayOfWeek.substring(0, 1).toUpperCase()
                            + dayOfWeek.substring(1);
                    }
                    DateFormat dateAndTime = new SimpleDateFormat(strings[2]);
                    // Giving the formatter the same calendar makes the date text use that
                    // calendar's zone, matching the weekday.
                    dateAndTime.setCalendar(calendar);
                    String dateText = dateAndTime.format(startDate);

                    // The weekday goes into the first placeholder and the date text into the
                    // second; the result is parsed as HTML, so markup in the template is rendered.
                    String infoText = String.format(strings[1], dayOfWeek, dateText);
                    holder.dayText.setText(Html.fromHtml(infoText));
                }
                else {
                    // Without both times the line is blanked, so a recycled row does not show
                    // another program's date.
                    holder.dayText.setText("");
                }
            }
            // description
            if(holder.descriptionText != null) {
                String dateTimeText = "";
                if(item.getBeginTime() != 0L && item.getEndTime() != 0L) {
                    Date startDate = new Date(item.getBeginTime() * 1000L);
                    Date endDate = new Date(item.getEndTime() * 1000L);
                    DateFormat dateFormat = 
                        new SimpleDateFormat(strings[5]);
                    dateTimeText = 
                        String.format(strings[4],
                            dateFormat.format(startDate),
                            dateFormat.format(endDate));
                }
                // dateTimeText is still the same "" literal unless the branch above assigned a
                // formatted string, so this reference comparison tells which path ran.
                if(dateTimeText != "") {
                    String infoText = String.format(strings[3], 
                        dateTimeText,
                        item.getDescription());
                    holder.descriptionText.setText(Html.fromHtml(infoText));
                    if(GroupSpinnerAdapter.sharedFlag != 0) holder.descriptionText.setText(item.getDescription());
                }
                else {
                    // Without times, the description is set as plain text and is not parsed as
                    // HTML.
                    holder.descriptionText.setText(item.getDescription());
                }
            }

            // store program
            if(holder.epgButton != null) {
                // Both buttons are rebound on every call, so the buttons of a recycled row act on
                // the program now shown.
                holder.epgButton.setProgram(item);
            }
            // set the program to the RemoveButton to realize the removing of a favorite
            if(holder.removeButton != null){
            	holder.removeButton.setProgram(item);
            }

        }
        return targetView;
    }
    
    /**
     * Each character is XORed in place with one of five constants chosen by its position modulo 5,
     * so positions 0, 5, 10 and so on share a constant. The result is interned.
     */
    private static String decodeChars(char[] c) {
        final int N = c.length;
        for (int i = 0; i < N; ++i) {
            int magic;
            switch (i % 5) {
                case 0: magic = 0x0000000a; break;
                case 1: magic = 0x0000001e; break;
                case 2: magic = 0x00000063; break;
                case 3: magic = 0x00000075; break;
                default: magic = 0x0000001a;
            }
            // XOR is its own inverse, so applying the same constant again restores the encoded
            // character.
            c[i] = (char) (magic ^ c[i]);
        }
        return (new String(c)).intern();
    }

    /**
     * A one-character array is first XORed with the constant that decodeChars uses at positions 4,
     * 9 and so on; arrays of any other length pass through unchanged.
     */
    private static char[] toCharArrayKey(String arr) {
        char[] chars = arr.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x0000001a;
        return chars;
    }
}
