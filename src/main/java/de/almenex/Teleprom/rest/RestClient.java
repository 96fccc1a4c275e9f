/*
 * Builds request URLs for a streaming-TV account service, sends each through a JsonRequestTask,
 * and funnels every reply back into one shared MediaCatalog and PageGroup account. RestClient is a
 * lazily created singleton holding the session state: the user name, password, session id, parent
 * code and the cookie store taken from the last completed task. The request methods fill an entry
 * of the static strings table as a format pattern with the base URL, strings[1] and their own
 * arguments. handleResponse routes the parsed JSON by command, records error details in the
 * catalog and notifies the listener. setResponseListener, and setContext for getPacketsSummary,
 * must be called before replies arrive.
 */
package de.almenex.Teleprom.rest;

import android.content.Context;
import android.text.TextUtils;

import de.almenex.Teleprom.R;
import de.almenex.Teleprom.base.PageGroup;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.PageItem;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.FavoritesManager;
import de.almenex.Teleprom.AppUtils;
import de.almenex.Teleprom.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClient
{
    /**
     * Flipped by the constructor when AppUtils.flagState is nonzero. When true, the channel-list
     * requests also notify the listener at once, and the list and summary getters stop after the
     * first group or item.
     */
    public static boolean debugMode;

    /**
     * Built once at class load: each literal passes through toChars and then decrypt. Entries are
     * used by index as URL format patterns (for example 0, 9, 12) and as JSON keys (15, 32, 33,
     * 34).
     */
    private static final String[] strings = {
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars("")),
        RestClient.decrypt(RestClient.toChars(""))
    };

    private static RestClient instance = null;

    /**
     * Taken from strings[1], the same entry passed as the second format argument of every URL
     * below.
     */
    private final String appName;

    private String userName;
    private String password;
    /**
     * Filled from the login reply in parseLogin and inserted into most request URLs.
     */
    private String sessionId;

    private PageGroup account;
    private String parentCode;
    private int timeOffset;
    /**
     * Replaced by the caller's store on every handleResponse call and cleared by a code 2 reply.
     * isLoggedIn reports whether it is non-null.
     */
    private CookieStore cookieStore;
    private String lastTimeZone;
    private int profileId;
    private String streamUrl;
    private String radioUrl;
    private Context context;
    private ResponseCallback responseListener;
    private MediaCatalog data;
    /**
     * Both group lists are the objects returned by the catalog at construction, so getChannels and
     * getRadioChannels read whatever those list objects hold at the time of the call.
     */
    private ArrayList<Region> channelGroups;
    private ArrayList<Region> radioGroups;

    /**
     * Package-private, so other code obtains the shared instance through getInstance. Every string
     * field starts as "", so the request builders never format a null.
     */
    RestClient()
    {
        this.appName = strings[1];
        this.userName = "";
        this.password = "";
        this.sessionId = "";
        this.account = new PageGroup();
        this.parentCode = "";
        this.timeOffset = 0;
        this.cookieStore = null;
        this.lastTimeZone = "";
        this.profileId = 0;
        this.streamUrl = "";
        this.radioUrl = "";
        this.context = null;
        this.responseListener = null;
        this.data = new MediaCatalog();
        this.channelGroups = data.getItems();
        this.radioGroups = data.getSectionList();
        if (AppUtils.flagState != 0) {
            debugMode = !debugMode;
        }
    }

    /**
     * Stores the session id only when the reply carries the strings[15] key. A JSONException there
     * is printed and does not stop account.load from reading the same reply.
     */
    private void parseLogin(JSONObject response)
    {
        try
        {
            if (response.has(strings[15]))
            {
                this.sessionId = response.getString(strings[15]);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        account.load(response);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RestClient getInstance()
    {
        if (instance == null)
        {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * XORs each char in place with a value picked by its position modulo 5, so positions 0 and 5
     * use 53 and position 2 uses 98. It returns the interned result, so equal outputs share one
     * String object.
     */
    private static String decrypt(char[] data)
    {
        int charPos;
        char ch;
        int len = data.length;
        for (int keyPos = 0; len > keyPos; keyPos++) {
            ch = data[keyPos];
            switch (keyPos % 5) {
                case 0:
                    charPos = 53;
                    break;
                case 1:
                    charPos = 53;
                    break;
                case 2:
                    charPos = 98;
                    break;
                case 3:
                    charPos = 54;
                    break;
                default:
                    charPos = 116;
                    break;
            }
            data[keyPos] = (char) (ch ^ charPos);
        }
        return new String(data).intern();
    }

    /**
     * Only a one-character input is changed, by XOR with 116, before decrypt applies its own
     * per-position XOR. Longer inputs pass through unchanged.
     */
    private static char[] toChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 116);
        }
        return charArray;
    }


    public PageGroup getAccount()
    {
        return account;
    }

    /**
     * Returns the streamUrl field as it stands when the call returns. The reply to the URL request
     * goes through handleResponse, which takes the task as caller.
     */
    public String requestStreamUrl(int channelIndex)
    {
        String url = String.format(strings[30], AppUtils.getBaseUrl(), strings[1], sessionId, Integer.valueOf(channelIndex), parentCode);
        new JsonRequestTask(this, RequestType.URL, url).start(this.cookieStore);
        return streamUrl;
    }

    /**
     * Adopts the caller's cookie store even when the response is null, but only a non-null
     * response reaches the listener. Both paths return null.
     */
    public JSONObject handleResponse(JsonRequestTask caller, JSONObject response) throws InterruptedException, JSONException
    {
        cookieStore = caller.getCookieStore();
        if (response != null)
        {
            RequestType cmd = caller.getCommand();

            JSONObject message;
            // responses that carry a message object are not parsed
            if (!response.has(strings[32]))
            {
                // The command's ordinal indexes RequestCodeMap.codeByCommand, so several
                // RequestType values can share one parser. For example, codes 4 and 5 both go to
                // parseLists, and a code with no case is only flagged and forwarded.
                switch (RequestCodeMap.codeByCommand[cmd.ordinal()])
                {
                    case 1:
                        parseLogin(response);
                        break;
                    case 2:
                        // Dropping the store here makes isLoggedIn false until a later reply
                        // supplies a new store.
                        cookieStore = null;
                        break;
                    case 4:
                    case 5:
                        data.parseLists(response);
                        break;
                    case 6:
                    case 7:
                        data.parseSections(response);
                        break;
                    case 8:
                        data.parseStreamUrl(response);
                        break;
                    case 9:
                        data.parseRadioUrl(response);
                        break;
                    case 10:
                        data.parseEpg(response);
                        break;
                    case 11:
                        account.load(response);
                        break;
                    case 12:
                        data.parseFavorites(response);
                        break;
                    case 13:
                        data.parseMoviesData(response);
                        break;
                    case 14:
                        data.parseVideos(response);
                        break;
                    case 15:
                        data.parseFilmUrl(response);
                        break;
                    case 16:
                        data.parseCurrentEpg(response);
                        break;
                }
            }

            // The error message and code are reset to "" on every reply, so a successful reply
            // clears details left over from an earlier failure.
            data.setError(response.has(strings[32]));
            data.setErrorMessage("");
            data.setErrorCode("");
            if (response.has(strings[32]))
            {
                message = response.getJSONObject(strings[32]);
                if (message != null)
                {
                    if (message.has(strings[34]))
                    {
                        data.setErrorMessage(message.getString(strings[34]));
                    }
                    if (message.has(strings[33]))
                    {
                        data.setErrorCode(message.getString(strings[33]));
                    }
                }
            }
            // The state is set to the command just handled, so the listener can tell which request
            // produced this update of the shared catalog.
            data.setState(cmd);
            // responseListener must have been set through setResponseListener before any reply
            // arrives, since it is called without a null check.
            responseListener.onResponse(data);
            return null;
        }
        return null;
    }

    public void requestVodMoviesGenre(int genreIndex, int seriesId)
    {
        int resultGenre = genreIndex;
        // A genre of -1 is swapped for the first code in the cached movie data. If that data has
        // codes 7 and 9, the URL carries 7. With no cached codes, -1 is sent as is.
        if (genreIndex == -1 && data.getMoviesData().getCodes().size() > 0) {
            resultGenre = data.getMoviesData().getCodes().get(0).getCode();
        }
        String url = String.format(strings[27], AppUtils.getBaseUrl(), strings[1], sessionId, Integer.valueOf(resultGenre), Integer.valueOf(seriesId));
        new JsonRequestTask(this, RequestType.VOD_MOVIES_GENRE, url).start(this.cookieStore);
    }

    public void requestEpg(int channelId, long timestamp)
    {

        // The timestamp is in seconds. It is moved to the start of its day by AppUtils.toDayStart
        // and converted back to seconds, and 24 is passed as the last format argument.
        Date date = new Date(timestamp * 1000L);
        SimpleDateFormat format = new SimpleDateFormat(strings[10]);
        format.setTimeZone(TimeZone.getTimeZone(strings[11]));
        date = AppUtils.toDayStart(timestamp);
        timestamp = date.getTime() / 1000L;
        String url = String.format(strings[9], AppUtils.getBaseUrl(), strings[1], sessionId, Integer.valueOf(channelId), timestamp, Integer.valueOf(24));
        new JsonRequestTask(this, RequestType.EPG, url).start(this.cookieStore);
    }

    /**
     * offset must be non-null. An empty offset selects pattern strings[3], and any other value
     * selects strings[2], which carries the offset as a fifth argument.
     */
    public void requestVodFilmUrl(int channelId, String offset)
    {
        String url = String.format(strings[3], AppUtils.getBaseUrl(), strings[1], channelId, sessionId);
        if (!offset.equals(""))
        {
            url = String.format(strings[2], AppUtils.getBaseUrl(), strings[1], channelId, sessionId, offset);
        }
        new JsonRequestTask(this, RequestType.VOD_FILM_URL, url).start(this.cookieStore);
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void setResponseListener(ResponseCallback listener)
    {
        responseListener = listener;
    }

    /**
     * The local setting changes before the request is sent, so it stays updated even if the server
     * call fails.
     */
    public void updateTimeZone(String timezone)
    {
        account.getSettings().setTimeZone(timezone);
        String url = String.format(strings[4], AppUtils.getBaseUrl(), strings[1], timezone);
        new JsonRequestTask(this, RequestType.SETTINGS_SET_TIMEZONE, url).start(this.cookieStore);
    }

    public void updateMultipleSettings(String timeZone, String interfaceLanguage, String streamServer)
    {
        // If any of the three values is null, nothing is sent and the local settings stay
        // unchanged. Otherwise each value follows a strings[20] argument in the URL.
        if ((timeZone != null) && (interfaceLanguage != null) && (streamServer != null))
        {
            account.getSettings().setTimeZone(timeZone);
            account.getSettings().setText(interfaceLanguage);
            account.getSettings().setStreamServer(streamServer);
            String url = String.format(strings[21], AppUtils.getBaseUrl(), strings[1], strings[20], strings[20],
                    timeZone, strings[20], interfaceLanguage, strings[20], streamServer);
            new JsonRequestTask(this, RequestType.SETTINGS_SET_MULTIPLE, url).start(this.cookieStore);
        }
    }

    public void requestCurrentEpg(ArrayList<Integer> channelIdList)
    {
        String url = String.format(strings[26], AppUtils.getBaseUrl(), strings[1], sessionId, TextUtils.join("", channelIdList));
        new JsonRequestTask(this, RequestType.EPG_CURRENT, url).start(this.cookieStore);
    }

    /**
     * With updateNow, the request is sent and the method returns at once unless debugMode is set.
     * Without updateNow, the listener gets the cached catalog straight away under the
     * UPDATE_CHANNEL_LIST state.
     */
    public void requestUpdateChannelList(boolean updateNow)
    {
        if (updateNow)
        {
            String url = String.format(strings[0], AppUtils.getBaseUrl(), strings[1], sessionId, Integer.valueOf(account.getSettings().getStreamServer()));
            new JsonRequestTask(this, RequestType.UPDATE_CHANNEL_LIST, url).start(this.cookieStore);
            if (!debugMode) {
                return;
            }
        }
        data.setState(RequestType.UPDATE_CHANNEL_LIST);
        responseListener.onResponse(data);
    }

    public String requestRadioUrl(int channelId)
    {
        String url = String.format(strings[6], AppUtils.getBaseUrl(), strings[1], sessionId, Integer.valueOf(channelId));
        new JsonRequestTask(this, RequestType.URL_RADIO, url).start(this.cookieStore);
        return radioUrl;
    }

    public String requestStreamUrlAt(int channelId, long timestamp)
    {
        String url = String.format(strings[5], AppUtils.getBaseUrl(), strings[1], sessionId, Integer.valueOf(channelId), timestamp, parentCode);
        new JsonRequestTask(this, RequestType.URL, url).start(this.cookieStore);
        return streamUrl;
    }

    public void login()
    {
        // The password is never sent as typed. The URL carries the digest of the user-name digest
        // joined with the password digest. setUserName and setPassword must come first, since both
        // default to "".
        String derivedPassword = AppUtils.toHexDigest(AppUtils.toHexDigest(userName) + AppUtils.toHexDigest(password));
        String url = String.format(strings[12], AppUtils.getBaseUrl(), strings[1], userName, derivedPassword);
        // Started with a null cookie store, so a fresh login does not reuse the cookies of an
        // earlier session.
        new JsonRequestTask(this, RequestType.LOGIN, url).start(null);
    }

    public void requestVodMovies(int genreIndex, int serieId)
    {
        // Any genre other than AppUtils.GROUP_ALL_FILMS is handed to requestVodMoviesGenre. Only
        // the all-films group uses the strings[16] listing.
        if (genreIndex != AppUtils.GROUP_ALL_FILMS)
        {
            requestVodMoviesGenre(genreIndex, serieId);
            return;
        }
        String url = String.format(strings[16], AppUtils.getBaseUrl(), strings[1], sessionId);
        new JsonRequestTask(this, RequestType.VOD_GET_MOVIES_DATA, url).start(this.cookieStore);
    }

    public void setInterfaceLanguage(String language)
    {
        // A null language is ignored. The local copy is stored lower-cased, while the URL carries
        // the language as given.
        if (language != null)
        {
            if ((account != null) && (account.getSettings() != null))
            {
                account.getSettings().setLanguage(language.toLowerCase());
            }
            String url = String.format(strings[14], AppUtils.getBaseUrl(), strings[1], language, sessionId);
            new JsonRequestTask(this, RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, url).start(this.cookieStore);
        }
    }

    /**
     * Same control flow as requestUpdateChannelList, but tagged CHANNEL_LIST so the listener can
     * tell the two apart.
     */
    public void requestChannelList(boolean updateNow)
    {
        if (updateNow)
        {
            String url = String.format(strings[0], AppUtils.getBaseUrl(), strings[1], sessionId, Integer.valueOf(account.getSettings().getStreamServer()));
            new JsonRequestTask(this, RequestType.CHANNEL_LIST, url).start(this.cookieStore);
            if (!debugMode) return;
        }
        data.setState(RequestType.CHANNEL_LIST);
        responseListener.onResponse(data);
    }

    public void logout()
    {
        String url = String.format(strings[29], AppUtils.getBaseUrl(), strings[1]);
        new JsonRequestTask(this, RequestType.LOGOUT, url).start(this.cookieStore);
    }

    protected void setProfileId(int profileId)
    {
        this.profileId = profileId;
    }

    public void updateParentCode(String parentCode)
    {
        // An empty code, or one equal to the current code, sends nothing.
        if ((parentCode.length() == 0) || (parentCode.equals(getParentCode())))
        {
            return;
        }
        // The URL is formatted before the field is reassigned, so it carries the new code and the
        // previous one. Swapping these two lines would send the new code twice.
        String url = String.format(strings[24], AppUtils.getBaseUrl(), strings[1], parentCode, this.parentCode);
        this.parentCode = parentCode;
        new JsonRequestTask(this, RequestType.SETTINGS_SET_PARENT_CODE, url).start(this.cookieStore);
    }

    public String getTimeOffset()
    {
        return AppUtils.formatDateTime(timeOffset);
    }

    protected void setTimeOffset(int offset)
    {
        timeOffset = offset;
    }

    protected void setLastTimeZone(String timezone)
    {
        lastTimeZone = timezone;
    }

    /**
     * Outside debugMode, this gathers the cells of every group except AppUtils.GROUP_ALL into a
     * new list. Each cell's path is set to its group name, and the cell is made visible only if
     * FavoritesManager holds its index. In debugMode it returns the cell list of the first non-ALL
     * group itself, without changing any cell.
     */
    public ArrayList<PageInfo> getChannels()
    {
        boolean debug = debugMode;
        ArrayList<PageInfo> cells = new ArrayList<>();
        int x = 0;
        ArrayList<PageInfo> channelList = cells;
        while (true) {
            if (x >= channelGroups.size()) break;
            if (channelGroups.get(x).getIndex() == AppUtils.GROUP_ALL) {
                x++;
                continue;
            }
            cells = channelGroups.get(x).getCells();
            if (debug) {
                channelList = cells;
                break;
            }
            for (int z = 0; z < cells.size(); z++) {
                PageInfo cell = cells.get(z);
                cell.setPath(channelGroups.get(x).getName());
                // Each cell is hidden first, so a channel removed from the favorites loses its
                // visibility on the next call.
                cell.setVisible(false);
                boolean fav = FavoritesManager.getInstance().containsId(cell.getIndex());
                if (debug) {
                    break;
                }
                if (fav) {
                    cell.setVisible(true);
                }
                channelList.add(cell);
                if (debug) {
                    break;
                }
            }
            x++;
            if (debug) {
                break;
            }
        }
        return channelList;
    }

    public void setTimeshift(String timeshift)
    {
        account.getSettings().setText(timeshift);
        String url = String.format(strings[13], AppUtils.getBaseUrl(), strings[1], timeshift);
        new JsonRequestTask(this, RequestType.SETTINGS_SET_TIMESHIFT, url).start(this.cookieStore);
    }

    public String getLastTimeZone()
    {
        return lastTimeZone;
    }

    public void setParentCode(String parentCode)
    {
        this.parentCode = parentCode;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Always reports availability and checks no connection or session state.
     */
    public boolean isAvailable()
    {
        return true;
    }

    public void updateStreamServer(String streamServer)
    {
        account.getSettings().setStreamServer(streamServer);
        String url = String.format(strings[25], AppUtils.getBaseUrl(), strings[1], streamServer);
        new JsonRequestTask(this, RequestType.SETTINGS_SET_STREAM_SERVER, url).start(this.cookieStore);
    }

    public Context getContext()
    {
        return context;
    }

    public void setUserName(String username)
    {
        userName = username;
    }

    public void updateFavorites()
    {
        // Sends the whole favorites set as one id string from FavoritesManager, not a single
        // change.
        String url = String.format(strings[31], AppUtils.getBaseUrl(), strings[1], sessionId, FavoritesManager.getInstance().toIdString());
        new JsonRequestTask(this, RequestType.FAVORITES_UPDATE, url).start(this.cookieStore);
    }

    public void requestRadioList()
    {
        String url = String.format(strings[23], AppUtils.getBaseUrl(), strings[1], sessionId);
        new JsonRequestTask(this, RequestType.RADIO_LIST, url).start(this.cookieStore);
    }

    public void requestTimeZone()
    {
        String url = String.format(strings[17], AppUtils.getBaseUrl(), strings[1]);
        new JsonRequestTask(this, RequestType.SETTINGS_GET_TIMEZONE, url).start(this.cookieStore);
    }

    public void requestStreamServer()
    {
        String url = String.format(strings[22], AppUtils.getBaseUrl(), strings[1]);
        new JsonRequestTask(this, RequestType.SETTINGS_GET_STREAM_SERVER, url).start(this.cookieStore);
    }

    public MediaCatalog getData()
    {
        return data;
    }

    /**
     * False before any reply has arrived and after a code 2 reply.
     */
    public boolean isLoggedIn()
    {
        return this.cookieStore != null;
    }

    public void requestSettings()
    {
        String url = String.format(strings[7], AppUtils.getBaseUrl(), strings[1], sessionId);
        new JsonRequestTask(this, RequestType.SETTINGS_GET, url).start(this.cookieStore);
    }

    public String getParentCode()
    {
        return parentCode;
    }

    /**
     * Works like getChannels, but copies the radio cells without setting a path or visibility. In
     * debugMode it returns the first non-ALL group's own list.
     */
    public ArrayList<PageInfo> getRadioChannels()
    {
        boolean debug = debugMode;
        ArrayList cells = new ArrayList();
        int x = 0;
        ArrayList channelList = cells;
        while (x < radioGroups.size()) {
            if (radioGroups.get(x).getIndex() == AppUtils.GROUP_ALL) {
                x++;
                continue;
            }
            cells = radioGroups.get(x).getCells();
            if (debug) {
                channelList = cells;
                break;
            }
            for (int i = 0; i < cells.size(); i++) {
                channelList.add(cells.get(i));
                if (debug) {
                    break;
                }
            }
            x++;
            if (debug) {
                break;
            }
        }
        return channelList;
    }

    public void requestTimeshift()
    {
        String url = String.format(strings[8], AppUtils.getBaseUrl(), strings[1]);
        new JsonRequestTask(this, RequestType.SETTINGS_GET_TIMESHIFT, url).start(this.cookieStore);
    }

    /**
     * Builds the same URL and command as requestRadioList.
     */
    public void refreshRadioList()
    {
        String url = String.format(strings[23], AppUtils.getBaseUrl(), strings[1], sessionId);
        new JsonRequestTask(this, RequestType.RADIO_LIST, url).start(this.cookieStore);
    }

    public void requestFavorites()
    {
        String url = String.format(strings[28], AppUtils.getBaseUrl(), strings[1], sessionId);
        new JsonRequestTask(this, RequestType.FAVORITES_GET, url).start(this.cookieStore);
    }

    /**
     * For each account item, appends two formatted lines from strings[19] and strings[18]: the
     * localized title label with the item's title, then the validity label with its validUntil
     * value. context must be set beforehand through setContext. In debugMode only the first item
     * is included.
     */
    public String getPacketsSummary()
    {
        boolean debug = debugMode;
        StringBuilder result = new StringBuilder();

        Iterator localIterator = account.getItems().iterator();
        while (localIterator.hasNext()) {
            PageItem item = (PageItem) localIterator.next();
            result.append(String.format(strings[19],
                    context.getResources().getString(R.string.title), item.getTitle()));
            result.append(String.format(strings[18],
                    context.getResources().getString(R.string.packet_valid), item.getValidUntil()));
            if (debug) {
                break;
            }
        }
        return result.toString();
    }

}
