/*
 * Downloads the file named by the first DownloadRequest over HTTP, saves it, and then starts an
 * activity with an intent that points at the saved file. The file goes into a folder on external
 * storage when the storage state matches one entry of encodedStrings, and into the app's private
 * files otherwise. onPreExecute shows dialog 0 on the LoginActivity, doInBackground publishes
 * progress strings that onProgressUpdate writes into activity.progressDialog, and onPostExecute
 * dismisses dialog 0. An IOException during the download posts a DownloadErrorRunnable to the UI
 * thread.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ApkDownloadTask extends AsyncTask<DownloadRequest, String, Void>
{

    public ApkDownloadTask(LoginActivity context)
    {
        activity = context;
    }

    /**
     * XORs each char in place with a key char picked by its index mod 5, so index 5 uses the same
     * key as index 0. The passed array is changed in place, and the result is interned so equal
     * results share one String instance.
     */
    private static String decrypt(char encodedStr[])
    {
        for(int i = 0; encodedStr.length > i; i++)
        {
            char c = encodedStr[i];
            char c1;
            switch(i % 5)
            {
            case 0: // '\0'
                c1 = ':';
                break;

            case 1: // '\001'
                c1 = 'w';
                break;

            case 2: // '\002'
                c1 = '\023';
                break;

            case 3: // '\003'
                c1 = 'U';
                break;

            default:
                c1 = '\003';
                break;
            }
            encodedStr[i] = (char)(c ^ c1);
        }

        return new String(encodedStr).intern();
    }

    /**
     * Copies s into a new char array. A one-char input also has that char XORed with 3 before
     * decrypt sees it; other lengths pass through unchanged.
     */
    private static char[] prepareChars(String s)
    {
        char encodedStr[] = s.toCharArray();
        if(encodedStr.length == 1)
            encodedStr[0] = (char)(3 ^ encodedStr[0]);
        return encodedStr;
    }

    @Override
    protected Void doInBackground(DownloadRequest requests[])
    {
        boolean failed;
        // Read once per run: when it is nonzero, each copy loop below stops after its first chunk.
        int flag = RequestType.flag;
        publishProgress(new String[] {
            ""
        });
        failed = false;
        try
        {
            HttpURLConnection connection;
            // Only requests[0] is used; any further requests in the array are ignored.
            connection = (HttpURLConnection)requests[0].getUrl().openConnection();
            connection.setRequestMethod(encodedStrings[5]);
            connection.connect();
            // Taken from the response header and used below as the divisor for the percent value.
            int contentLength = connection.getContentLength();
            FileOutputStream fileOutput;
            InputStream inputStream;
            String storageState = Environment.getExternalStorageState();
            if(encodedStrings[2].equals(storageState))
            {
                // The folder path is the external storage root followed by encodedStrings[3],
                // formatted with this app's package name.
                String dir = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append(String.format(encodedStrings[3], new Object[] {
                    activity.getPackageName()
                })).toString();
                File myNewFolder = new File(dir);
                // The folder and its contents are deleted on every run before being recreated, so
                // files left from earlier downloads do not remain.
                AppUtils.deleteRecursive(myNewFolder);
                if(!myNewFolder.exists())
                    myNewFolder.mkdirs();
                File file = new File(myNewFolder, requests[0].getFileName());
                fileOutput = new FileOutputStream(file);
                inputStream = connection.getInputStream();
                byte buffer[];
                long total = 0L;
                buffer = new byte[1024];
                int bufferLength;
                while((bufferLength = inputStream.read(buffer)) != -1) 
                {
                    total += bufferLength;
                    // Percent is 100 * total / contentLength in long arithmetic before the int
                    // cast, so large files do not overflow int; e.g. 512 of 2048 bytes gives 25.
                    publishProgress(new String[] {
                        (new StringBuilder()).append((int)((100L * total) / contentLength)).append("").toString()
                    });
                    fileOutput.write(buffer, 0, bufferLength);
                    if(flag != 0)
                        break;
                }
                fileOutput.close();
                inputStream.close();
                // This URI goes into the Intent constructor, but setDataAndType on the next line
                // replaces the data with the file URI and sets the MIME type.
                Uri path2 = Uri.parse((new StringBuilder(encodedStrings[4])).append(requests[0].getUriSuffix()).toString());
                Intent intent = new Intent(encodedStrings[1], path2);
                intent.setDataAndType(Uri.fromFile(new File(file.getAbsolutePath())), encodedStrings[0]);
                // NEW_TASK starts the target activity in a task of its own, apart from the
                // LoginActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else
            {
                File outputFile = new File((new StringBuilder()).append(activity.getFilesDir()).append("").append(requests[0].getFileName()).toString());
                if(outputFile != null)
                    outputFile.delete();
                fileOutput = null;
                try
                {
                    // MODE_WORLD_READABLE lets other apps read the file, including the activity
                    // started by the intent below. A FileNotFoundException is only printed and the
                    // method goes on.
                    fileOutput = activity.getBaseContext().openFileOutput(requests[0].getFileName(), Context.MODE_WORLD_READABLE);
                }
                catch(FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                inputStream = connection.getInputStream();
                byte buffer[];
                int bufferLength;
                buffer = new byte[1024];
                // This branch publishes no progress, so the progress bar keeps its previous value
                // while copying.
                while((bufferLength = inputStream.read(buffer)) != -1) 
                {
                    fileOutput.write(buffer, 0, bufferLength);
                    if(flag != 0)
                        break;
                }
                fileOutput.close();
                inputStream.close();
                Uri path2 = Uri.parse((new StringBuilder(encodedStrings[4])).append(requests[0].getUriSuffix()).toString());
                Intent intent = new Intent(encodedStrings[1], path2);
                // The intent data is built from getFilesDir() and the file name in the same way as
                // outputFile above.
                intent.setDataAndType(Uri.fromFile(new File((new StringBuilder()).append(activity.getFilesDir()).append("").append(requests[0].getFileName()).toString())), encodedStrings[0]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
        catch(IOException e)
        {
            // Any IOException from connecting, reading, writing or closing lands here; the error
            // is reported only after the try block ends.
            failed = true;
        }
        if(failed)
            activity.runOnUiThread(new DownloadErrorRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void unused)
    {
        // Pairs with showDialog(0) in onPreExecute, and runs both after success and after a caught
        // IOException.
        activity.dismissDialog(0);
        super.onPostExecute(unused);
    }

    @Override
    protected void onProgressUpdate(String values[])
    {
        // values[0] is parsed as the integer percent sent from doInBackground.
        activity.progressDialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showDialog(0);
    }

    /**
     * Built once when the class loads. By use: [0] is the MIME type, [1] the intent action, [2]
     * the storage state to match, [3] the folder format pattern, [4] the URI prefix and [5] the
     * HTTP request method.
     */
    private static final String encodedStrings[] = {decrypt(prepareChars("")), decrypt(prepareChars("")), decrypt(prepareChars("")),
            decrypt(prepareChars("")), decrypt(prepareChars("")), decrypt(prepareChars(""))};
    /**
     * The LoginActivity whose dialogs, progressDialog and startActivity this task uses.
     */
    final LoginActivity activity;

}
