package de.almenex.Teleprom;

import java.net.URL;

/**
 * What ApkDownloadTask fetches: the address, the name of the file it is
 * stored under and the suffix of the address handed to the installer.
 */
public class DownloadRequest
{

	private final URL url;

	private final String fileName;

	private final String uriSuffix;

	public DownloadRequest(URL url, String fileName, String uriSuffix)
	{
		this.url = url;
		this.fileName = fileName;
		this.uriSuffix = uriSuffix;
	}

	public URL getUrl()
	{
		return url;
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getUriSuffix()
	{
		return uriSuffix;
	}
}
