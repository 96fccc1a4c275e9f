/*
 * Runs one HTTP POST on a background thread and hands the parsed JSON object back to a RestClient.
 * The caller constructs the task with a callback, a command and a URL, then calls start with an
 * optional cookie store, which runs execute. onPreExecute maps the command through
 * ExtendedRequestCodeMap to a message and may show a cancelable progress dialog. doInBackground
 * posts to the URL, reads the body as text, parses it and keeps the client's cookie store when
 * none was supplied. onPostExecute or onCancelled dismisses the dialog, and onPostExecute passes
 * the task and the result, or null after any failure, to callback.handleResponse.
 */
package de.almenex.Teleprom.rest;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;

import de.almenex.Teleprom.R;
import de.almenex.Teleprom.RequestType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestTask extends AsyncTask<String, Void, JSONObject> {

    /**
     * Used by onPreExecute as messages when the callback has no Context and string resources
     * cannot be read; each entry is built once, when the class is loaded.
     */
    private static final String[] fallbackMessages = new String[]{
            decodeChars(toCharArrayXor("")), //0
            decodeChars(toCharArrayXor("")), //1
            decodeChars(toCharArrayXor("")), //2
            decodeChars(toCharArrayXor("")), //3
            decodeChars(toCharArrayXor("")), //4
            decodeChars(toCharArrayXor("")), //5
            decodeChars(toCharArrayXor("")), //6
            decodeChars(toCharArrayXor("")), //7
            decodeChars(toCharArrayXor("")), //8
            decodeChars(toCharArrayXor("")), //9
            decodeChars(toCharArrayXor("")) //10
    };
    /**
     * Set by start before execute, applied to the HTTP client in doInBackground, and replaced
     * there by the client's own store only if it is still null; getCookieStore exposes it so
     * another request can reuse it.
     */
    private CookieStore cookieStore = null;
    private String url ="";
    private RequestType command;
    /**
     * Stays null unless onPreExecute shows a dialog, and is set back to null when the task
     * finishes or is cancelled.
     */
    private ProgressDialog progressDialog = null;
    private RestClient callback;


    JsonRequestTask(RestClient callback, RequestType command, String url) {
        this.url = url;
        this.callback = callback;
        this.command = command;
        this.progressDialog = null;
    }

    /**
     * Joins every line of the stream with a trailing newline. A null stream returns an empty
     * result, and an IOException returns the empty initial result rather than a partial body.
     */
    private String readResponse(InputStream is) {
        String result = "";
        if (is == null) return result;
        // Read response into a buffered stream
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
                if (RestClient.debugMode) {
                    // debug mode keeps only the first line and leaves the stream open
                    return sb.toString();
                }
            }
            is.close();
            result = sb.toString();
        } catch (IOException ex) {
        }

        // Return the JSON in String format
        return result;
    }
    private static String decodeChars(char chars[]) {
        int i2 = 0;
        // Walks every index once; the loop bound is read from the array length before the first
        // step.
        for (int i1 = chars.length; i1 > i2; i2++) {
            char c1 = chars[i2];
            int i3;
            // Chooses the XOR value from the index modulo 5, so the five values repeat along the
            // string; index 7 gives 7 % 5 = 2 and uses the third one.
            switch (i2 % 5) {
                case 0:
                    i3 = 55;
                    break;

                case 1:
                    i3 = 13;
                    break;

                case 2:
                    i3 = 95;
                    break;

                case 3:
                    i3 = 9;
                    break;

                default:
                    i3 = 24;
                    break;
            }
            chars[i2] = (char) (c1 ^ i3);
        }

        // Changes the passed array in place, then returns an interned string built from it.
        return (new String(chars)).intern();
    }

    private static char[] toCharArrayXor(String str)
    {
        // Only a one-character string is altered, by XOR of its single char; any other length is
        // returned as its plain char array.
        char[] result = str.toCharArray();
        if (result.length == 1) {
            result[0] = (char) (result[0] ^ 0x18);
        }
        return result;
    }

    public RequestType getCommand() {
        return command;
    }

    @Override
    protected JSONObject doInBackground(final String... params) {
        JSONObject resultJson = null;
        // Only the first parameter is read; start passes the URL given to the constructor.
        String urlStr = params[0];
        HttpEntity entity = null;
        //--get the JSON file from url
        DefaultHttpClient httpclient = new DefaultHttpClient();
        if (cookieStore != null) {
            httpclient.setCookieStore(cookieStore);
        }
        HttpPost httppost = null;
        try {
            // A malformed URL makes HttpPost throw IllegalArgumentException; it is caught,
            // httppost stays null and the method returns null without contacting the server.
            httppost = new HttpPost(urlStr);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        HttpResponse httpresponse = null;
        if (httppost != null) {
            try {
                // A protocol or I/O failure leaves entity null, which skips reading and parsing so
                // the result stays null.
                httpresponse = httpclient.execute(httppost);
                entity = httpresponse.getEntity();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (entity != null) {
                InputStream is = null;
                try {
                    is = entity.getContent();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A stream that could not be opened is still passed on; readResponse returns an
                // empty string for null, and parsing that fails and leaves the result null.
                String json = readResponse(is);
                try {
                    // Bodies that are not a JSON object end in JSONException, which is logged and
                    // turns into a null result.
                    resultJson = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    throw e;
                }
                // The client holds either the caller's store, set above, or its own new one; only
                // in the second case is it kept, so cookies from this response are available
                // through getCookieStore.
                CookieStore myCookieStore = httpclient.getCookieStore();
                try {
                    if (cookieStore == null) {
                        cookieStore = myCookieStore;
                    }
                } catch (IllegalArgumentException e) {
                    throw e;
                }
            }
        }
        return resultJson;
    }

    public void setCommand(RequestType command) {
        this.command = command;
    }

    /**
     * Must be called on the UI thread, as AsyncTask.execute requires, and only once per task
     * instance.
     */
    public void start(CookieStore cookieStore){
        this.cookieStore = cookieStore;
        this.execute(url);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Errors while dismissing the dialog are swallowed so the callback below still runs.
        try {
            if ((progressDialog != null)) {
                //noinspection deprecation
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            //exception schlucken
        }
        try {
            // Called with a null result when the request, the read or the JSON parse failed, so
            // the handler has to expect null.
            callback.handleResponse(this, result);  //rückgabe von abgearbeiteten Task
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    protected void onCancelled() {
        try {
            if ((progressDialog != null)) {
                //noinspection deprecation
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            //exception schlucken
        }
    }

    @Override
    protected void onPreExecute() {
        // Defaults to true, so a command that maps to code 0 or that the switch leaves alone still
        // gets a dialog, with an empty message.
        boolean startprogress = true;
        Resources resources = null;
        // Without a Context, messages come from fallbackMessages and no dialog is shown at the end
        // of the method.
        if (callback.getContext() != null) {
            resources = callback.getContext().getResources();
        }
        String message = "";
        try {
            // in debug mode the cases fall through to the following ones
            switch (ExtendedRequestCodeMap.codeByCommand[command.ordinal()]) {
                case 1:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_login);
                    } else {
                        message = fallbackMessages[5];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 2:
                case 3:
                    // Codes 2 and 3 (EPG_CURRENT and the interface-language setter) run without a
                    // dialog and keep the empty message.
                    startprogress = false;
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 4:
                case 5:
                case 6:
                case 7:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_load_channel_list);
                    } else {
                        message = fallbackMessages[6];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 8:
                case 9:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_get_url);
                    } else {
                        message = fallbackMessages[4];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 10:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_get_url);
                    } else {
                        message = fallbackMessages[10];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 11:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_epg);
                    } else {
                        message = fallbackMessages[3];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 12:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_logout);
                    } else {
                        message = fallbackMessages[1];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 13:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_get_favorites);
                    } else {
                        message = fallbackMessages[7];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_get_settings);
                    } else {
                        message = fallbackMessages[9];
                    }
                    if (!RestClient.debugMode) {
                        // The settings getters, codes 14 to 18, skip the dialog only on this
                        // non-debug path; in debug mode the following case clears the flag
                        // instead.
                        startprogress = false;
                        break;
                    }
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    if (resources != null) {
                        message = resources.getString(R.string.msg_set_settings);
                    } else {
                        message = fallbackMessages[0];
                    }
                    // All settings setters, codes 19 to 25, run without a dialog in both modes.
                    startprogress = false;
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 26:
                    if (resources != null) {
                        message = resources.getString(R.string.vod_get_movies_data);
                    } else {
                        message = fallbackMessages[8];
                    }
                    if (!RestClient.debugMode) {
                        break;
                    }
                case 27:
                    if (resources != null) {
                        message = resources.getString(R.string.vod_get_genres);
                    } else {
                        message = fallbackMessages[2];
                    }
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (callback.getContext() != null) {
            if (startprogress == true) {
                try {
                    // An empty title is passed, so only the message text is shown; setCancelable
                    // lets the back key close the dialog.
                    progressDialog = ProgressDialog.show(callback.getContext(), "", message);
                    progressDialog.setCancelable(true);
                } catch (IllegalArgumentException e1) {
                    throw e1;
                }
            }
        }
    }
}
