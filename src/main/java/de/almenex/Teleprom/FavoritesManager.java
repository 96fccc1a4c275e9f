/*
 * Keeps one process-wide list of favourite integer ids, each wrapped in a ValueHolder, and
 * converts it to and from a comma-separated string. loadIds replaces the list from such a string,
 * toIdString writes it back, and containsId, addId and removeId edit it in between. getInstance
 * creates the single instance lazily and hands every caller the same one, so all of them share
 * this list. Most loops read BuildFlags.DEBUG_ENABLED and stop after their first step when it is
 * non-zero.
 */
package de.almenex.Teleprom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class FavoritesManager {
    private static FavoritesManager instance = null;
    /**
     * Ordered ids; the readers here skip null entries, and toIdString leaves out any -1 value.
     */
    private ArrayList<ValueHolder> entries = null;

    private FavoritesManager() {
        this.entries = new ArrayList<>();
    }

    /**
     * Appends String.valueOf of each element with the separator between neighbours, so a null
     * element becomes "null"; a null or empty iterable gives an empty string. Example: [1,2,3]
     * with "," gives "1,2,3" when the flag is zero, but with a non-zero flag the loop breaks after
     * the second element, giving "1,2".
     */
    public static String join(Iterable<? extends Object> iterable, CharSequence charSequence) {
        int flag = BuildFlags.DEBUG_ENABLED;
        StringBuilder sb = new StringBuilder();
        if (iterable != null) {
            Iterator<? extends Object> it = iterable.iterator();
            if (it.hasNext()) {
                sb.append(String.valueOf(it.next()));
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    sb.append(charSequence).append(String.valueOf(it.next()));
                    if (flag != 0) {
                        break;
                    }
                }
                return sb.toString();
            }
        }
        return sb.toString();
    }

    /**
     * Adds the separator only while the running count is below the size, so none trails the last
     * element: ["4","7"] gives "4" then i=1<2 adds "," then "7", ending "4,7". A null collection
     * throws NullPointerException. toIdString reaches this overload, not the Iterable one, because
     * it is the more specific match for an ArrayList<String> and a String. With a non-zero flag
     * only the first element is returned.
     */
    public static String join(Collection<String> collection, String separator) {
        int flag = BuildFlags.DEBUG_ENABLED;
        String result = "";
        int i = 0;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            result = result + ((String) it.next());
            if (flag != 0) {
                return result;
            }
            i++;
            if (i < collection.size()) {
                result = result + separator;
            }
            if (flag != 0) {
                return result;
            }
        }
        return result;
    }

    /**
     * Creates the shared instance on first call and returns that same object on every later call.
     */
    public static FavoritesManager getInstance() {
        if (instance == null) {
            instance = new FavoritesManager();
        }
        return instance;
    }

    /**
     * Collects the value of each non-null entry other than -1 as a decimal string and joins them
     * with commas, so entries 5, -1, 12 give "5,12", and no usable entries give "". With a
     * non-zero flag the first pass returns before anything is added, so the result is then always
     * "".
     */
    public String toIdString() {
        int flag = BuildFlags.DEBUG_ENABLED;
        ArrayList<String> ids = new ArrayList<>();
        int i = 0;
        while (i < this.entries.size()) {
            if (flag != 0) {
                return this.entries.size() > 0 ? join(ids, ",") : "";
            }
            if (this.entries.get(i) != null && this.entries.get(i).getValue() != -1) {
                ids.add(Integer.toString(this.entries.get(i).getValue()));
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        return ids.size() > 0 ? join(ids, ",") : "";
    }

    /**
     * Clears the list first, then splits on commas; StringTokenizer skips empty tokens, and a
     * token that does not parse as an int, such as "x" or " 4" with a space, becomes -1 and is
     * dropped. So "3,,x,-1,8" loads 3 and 8. Duplicates are kept, unlike with addId, and a null
     * string throws from the StringTokenizer constructor.
     */
    public void loadIds(String str) {
        int flag = BuildFlags.DEBUG_ENABLED;
        this.entries.clear();
        StringTokenizer stringTokenizer = new StringTokenizer(str, ",");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
            Integer id;
            try {
                id = Integer.valueOf(token);
            } catch (NumberFormatException e) {
                id = Integer.valueOf(-1);
            }
            // -1 doubles as the parse-failure marker, so an explicit -1 in the string cannot be
            // loaded either.
            if (id.intValue() != -1) {
                this.entries.add(new ValueHolder(this, id.intValue()));
            }
            if (flag != 0) {
                return;
            }
        }
    }

    /**
     * Linear scan for a non-null entry holding id; with the flag at zero it returns true at the
     * first match, while a non-zero flag checks only the first entry.
     */
    public boolean containsId(int id) {
        int flag = BuildFlags.DEBUG_ENABLED;
        boolean found = false;
        int i = 0;
        while (i < this.entries.size()) {
            if (this.entries.get(i) != null && this.entries.get(i).getValue() == id) {
                found = true;
                if (flag == 0) {
                    return found;
                }
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        return found;
    }

    /**
     * Removes only the first matching entry and then returns, so later duplicates, such as those
     * loadIds can add, stay. Removing at i shifts later entries down, which does not matter here
     * because the loop ends straight after. With a non-zero flag only index 0 is checked.
     */
    public void removeId(int id) {
        int flag = BuildFlags.DEBUG_ENABLED;
        int i = 0;
        while (i < this.entries.size()) {
            if (this.entries.get(i) != null && this.entries.get(i).getValue() == id) {
                this.entries.remove(i);
                if (flag == 0) {
                    return;
                }
            }
            i++;
            if (flag != 0) {
                return;
            }
        }
    }

    /**
     * Appends only when containsId finds no match, so with the flag at zero no duplicate is added;
     * it returns true whether or not anything was added. A -1 is accepted here although toIdString
     * leaves it out.
     */
    public boolean addId(int id) {
        if (!containsId(id)) {
            this.entries.add(new ValueHolder(this, id));
        }
        return true;
    }
}
