package de.almenex.Teleprom;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlLayoutInflater {
	
	// @formatter:off
	private static final String tagRoot = decode(toChars(""));
	private static final String tagItem = decode(toChars(""));
	private static final String tagEnd = decode(toChars(""));
	private static final String tagGroup = decode(toChars(""));
	private static final String tagOption = decode(toChars(""));
	private static final String tagInclude = decode(toChars(""));
	private static final String[] messages = {
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	};
	
	// @formatter:on
	
	private Context context;
	
	/**
	 * Class constructor saving a reference to the Context.
	 */
	public XmlLayoutInflater(Context context_) {
		context = context_;
	}
	
	static Context getContext(XmlLayoutInflater inflater) {
		return inflater.context;
	}
	
	/**
	 * Home made decryption for some strings used
	 */
	private static String decode(char[] chars) {
		final int length = chars.length;
		for (int i = 0; length > i; i++) {
			final char modifier;
			switch (i % 5) {
				case 0:
					modifier = 35;
					break;
				case 1:
					modifier = 8;
					break;
				case 2:
					modifier = 108;
					break;
				case 3:
					modifier = 26;
					break;
				default:
					modifier = 78;
					break;
			}
			chars[i] = (char) (chars[i] ^ modifier);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Convert an encoded String to a char array and decode if needed
	 */
	private static char[] toChars(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 78);
		}
		return chars;
	}
	
	/**
	 * Loop through the xml file and process all found tags.
	 * 
	 * @param parser XmlResourceParser
	 * @param attribs Attribute set of the parser
	 * @param popup ActionPopup object
	 * @throws XmlPullParserException If parsing the XML resource fails
	 * @throws IOException Thrown if reading the XML resource fails
	 */
	private void parseLayout(XmlPullParser parser, AttributeSet attribs, ActionPopup popup)
		throws XmlPullParserException, IOException {
		int flag = RequestType.debugEnabled;
		ActionItemAttrs actionItems = new ActionItemAttrs(this, popup);
		
		int evtType = parser.getEventType();
		do {
			if (evtType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				if (tagName.equals(tagEnd)) {
					evtType = parser.next();
					if (flag == 0)
						break;
				}
				throw new RuntimeException(messages[1] + tagName);
			}
			evtType = parser.next();
		} while (evtType != XmlPullParser.END_DOCUMENT);
		
		String tagName = null;
		boolean onGroupTag = false;
		boolean onFinish = false;
		
		while (!onFinish) {
			switch (evtType) {
				case XmlPullParser.END_DOCUMENT:
					throw new RuntimeException(messages[0]);
				case XmlPullParser.START_TAG:
					if (onGroupTag)
						break;
					String startTagName = parser.getName();
					if (startTagName.equals(tagItem)) {
						actionItems.readAttributes(attribs);
						break;
					}
					// unknown tags are skipped up to their end tag
					tagName = startTagName;
					onGroupTag = true;
					break;
				case XmlPullParser.END_TAG:
					String endTagName = parser.getName();
					
					if (onGroupTag && endTagName.equals(tagName)) {
						tagName = null;
						onGroupTag = false;
					}
					else if (endTagName.equals(tagItem)) {
						if (!actionItems.isAdded())
							actionItems.addToPopup();
					}
					else if (endTagName.equals(tagEnd))
						onFinish = true;
					break;
				default:
					break;
			}
			evtType = parser.next();
		}
	}
	
	/**
	 * Inflate the XML menu resource into the ActionPopup
	 * 
	 * @param resource int ID of the XML menu resource
	 * @param popup ActionPopup object into which the menu is added
	 */
	public void inflate(int resource, ActionPopup popup) {
		XmlResourceParser parser = null;
		try {
			try {
				parser = context.getResources().getLayout(resource);
				AttributeSet attrSet = Xml.asAttributeSet(parser);
				
				parseLayout(parser, attrSet, popup);
				
			} catch (XmlPullParserException e) {
				throw new InflateException(messages[2], e);
			} catch (IOException e) {
				throw new InflateException(messages[2], e);
			}
		} finally {
			if (parser != null)
				parser.close();
		}
	}
}
