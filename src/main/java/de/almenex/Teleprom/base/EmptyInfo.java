package de.almenex.Teleprom.base;

import org.json.JSONObject;

class EmptyInfo {

	private String title = "";
	private String subtitle = "";
	private String note = "";

	public void parseJson(JSONObject jo) {
	}
}
