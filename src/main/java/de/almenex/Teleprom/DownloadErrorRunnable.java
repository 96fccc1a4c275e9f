/*
 * Shows a long toast with the download_error string, using the activity of the given
 * ApkDownloadTask as context.
 */
package de.almenex.Teleprom;

import android.widget.Toast;

class DownloadErrorRunnable implements Runnable {
	final ApkDownloadTask downloader;
	
	DownloadErrorRunnable(ApkDownloadTask downloader) {
		this.downloader = downloader;
	}
	
	@Override
	public void run() {
		Toast.makeText(downloader.activity,
			downloader.activity.getResources().getString(R.string.download_error), Toast.LENGTH_LONG).show();
	}
	
}
