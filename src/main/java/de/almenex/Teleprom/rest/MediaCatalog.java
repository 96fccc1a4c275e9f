/*
 * Holds the parsed state of the server's JSON replies: channel groups, radio sections, programme
 * lists, current-programme updates, paged video lists, movie codes and stream, radio and film
 * URLs, plus request state and error fields. parseLists fills items with three fixed groups
 * followed by the groups from the reply, then adds to the first group, GROUP_ALL, a PageInfo built
 * from each cell of the other groups. Most lookups (findItemById, getItemByPosition, getMainItems,
 * getSortedItems) read only that GROUP_ALL group. parseCurrentEpg writes into matching cells
 * through updateItem and records the ids, which getItemsByIds later resolves through findItemById.
 * For those calls to find anything, parseLists has to run first.
 */
package de.almenex.Teleprom.rest;

import android.graphics.Color;

import de.almenex.Teleprom.AppUtils;
import de.almenex.Teleprom.FavoritesManager;
import de.almenex.Teleprom.RequestType;
import de.almenex.Teleprom.base.CodeEntry;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.PageList;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.base.TimeSlot;
import de.almenex.Teleprom.base.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder. Each parse method clears or resets its own fields, and the getters hand out the
 * live lists rather than copies.
 */
public class MediaCatalog {

   /**
    * Table of JSON keys and other strings, built once when the class loads by passing each literal
    * through stringToChars and then decodeChars. Methods refer to entries only by position; for
    * example, index 11 is the array key read by parseLists, parseSections, parseVideos and
    * parseMoviesData.
    */
   private final static String[] encodedStrings =
         {
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars("")),
               decodeChars(stringToChars(""))
         };

   /**
    * Written only by parseStreamUrl, which resets it to an empty string first.
    */
   private String                                 streamUrl;
   private String                                 radioUrl;
   /**
    * Channel groups. After parseLists, positions 0 to 2 hold the GROUP_ALL, favorites and VOD
    * groups, and the groups from the reply follow.
    */
   private ArrayList<Region>                      items;
   private ArrayList<TimeSlot>                    sections;
   /**
    * Radio sections built by parseSections. GROUP_ALL comes first, then one Region per array
    * element.
    */
   private ArrayList<Region>                      sectionList;
   private RequestType                            state;
   /**
    * Set from the reply in parseLists and stored as the text of every channel cell. If the reply
    * has no value, the previous one is kept.
    */
   private String                                 channelIconPath;
   /**
    * Same role as channelIconPath, but for the cells in sectionList, and set in parseSections.
    */
   private String                                 radioIconPath;
   private boolean                                error;
   private String                                 errorCode;
   private String                                 errorMessage;
   /**
    * Programme slots from the most recent parseEpg call.
    */
   private ArrayList<TimeSlot>                    programs;
   private PageList                               moviesData;
   private ArrayList<Video>                       videos;
   private String                                 filmUrl;
   /**
    * Number of video pages derived in parseVideos. It is 1 until a reply gives a non-zero total.
    */
   private int                                    pageCount;
   /**
    * Ids touched by the last parseCurrentEpg call, in reply order.
    */
   private ArrayList<Integer>                     ids;

    /**
     * Every string starts empty, every list starts empty and pageCount starts at 1, so the getters
     * never return null before the first parse.
     */
    public MediaCatalog() {
      streamUrl = "";
      radioUrl = "";
      items = new ArrayList<Region>();
      sections = new ArrayList<TimeSlot>();
      sectionList = new ArrayList<Region>();
      state = RequestType.NONE;
      channelIconPath = "";
      radioIconPath = "";
      error = false;
      errorCode = "";
      errorMessage = "";
      programs = new ArrayList<TimeSlot>();
      moviesData = new PageList();
      videos = new ArrayList<Video>();
      filmUrl = "";
      pageCount = 1;
      ids = new ArrayList<Integer>();
      if ( RestClient.debugMode )
         AppUtils.selectedSortMode++;
    }

    /**
     * Makes one Region per code in the last parseMoviesData result, using the code as the index
     * and the label as the name, with the colour fixed to white. It returns an empty list if no
     * movie data has been parsed.
     */
    public ArrayList<Region> buildGenreGroups() {
       boolean debug = RestClient.debugMode;
       ArrayList<Region> result = new ArrayList<Region>();
        for (CodeEntry code : moviesData.getCodes()) {
            Region r = new Region();
            r.setIndex(code.getCode());
            r.setName(code.getLabel());
            r.setColor(Color.WHITE);
            if ( debug )
               break;
            result.add(r);
            if ( debug )
               break;
        }
        return result;
    }


   /**
    * Splits the literal into a char array. A one-character input has that character XORed with 66
    * here, before decodeChars applies its own position-based XOR on top.
    */
   private static char[] stringToChars ( String input ) {
      char[] result = input.toCharArray();
      if ( result.length == 1 )
         result[0] = (char)( result[0] ^ (char)66 );
      return result;
   }

   /**
    * XORs each char in place with one of five constants chosen by position modulo 5. For example,
    * positions 0 and 5 share the first constant and position 4 uses 66. The input array itself is
    * overwritten, and the result is interned so equal entries share one String instance.
    */
   private static String decodeChars ( char [] input ) {
      char[] result = input;
      int i = 0, length = result.length;
      while ( length > i ) {
         char c = result[i];
         switch ( i % 5 ) {
            case 0:
               c = (char)( c ^ 125 );
               break;
            case 1:
               c = (char)( c ^ 83 );
               break;
            case 2:
               c = (char)( c ^ 60 );
               break;
            case 3:
               c = (char)( c ^ 14 );
               break;
            default:
               c = (char)( c ^ 66 );
               break;
         }
         result[i] = c;
         ++i;
      }
      return new String(result).intern();
   }

   /**
    * Walks the groups in list order and returns the last-request time of the first cell whose
    * index matches. After parseLists that match is usually the entry in GROUP_ALL at position 0.
    * It returns 0 when nothing matches or items is null, so callers cannot tell a missing id apart
    * from a time of 0.
    */
   public long getLastEpgRequest(int index ) {
      boolean debug = RestClient.debugMode;
      if ( items == null )
            return 0L;
      boolean found = false;
      PageInfo value = null;
      int i = 0;
      long result = 0;
      while (i < items.size()) {
            ArrayList<PageInfo> cells =  items.get(i).getCells();
            if ( cells != null ) {
               int k = 0;
               do {
                   if (k < cells.size()) {
                       value = cells.get(k);
                       if ( debug )
                          break;
                       if ((value != null) && (value.getIndex() == index)) {
                           result = value.getLastEpgRequest();
                           found = true;
                           break;
                       }
                       k++;
                   } else
                       break;
               } while (!debug);
            }
            if ( found && ( !debug ) )
               break;
            i++;
            if ( debug )
               break;
      }
        return result;
    }

   /**
    * Reads the URL at key 4 only when key 3 is absent; if key 3 is present, the result stays
    * empty. A null object or a failed lookup also leaves the empty string. The stored field always
    * ends up equal to the returned value.
    */
   public String parseStreamUrl ( JSONObject object ) {
      streamUrl = "";
      if ( object == null )
         return streamUrl;
      if ( !object.has(encodedStrings[3]) ) {
         try {
            streamUrl = object.getString(encodedStrings[4]);
         } catch ( JSONException jsonexception ) {
            jsonexception.printStackTrace();
         }
      }
      return streamUrl;
    }

    /**
     * Returns the live sections list.
     */
    public ArrayList<TimeSlot> getSections() {
        return sections;
    }


    /**
     * Changes every cell across all groups whose index matches, not just the first one. This
     * covers both the GROUP_ALL entry and the source cell in its own group, so the two stay in
     * step. The current begin and end go into the update-time and size fields, and the next
     * programme goes into the next-title, next-begin and next-end fields.
     */
    public void updateItem ( int index, String currentTitle, int currentBegin, int currentEnd, String nextTitle, int nextBegin, int nextEnd ) {
      boolean debug = RestClient.debugMode;
      if ( items == null )
            return;
      PageInfo value = null;
      int i = 0;
      while (i < items.size()) {
            ArrayList<PageInfo> cells =  items.get(i).getCells();
            if ( cells != null ) {
               int k = 0;
               do {
                   if (k < cells.size()) {
                       value = cells.get(k);
                       if ( debug )
                          break;
                       if ((value != null) && (value.getIndex() == index)) {
                           value.setLabel(currentTitle);
                           value.setUpdateTime(currentBegin);
                           value.setSize(currentEnd);
                           value.setNextTitle(nextTitle);
                           value.setNextBegin(nextBegin);
                           value.setNextEnd(nextEnd);
                       }
                       k++;
                   } else
                       break;
               } while (!debug);
            }
            i++;
            if ( debug )
               break;
      }
    }

   /**
    * Sets the same time on every non-null cell in every group, including the entries in GROUP_ALL.
    */
   public void setAllLastEpgRequests( long value ) {
      boolean debug = RestClient.debugMode;
      if ( items == null )
            return;
      PageInfo cell = null;
      int i = 0;
      while (i < items.size()) {
            ArrayList<PageInfo> cells =  items.get(i).getCells();
            if ( cells != null ) {
               int k = 0;
               do {
                   if (k < cells.size()) {
                       cell = cells.get(k);
                       if ( debug )
                          break;
                       if (cell != null)
                           cell.setLastEpgRequest(value);
                       k++;
                   } else
                       break;
               } while (!debug);
            }
            i++;
            if ( debug )
               break;
      }
    }

    public void setState(RequestType value) {
        state = value;
    }

    public void setErrorMessage(String value) {
        errorMessage = value;
    }

   /**
    * Sets the time only on cells whose index is in idList, across all groups. A null or empty
    * list, or a null items, returns without changing anything.
    */
   public void setLastEpgRequests( ArrayList<Integer> idList, long value ) {
      boolean debug = RestClient.debugMode;
      if ( idList == null || idList.size() == 0 || items == null )
            return;
      PageInfo cell = null;
      int i = 0;
      while (i < items.size()) {
            ArrayList<PageInfo> cells =  items.get(i).getCells();
            if ( cells != null ) {
               int k = 0;
               do {
                   if (k < cells.size()) {
                       cell = cells.get(k);
                       if ( debug )
                          break;
                       if ((cell != null) && idList.contains(cell.getIndex()))
                           cell.setLastEpgRequest(value);
                       k++;
                   } else
                       break;
               } while (!debug);
            }
            i++;
            if ( debug )
               break;
      }
    }

    public void setError(boolean value) {
        error = value;
    }

   /**
    * Searches only the first group whose index is GROUP_ALL. The cell loop does not stop at a hit,
    * so when a channel was added twice (once from each of two source groups), the later entry is
    * returned. It returns null if nothing matches or GROUP_ALL is absent.
    */
   public PageInfo findItemById ( long id ) {
      boolean debug = RestClient.debugMode;
      PageInfo result = null;
      int i = 0;
      while (i < items.size()) {
            if (items.get(i).getIndex() == AppUtils.GROUP_ALL) {
            int k = 0;
            ArrayList<PageInfo> cells = items.get(i).getCells();
            while (k < cells.size()) {
                    long cellId = cells.get(k).getIndex();
                    if ( debug )
                       break;
                    if (cellId == id)
                        result = cells.get(k);
                    k++;
                    if ( debug )
                       break;
                }
                // Only one GROUP_ALL group is searched, whether or not a match was found.
                break;
            }
            i++;
        }
        return result;
    }

   /**
    * Same rule as parseStreamUrl: the value at key 4 is used only when key 3 is absent, and
    * otherwise radioUrl stays empty.
    */
   public String parseRadioUrl ( JSONObject object ) {
      radioUrl = "";
      if ( object == null )
         return radioUrl;
      if ( !object.has(encodedStrings[3]) ) {
         try {
            radioUrl = object.getString(encodedStrings[4]);
         } catch ( JSONException jsonexception ) {
            jsonexception.printStackTrace();
         }
      }
      return radioUrl;
    }

    /**
     * Flattens the source cells of every group except GROUP_ALL, so a channel listed in two groups
     * appears twice. It changes the cells themselves, setting each cell's path to its group name
     * and its visibility to whether FavoritesManager holds its index.
     */
    public ArrayList<PageInfo> getAllItems() {
      boolean debug = RestClient.debugMode;
      ArrayList<PageInfo> result = new ArrayList<PageInfo>();
      int i = 0;
      while (i < items.size()) {
            if ( debug )
               return (ArrayList) items;
            if ( items.get(i).getIndex() == AppUtils.GROUP_ALL) {
                i++;
                if ( debug )
                   break;
                continue;
            }
            ArrayList<PageInfo> cells = items.get(i).getCells();
            int k = 0;
            do {
                if (k < cells.size()) {
                    PageInfo cell = cells.get(k);
                    cell.setPath(items.get(i).getName());
                    cell.setVisible(false);
                    boolean isFavorite = FavoritesManager.getInstance().containsId(cell.getIndex());
                    if ( debug )
                       return (ArrayList) items;
                    if ( isFavorite )
                        cell.setVisible(true);
                    result.add(cell);
                    k++;
                } else
                    break;
            } while (!debug);
            i++;
            if ( debug )
               break;
        }
        return result;
    }

    public void setErrorCode(String value) {
        errorCode = value;
    }


   /**
    * Position is 1-based within GROUP_ALL. With three cells, pos 3 returns cells.get(2), while pos
    * 0 or pos 4 returns null. It also returns null when there is no GROUP_ALL group.
    */
   public PageInfo getItemByPosition ( long pos ) {
      PageInfo result = null;
      int i = 0;
      while (i < items.size()) {
         if (items.get(i).getIndex() == AppUtils.GROUP_ALL) {
            ArrayList<PageInfo> cells = items.get(i).getCells();
            long current = 1;
            int k = 0;
            while (k < cells.size()) {
               if ( current == pos )
                  return cells.get(k);
               current++;
               k++;
            }
            return null;
         }
         i++;
      }
        return result;
    }

    /**
     * Returns the live list that parseCurrentEpg refills.
     */
    public ArrayList<Integer> getIds() {
        return ids;
    }

   /**
    * Clears the previous data before reading anything, so a null object leaves it empty. If the
    * object lookup at key 11 fails, the error is printed and list is still null when handed to
    * parseJson.
    */
   public void parseMoviesData ( JSONObject object ) throws JSONException {
      moviesData.clear();
      if ( object == null )
         return;
      JSONObject list = null;
      try {
         list = object.getJSONObject(encodedStrings[11]);
      } catch ( JSONException jsonexception ) {
         jsonexception.printStackTrace();
      }
      moviesData.parseJson(list);
   }


    /**
     * Returns the cells of the first GROUP_ALL group in stored order, without changing them. The
     * list is empty before parseLists runs.
     */
    public ArrayList<PageInfo> getMainItems() {
      boolean debug = RestClient.debugMode;
      ArrayList<PageInfo> result = new ArrayList<PageInfo>();
      int i = 0;
      while (i < items.size()) {
            if ( debug )
               return (ArrayList) items;
            if ( items.get(i).getIndex() == AppUtils.GROUP_ALL ) {
                ArrayList<PageInfo> cells = items.get(i).getCells();
                int k = 0;
                do {
                    if (k < cells.size()) {
                        result.add(cells.get(k));
                        k++;
                        if ( debug )
                           return result;
                    } else
                        break;
                } while (!debug);
                break;
            }
            i++;
            if ( debug )
               break;
        }
        return result;
    }


   /**
    * For each element of the array at key 2, reads the id and skips entries whose id is -1. Two
    * optional sub-objects, at keys 6 and 10, give the current and the next programme. Each uses
    * the same three keys (7, 9 and 5) for title, begin and end, and defaults to an empty title and
    * zeros when missing. Any JSON error is passed to the caller, and ids then holds only the
    * entries processed before the failure.
    */
   public void parseCurrentEpg ( JSONObject object ) throws JSONException {
      boolean debug = RestClient.debugMode;
      try {
         // Cleared first so ids reflects only this reply. getItemsByIds depends on that.
         ids.clear();
         if ( object.has(encodedStrings[2]) ) {
            JSONArray ipages = object.getJSONArray(encodedStrings[2]);
            if ( ipages != null ) {
               int i = 0;
               while ( i < ipages.length() ) {
                  object = ipages.getJSONObject(i);
                  if ( object != null ) {

                     int id = object.getInt(encodedStrings[8]);
                     if (id != -1) {
                        JSONObject fields = null;
                        String label = "";
                        int created = 0;
                        int size = 0;
                        if (object.has(encodedStrings[6])) {
                           fields = object.getJSONObject(encodedStrings[6]);
                           if (fields != null) {
                              label = fields.getString(encodedStrings[7]);
                              created = fields.getInt(encodedStrings[9]);
                              size = fields.getInt(encodedStrings[5]);
                           }
                        }
                        String link = "";
                        int offset = 0;
                        int duration = 0;
                        if (object.has(encodedStrings[10])) {
                           fields = object.getJSONObject(encodedStrings[10]);
                           if (fields != null) {
                              link = fields.getString(encodedStrings[7]);
                              offset = fields.getInt(encodedStrings[9]);
                              duration = fields.getInt(encodedStrings[5]);
                           }
                        }
                        // Updates every matching cell before the id is recorded, so an id is in
                        // ids only once its cells carry the new titles.
                        updateItem(id, label, created, size, link, offset, duration);
                        ids.add(id);
                     }
                  }
                  i++;
                  if ( debug )
                     break;
               }
            }
         }
      }

      catch ( JSONException jsonexception ) {
         throw jsonexception;
      }
   }

    /**
     * Resolves each id from the last parseCurrentEpg through findItemById, keeping reply order.
     * Ids with no matching cell in GROUP_ALL are dropped.
     */
    public ArrayList<PageInfo> getItemsByIds() {
        boolean debug = RestClient.debugMode;
        ArrayList<PageInfo> result = new ArrayList<PageInfo>();
        if (ids != null) {
            for (Integer i : ids) {
               PageInfo cell = findItemById(i.intValue());
                if (cell != null)
                    result.add(cell);
               if ( debug )
                  break;
            }
        }
        return result;
    }

   /**
    * Passes the string at key 0 to FavoritesManager.loadIds. If the key is absent, the stored
    * favorites are left as they were, and a JSON failure goes to the caller.
    */
   public void parseFavorites ( JSONObject object ) throws JSONException {
      try {
         if (object.has(encodedStrings[0]))
            FavoritesManager.getInstance().loadIds(object.getString(encodedStrings[0]));
      } catch ( JSONException jsonexception ) {
         throw jsonexception;
      }
   }


    /**
     * Value from the last parseStreamUrl call, empty until then.
     */
    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Builds sectionList the same way parseLists builds items, but with only GROUP_ALL as a fixed
     * group. radioIconPath is kept from earlier calls when the nested object at key 18 or its key
     * 16 is missing. An element that fails to parse is still added as a Region holding whatever
     * parseJson had set before the failure.
     */
    public void parseSections(JSONObject object) {
        boolean debug = RestClient.debugMode;
        sectionList.clear();
        JSONObject root = null;
        JSONArray ipages = null;
        try {
            if ( object.has(encodedStrings[18]) )
               root = object.getJSONObject(encodedStrings[18]);
        } catch ( JSONException jSONException ) {
            jSONException.printStackTrace();
        }
        try {
            if ( ( root != null ) && ( root.has(encodedStrings[16]) ) )
                radioIconPath = root.getString(encodedStrings[16]);
        } catch ( JSONException jSONException ) {
            jSONException.printStackTrace();
        }
        // Added before the parsed sections so GROUP_ALL is always at position 0. It is also
        // present when the array at key 11 is missing.
        Region group = new Region();
        group.setIndex(AppUtils.GROUP_ALL);
        group.setName(AppUtils.allGroupsTitle);
        sectionList.add(group);
        try {
            ipages = object.getJSONArray(encodedStrings[11]);
        } catch ( JSONException jSONException ) {
            jSONException.printStackTrace();
        }
        if (ipages != null) {
            if (ipages.length() > 0) {
                for (int i = 0; i < ipages.length(); i++) {
                    Region region = new Region();
                    try {
                        JSONObject item = ipages.getJSONObject(i);
                        region.parseJson(item);
                    } catch ( JSONException jSONException ) {
                        jSONException.printStackTrace();
                    }
                    sectionList.add(region);
                    if ( debug )
                       break;
                }
            }
        }
        // copies of every other section's cells are collected in the first group
        for (int i = 0; i < sectionList.size(); i++) {
            if (sectionList.get(i).getIndex() == AppUtils.GROUP_ALL)
                continue;
            ArrayList<PageInfo> cells = sectionList.get(i).getCells();
            int k = 0;
            do {
                if (k < cells.size()) {
                    PageInfo cell = cells.get(k);
                    // Set on the source cell before the entry is built from it, so the source cell
                    // carries the radio icon path too.
                    cell.setText(radioIconPath);
                    PageInfo entry = new PageInfo(cell);
                    group.getCells().add(entry);
                    k++;
                    if ( debug )
                       break;
                } else
                    break;
            } while (!debug);
            if ( debug )
               break;
        }
    }

    /**
     * Collects the GROUP_ALL cells into a new list and sorts it with OrderComparator, which
     * receives this catalog. Only the new list is reordered; the order inside items does not
     * change.
     */
    public ArrayList<PageInfo> getSortedItems() {
      boolean debug = RestClient.debugMode;
      ArrayList<PageInfo> new_items = new ArrayList<PageInfo>();
      Iterator<Region> itr = items.iterator();
        while (itr.hasNext()) {
            if ( debug )
               return new_items;
            Region region = itr.next();
            if (region.getIndex() == AppUtils.GROUP_ALL) {
                ArrayList<PageInfo> cells = region.getCells();
                Iterator<PageInfo> itr_cells = cells.iterator();
                do {
                    if (itr_cells.hasNext()) {
                        PageInfo cell = itr_cells.next();
                        new_items.add(cell);
                        if ( debug )
                           return new_items;
                    }
                    else
                        break;
                } while (!debug);
                break;
            }
         if ( debug )
            break;
        }
        Collections.sort(new_items, new OrderComparator(this));
        return new_items;
    }

    /**
     * Rebuilds the video page from scratch and resets pageCount to 1. A reply with no description
     * object, or with a total of 0, therefore keeps one page and adds no navigation markers.
     */
    public void parseVideos(JSONObject object) throws JSONException{
        boolean debug = RestClient.debugMode;
        try {
           videos.clear();
           pageCount = 1;
           if ( object == null )
              return;
           boolean hasPreviousPage = false;
           boolean hasNextPage = false;
           if ( object.has(encodedStrings[13]) ) {
              JSONObject desc =  object.getJSONObject(encodedStrings[13]);
              if ( desc.has(encodedStrings[15]) && desc.has(encodedStrings[14])) {
                int onpage = desc.getInt(encodedStrings[15]);
                int total = desc.getInt(encodedStrings[14]);
                if ( total != 0 ) {
                   // Rounds up. For example, total 45 and onpage 20 give 2 here, and the remainder
                   // of 5 makes 3.
                   pageCount = total / onpage;
                   if ( ( total % onpage ) != 0 )
                      pageCount++;
                }
              }
              if ( desc.has(encodedStrings[12]) ) {
                 int page = desc.getInt(encodedStrings[12]);
                 // With three pages, page 1 gives only a next marker, page 2 gives both, and page
                 // 3 gives only a previous marker, because 4 <= 3 is false.
                 hasPreviousPage = ( page > 1 );
                 hasNextPage = ( (page + 1) <= pageCount );
              }
           }
           JSONArray ipages = null;
           try {
              ipages = object.getJSONArray(encodedStrings[11]);
           } catch ( JSONException jsonexception ) {
              jsonexception.printStackTrace();
           }
           // The previous-page marker goes before the parsed videos and the next-page marker after
           // them, so the markers sit at the two ends of the list.
           if ( hasPreviousPage ) {
              Video cell = new Video();
              cell.markPreviousPage();
              videos.add(cell);
           }
           if ( ipages != null ) {
              int i = 0;
              do {
                  if ( i < ipages.length()) {
                     Video cell = new Video();
                     try {
                        object = ipages.getJSONObject(i);
                        cell.parseJson(object);
                        if ( debug )
                           return;
                     } catch ( JSONException jsonexception ) {
                        jsonexception.printStackTrace();
                     }
                     // Added even when parseJson threw, so an element that failed to parse still
                     // takes a slot in the list.
                     videos.add(cell);
                     i++;
                  } else
                     break;
              } while (!debug);
           }
           if ( hasNextPage ) {
              Video cell = new Video();
              cell.markNextPage();
              videos.add(cell);
           }
        } catch ( JSONException jsonexception ) {
           throw jsonexception;
        }
    }


    /**
     * Value from the last parseRadioUrl call, empty until then.
     */
    public String getRadioUrl() {
        return radioUrl;
    }

    /**
     * Rebuilds items. GROUP_ALL, favorites and VOD come first, in that order, followed by one
     * Region per element of the array at key 11. Each of those regions is coloured by
     * AppUtils.colorAt with its array position. Each cell of every group except GROUP_ALL and
     * GROUP_ALL_FILMS gets a matching entry added to GROUP_ALL.
     */
    public void parseLists(JSONObject object) {
        boolean debug = RestClient.debugMode;
        items.clear();
        JSONObject root = null;
        try {
            if ( object.has(encodedStrings[18]) )
               root = object.getJSONObject(encodedStrings[18]);
        } catch ( JSONException jSONException ) {
            jSONException.printStackTrace();
        }
        try {
            if ( (root != null) && (root.has(encodedStrings[16])) )
                channelIconPath = root.getString(encodedStrings[16]);
        } catch ( JSONException jSONException ) {
            jSONException.printStackTrace();
        }
        Region group = new Region();
        group.setIndex(AppUtils.GROUP_ALL);
        group.setName(AppUtils.allGroupsTitle);
        items.add(group);
        Region favorite = new Region();
        favorite.setIndex(AppUtils.GROUP_FAVORITES);
        favorite.setName(AppUtils.favoritesTitle);
        items.add(favorite);
        Region vod = new Region();
        vod.setIndex(AppUtils.GROUP_VOD);
        vod.setName(AppUtils.vodTitle);
        items.add(vod);
        JSONArray ipages = null;
        int color;
        try {
            ipages = object.getJSONArray(encodedStrings[11]);
        } catch ( JSONException jSONException ) {
            jSONException.printStackTrace();
        }
        if (ipages != null) {
            if (ipages.length() > 0) {
                for (int i = 0; i < ipages.length(); i++) {
                    Region group_from_json = new Region();
                    try {
                        group_from_json.parseJson(ipages.getJSONObject(i));
                        if ( debug )
                           break;
                    } catch ( JSONException jSONException ) {
                        jSONException.printStackTrace();
                    }
                    // Applied even when parseJson failed, so that region is still coloured and
                    // added.
                    color = AppUtils.colorAt(i);
                    group_from_json.setColor(color);
                    items.add(group_from_json);
                    if ( debug )
                       break;
                }
            }
        }
        // color of the copies collected in the first group
        color = Color.parseColor(encodedStrings[17]);
        int i = 0;
      do {
            if ( i < items.size() ) {
                if ( ( items.get(i).getIndex() == AppUtils.GROUP_ALL )  || ( items.get(i).getIndex() == AppUtils.GROUP_ALL_FILMS ) ) {
                   i++;
                   if ( debug )
                      break;
                   continue;
                }
                ArrayList<PageInfo> cells = items.get(i).getCells();
                int k = 0;
                do {
                   if ( k < cells.size() ) {

                      PageInfo cell = cells.get(k);
                      // The icon path, group name and group colour are set on the source cell
                      // before the entry is built from it.
                      cell.setText(channelIconPath);
                      cell.setPath(items.get(i).getName());
                      int groupColor = items.get(i).getColor();
                      cell.setColor(groupColor);
                      PageInfo entry = new PageInfo( cell );
                      // Overrides the group colour on the entry only, leaving the source cell with
                      // its group colour.
                      entry.setColor(color);

                      // Both objects start hidden and become visible only when FavoritesManager
                      // holds the index. Because the entry already exists at this point, both have
                      // to be set.
                      cell.setVisible(false);
                      entry.setVisible(false);

                      boolean isFavorite = FavoritesManager.getInstance().containsId(entry.getIndex());
                      if ( debug )
                         break;
                      if ( isFavorite ) {
                          cell.setVisible(true);
                          entry.setVisible(true);
                      }
                      group.getCells().add(entry);
                      k++;
                      if ( debug )
                         break;
                  } else
                    break;
                } while (!debug);
                i++;
                if ( debug )
                  break;
            } else
                break;
      } while (!debug);
    }

    /**
     * Last value stored by setState, or NONE.
     */
    public RequestType getState() {
        return state;
    }

   /**
    * Reads the URL at key 4 with the same key-3 rule as parseStreamUrl. It then replaces every
    * occurrence of entry 19 with entry 21. Finally it keeps only the text before the first match
    * of entry 20, which String.split treats as a regular expression. A URL with no match is kept
    * whole.
    */
   public void parseFilmUrl ( JSONObject object ) throws JSONException {
      filmUrl = "";
      if ( object == null )
         return;
      if ( !object.has(encodedStrings[3]) ) {
         try {
            filmUrl = object.getString(encodedStrings[4]);
         } catch ( JSONException jsonexception ) {
            jsonexception.printStackTrace();
         }
      }
      filmUrl = filmUrl.replace(encodedStrings[19], encodedStrings[21]);
      String[] values = filmUrl.split(encodedStrings[20]);
      filmUrl = values[0];
    }

   /**
    * Reads only the first element of the array at key 2, and turns each item of that element's
    * array at key 1 into a TimeSlot. An item that fails is left out, unlike in parseVideos. An
    * empty outer array makes getJSONObject(0) throw, and that error goes to the caller with
    * programs left empty.
    */
   public void parseEpg ( JSONObject object ) throws JSONException {
      boolean debug = RestClient.debugMode;
      try {
         programs.clear();
         if ( object.has(encodedStrings[2]) ) {
            JSONArray ipages = null;
            try {
               ipages = object.getJSONArray(encodedStrings[2]);
            } catch ( JSONException jsonexception ) {
               jsonexception.printStackTrace();
            }
            if ( ipages != null ) {
               object = ipages.getJSONObject(0);
               if ( object != null ) {
                  ipages = object.getJSONArray(encodedStrings[1]);
                  if ( ipages != null ) {
                     if ( ipages.length() > 0 ) {
                        for ( int i = 0; i < ipages.length(); i++ ) {
                           try {
                              TimeSlot group_from_json = new TimeSlot(ipages.getJSONObject(i));
                              programs.add(group_from_json);
                           } catch ( JSONException jsonexception ) {
                              jsonexception.printStackTrace();
                           }
                           if ( debug )
                              break;
                        }
                     }
                  } //ipages
               }  // object
            } //ipages
         }
      }
      catch ( JSONException jsonexception ) {
         throw jsonexception;
      }
   }


    /**
     * Returns the live list from the last parseEpg call.
     */
    public ArrayList<TimeSlot> getPrograms() {
        return programs;
    }



    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the live PageList that parseMoviesData clears and refills.
     */
    public PageList getMoviesData() {
        return moviesData;
    }

    /**
     * Returns source cells from every group except GROUP_ALL, favorites and GROUP_ALL_FILMS, so
     * the VOD group and the groups from the reply are included. Unlike getAllItems, it leaves
     * paths and visibility unchanged.
     */
    public ArrayList<PageInfo> getOtherItems() {
      boolean debug = RestClient.debugMode;
      ArrayList<PageInfo> result = new ArrayList<PageInfo>();
      int i = 0;
      while (i < items.size()) {
         if ( debug )
            return (ArrayList) items;
         if ( ( items.get(i).getIndex() == AppUtils.GROUP_ALL ) || ( items.get(i).getIndex() == AppUtils.GROUP_FAVORITES ) || ( items.get(i).getIndex() == AppUtils.GROUP_ALL_FILMS ) ) {
            i++;
            if ( debug )
               break;
            continue;
         }
         ArrayList<PageInfo> cells = items.get(i).getCells();
         int k = 0;
         do {
            if ( k < cells.size()) {
               result.add(cells.get(k));
               k++;
               if ( debug )
                  break;
            } else
               break;
         } while ( !debug );
         i++;
         if ( debug )
            break;
      }
      return result;
    }


    /**
     * Flattens the source cells of every section except GROUP_ALL, in section order and without
     * changing them.
     */
    public ArrayList<PageInfo> getSectionItems() {
      boolean debug = RestClient.debugMode;
      ArrayList<PageInfo> result = new ArrayList<PageInfo>();
      int i = 0;
      while (i < sectionList.size()) {
          if ( sectionList.get(i).getIndex() == AppUtils.GROUP_ALL ) {
             i++;
             continue;
          }
          ArrayList<PageInfo> cells = sectionList.get(i).getCells();
          if ( debug )
             return cells;
          int k = 0;
          do {
              if (k < cells.size()) {
                 result.add(cells.get(k));
                 k++;
                 if ( debug )
                 break;
            } else
               break;
          } while (!debug);
          i++;
          if ( debug )
             break;
      }
      return result;
    }

    /**
     * At least 1 until a reply sets it, and it is read together with the page markers in videos.
     */
    public int getPageCount() {
        return pageCount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Reflects only what setError stored; none of the parse methods set it.
     */
    public boolean hasError() {
        return error;
    }

    /**
     * The trimmed URL from the last parseFilmUrl call.
     */
    public String getFilmUrl() {
        return filmUrl;
    }


    /**
     * Live list; adding to it or removing from it changes what every lookup method in this class
     * sees.
     */
    public ArrayList<Region> getItems() {
        return items;
    }

    /**
     * Live list from the last parseSections call, with GROUP_ALL at position 0.
     */
    public ArrayList<Region> getSectionList() {
        return sectionList;
    }


    /**
     * Live list that may hold the previous- and next-page marker entries at its two ends.
     */
    public ArrayList<Video> getVideos() {
        return videos;
    }

}
