package de.almenex.Teleprom.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {

	public Video() {
		reset();
	}

	private int status;
	private String title;
	private String thumbnail;
	private String detail;
	private int duration;
	private int rating;
	private int sequence;
	private int count;
	private String description;
	private String link;
	private String extra;

	public boolean isNextPage() {
		return (status == 20000);
	}
	
	public boolean isExtraEmpty() {
		return extra.equals("");
	}
	
	public String getDescription() {
		return description;
	}

	@Override
	@ParcelKeep
	public int describeContents() {
		return 0;
	}
	
	public int getRating() {
		return rating;
	}

	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public int getCount() {
		return count;
	}

	public int getStatus() {
		return status;
	}

	public boolean isPreviousPage() {
		return (status == 10000);
	}

	public void markPreviousPage() {
		status = 10000;
		detail = "";
	}

	public String getLink() {
		return link;
	}

	public void markNextPage() {
		status = 20000;
		detail = "";
	}

	public String getTitle() {
		return title;
	}

	public void parseJson(JSONObject jo) {
		reset();
		if (jo != null) {
			if (jo.has(encodedStrings[0]))
				try {
					status = jo.getInt(encodedStrings[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[8]))
				try {
					title = jo.getString(encodedStrings[8]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[2]))
				try {
					sequence = jo.getInt(encodedStrings[2]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[7]))
				try {
					count = jo.getInt(encodedStrings[7]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[3]))
				try {
					thumbnail = jo.getString(encodedStrings[3]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[10]))
				try {
					rating = jo.getInt(encodedStrings[10]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[6]))
				try {
					duration = jo.getInt(encodedStrings[6]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[5]))
				try {
					detail = jo.getString(encodedStrings[5]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[9]))
				try {
					description = jo.getString(encodedStrings[9]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[1]))
				try {
					link = jo.getString(encodedStrings[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[4]))
				try {
					extra = jo.getString(encodedStrings[4]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}

	@ParcelKeep
	public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

	private void reset() {
		status = -1;
		title = "";
		thumbnail = "";
		detail = "";
		duration = -1;
		rating = 0;
		sequence = -1;
		count = 0;
		description = "";
		link = "";
		extra = "";
	}

	@Override
	@ParcelKeep
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(status);
		parcel.writeString(title);
		parcel.writeString(thumbnail);
		parcel.writeString(detail);
		parcel.writeInt(duration);
		parcel.writeInt(rating);
		parcel.writeInt(sequence);
		parcel.writeInt(count);
		parcel.writeString(description);
		parcel.writeString(link);
		parcel.writeString(extra);
	}

	@ParcelKeep
	public Video(Parcel parcel) {
		status = parcel.readInt();
		title = parcel.readString();
		thumbnail = parcel.readString();
		detail = parcel.readString();
		duration = parcel.readInt();
		rating = parcel.readInt();
		sequence = parcel.readInt();
		count = parcel.readInt();
		description = parcel.readString();
		link = parcel.readString();
		extra = parcel.readString();
	}

	private static final String[] encodedStrings = new String[] {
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

	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length == 1) {
			arr[0] = (char) (arr[0] ^ 0x4E);
		}
		return arr;
	}

	private static String decodeChars(char[] chars) {
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			int k = chars[j];
			int i2;
			switch (j % 5) {
			case 0:
				i2 = 123;
				break;
			case 1:
				i2 = 6;
				break;
			case 2:
				i2 = 85;
				break;
			case 3:
				i2 = 99;
				break;
			default:
				i2 = 78;
			}
			int n = k ^ i2;
			chars[j] = (char) n;
		}
		String str = new String(chars);
		return str.intern();
	}
}
