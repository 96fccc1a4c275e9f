/*
 * Builds a lookup table from each RequestType ordinal to a small case number from 1 to 27, read by
 * JsonRequestTask.onPreExecute to choose a progress message and whether to show a dialog. Related
 * commands share neighbouring numbers so the switch can group them, for example 4 to 7 for channel
 * and radio lists and 19 to 25 for the settings setters. The table is filled once, in the static
 * initializer, the first time the class is loaded.
 */
package de.almenex.Teleprom.rest;

import de.almenex.Teleprom.RequestType;

class ExtendedRequestCodeMap {
    /**
     * Indexed by RequestType ordinal; any constant not assigned below keeps the default 0, which
     * matches no case in the switch that reads it.
     */
    static final int[] codeByCommand;
    static {
        // Sized from values() so every ordinal is a valid index, including constants that get no
        // code here.
        codeByCommand = new int[RequestType.values().length];

        // ordinal indexed array for cases
        try {
            // Each assignment has its own try so a NoSuchFieldError from one missing RequestType
            // constant skips only that entry and the rest of the table is still filled.
            codeByCommand[RequestType.LOGIN.ordinal()] = 1;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.EPG_CURRENT.ordinal()] = 2;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_INTERFACE_LANGUAGE.ordinal()] = 3;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.CHANNEL_LIST.ordinal()] = 4;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.UPDATE_CHANNEL_LIST.ordinal()] = 5;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.RADIO_LIST.ordinal()] = 6;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.UPDATE_RADIO_LIST.ordinal()] = 7;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.URL.ordinal()] = 8;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.VOD_FILM_URL.ordinal()] = 9;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.URL_RADIO.ordinal()] = 10;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.EPG.ordinal()] = 11;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.LOGOUT.ordinal()] = 12;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.FAVORITES_GET.ordinal()] = 13;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_GET_BITRATE.ordinal()] = 14;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_GET_CACHING.ordinal()] = 15;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_GET_STREAM_SERVER.ordinal()] = 16;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_GET_TIMESHIFT.ordinal()] = 17;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_GET_TIMEZONE.ordinal()] = 18;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_BITRATE.ordinal()] = 19;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_CACHING.ordinal()] = 20;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_STREAM_SERVER.ordinal()] = 21;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_TIMESHIFT.ordinal()] = 22;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_TIMEZONE.ordinal()] = 23;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_PARENT_CODE.ordinal()] = 24;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_MULTIPLE.ordinal()] = 25;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 26;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.VOD_MOVIES_GENRE.ordinal()] = 27;
        } catch(NoSuchFieldError ignored) {}

    }


}
