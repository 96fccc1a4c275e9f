package de.almenex.Teleprom;

import android.os.Handler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XmlFetchThread extends Thread
{

	XmlFetchThread(LoginActivity loginActivity, Handler handler)
	{
		this.loginActivity = loginActivity;
		this.handler = handler;
	}

	// XOR-decodes an obfuscated string
	private static String decode(final char[] code)
	{

		for (int i = 0, size = code.length; size > i; ++i)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 20;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 5;
					break;
				default:
					key = 53;
					break;
			}
			code[i] = (char)(key ^ code[i]);
		}

		return new String(code).intern();
	}

	private static char[] toDecodeArray(String str)
	{

		final char[] arr = str.toCharArray();
		if (arr.length == 1)
			arr[0] ^= 0x35;

		return arr;
	}

	@Override
	public void run()
	{
		try
		{
			final int versionCode = AppUtils.getVersionCode(loginActivity);
			String url = String.format(decodedTags[0], versionCode);

			Document vroot = loginActivity.fetchXml(url);
			if (vroot != null)
			{
				String version = "", link = "";
				final Element root = vroot.getDocumentElement();
				final NodeList items = root.getElementsByTagName(decodedTags[1]);
				if (items.getLength() > 0)
				{
					for (int i = 0; i < items.getLength(); i++)
					{
						final Node item = items.item(i);
						if (item.getNodeType() == Node.ELEMENT_NODE)
						{
							final Element e = (Element)item;
							version = AppUtils.getElementText(decodedTags[1], e);

							break;
						}
					}
				}

				final NodeList itemls = root.getElementsByTagName(decodedTags[2]);
				if (itemls.getLength() > 0)
				{
					for (int i = 0; i < itemls.getLength(); i++)
					{
						final Node item = itemls.item(i);
						if (item.getNodeType() == Node.ELEMENT_NODE)
						{
							final Element e = (Element)item;
							link = AppUtils.getElementText(decodedTags[2], e);

							break;
						}
					}
				}
				final boolean nothing = version.equals("");
				if (!nothing)
					handler.post(new UpdateDialogRunnable(loginActivity, link, version));
				else
				{
					loginActivity.runOnUiThread(new ActionRunnable(this));
				}
			}
			else
			{
				// no document received
				loginActivity.runOnUiThread(new ConnectionCheckRunnable(this));
			}
		}
		catch (Exception e)
		{}
	}

	final LoginActivity loginActivity;

	final Handler handler;

	private static final String[] decodedTags =
	{ decode(toDecodeArray("")), decode(toDecodeArray("")), decode(toDecodeArray("")) };

}
