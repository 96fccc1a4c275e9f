/*
 * One element of PageGroup's item list: PageGroup.load makes one per array entry and passes it to
 * parseJson.
 */
package de.almenex.Teleprom.base;

import org.json.JSONObject;

public class PageItem {

	private String title = "";
	private String validUntil = "";
	private String note = "";

	public void parseJson(JSONObject jo) {
	}

	public String getTitle() {
		return title;
	}

	public String getValidUntil() {
		return validUntil;
	}
}
