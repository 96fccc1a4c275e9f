/*
 * Holds one video's metadata parsed from JSON and passes it between Android components as a
 * Parcelable. parseJson resets every field to its default and then fills each one whose key is
 * present. Two id values act as markers: markPreviousPage and markNextPage set id to 10000 or
 * 20000 and clear the cover URL, and isPreviousPage and isNextPage test for them. writeToParcel
 * and the Parcel constructor must keep the same field order, because the parcel holds only values
 * and no names.
 */
package de.almenex.Teleprom.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {

	public Video() {
		reset();
	}

	private int id;
	private String title;
	private String genre;
	private String coverUrl;
	private int duration;
	private int rating;
	private int sequence;
	private int year;
	private String description;
	private String country;
	private String extra;

	public boolean isNextPage() {
		return (id == 20000);
	}
	
	/**
	 * reset sets extra to an empty string, so a parsed video without that key reports true here.
	 */
	public boolean isExtraEmpty() {
		return extra.equals("");
	}
	
	public String getDescription() {
		return description;
	}

	@Override
	@ParcelKeep
	public int describeContents() {
		// Zero tells Android the parcel holds no special objects such as file descriptors.
		return 0;
	}
	
	public int getRating() {
		return rating;
	}

	public String getGenre() {
		return genre;
	}
	
	public String getCoverUrl() {
		return coverUrl;
	}
	
	public int getYear() {
		return year;
	}

	public int getId() {
		return id;
	}

	public boolean isPreviousPage() {
		return (id == 10000);
	}

	/**
	 * Clearing coverUrl leaves the marker entry with no image to load; title and the other fields
	 * keep whatever they held.
	 */
	public void markPreviousPage() {
		id = 10000;
		coverUrl = "";
	}

	public String getCountry() {
		return country;
	}

	public void markNextPage() {
		id = 20000;
		coverUrl = "";
	}

	public String getTitle() {
		return title;
	}

	public void parseJson(JSONObject jo) {
		reset();
		if (jo != null) {
			// Key index 0 holds the id; the rest map as title 8, sequence 2, year 7, genre 3,
			// rating 10, duration 6, cover 5, description 9, country 1 and extra 4.
			if (jo.has(encodedStrings[0]))
				try {
					id = jo.getInt(encodedStrings[0]);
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
					year = jo.getInt(encodedStrings[7]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[3]))
				try {
					genre = jo.getString(encodedStrings[3]);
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
					coverUrl = jo.getString(encodedStrings[5]);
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
					country = jo.getString(encodedStrings[1]);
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

	/**
	 * Android looks up this static CREATOR field to rebuild Video objects from a parcel; here it
	 * is a VideoCreator instance.
	 */
	@ParcelKeep
	public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

	private void reset() {
		// -1 marks an unknown id, duration or sequence, rating and year start at 0, and every
		// string starts empty.
		id = -1;
		title = "";
		genre = "";
		coverUrl = "";
		duration = -1;
		rating = 0;
		sequence = -1;
		year = 0;
		description = "";
		country = "";
		extra = "";
	}

	@Override
	@ParcelKeep
	public void writeToParcel(Parcel parcel, int flags) {
		// The order id, title, genre, coverUrl, duration, rating, sequence, year, description,
		// country, extra is the order the Parcel constructor reads, so a new field must go in at
		// the same place in both.
		parcel.writeInt(id);
		parcel.writeString(title);
		parcel.writeString(genre);
		parcel.writeString(coverUrl);
		parcel.writeInt(duration);
		parcel.writeInt(rating);
		parcel.writeInt(sequence);
		parcel.writeInt(year);
		parcel.writeString(description);
		parcel.writeString(country);
		parcel.writeString(extra);
	}

	@ParcelKeep
	public Video(Parcel parcel) {
		// reset is not called here; every field comes from the parcel in exactly the order
		// writeToParcel wrote them.
		id = parcel.readInt();
		title = parcel.readString();
		genre = parcel.readString();
		coverUrl = parcel.readString();
		duration = parcel.readInt();
		rating = parcel.readInt();
		sequence = parcel.readInt();
		year = parcel.readInt();
		description = parcel.readString();
		country = parcel.readString();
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

	/**
	 * Position j is XORed with the key at j % 5, so a char at index 3 uses 99 and one at index 8
	 * does too.
	 */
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
