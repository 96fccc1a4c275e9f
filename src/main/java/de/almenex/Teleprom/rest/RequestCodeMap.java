/*
 * Builds a second ordinal-indexed table that gives RequestType constants codes 1 to 16, numbered
 * differently from ExtendedRequestCodeMap and with SETTINGS_GET added. The table is filled once,
 * when the class is first loaded. Any constant left unassigned keeps code 0.
 */
package de.almenex.Teleprom.rest;

import de.almenex.Teleprom.RequestType;

class RequestCodeMap {
    static final int[] codeByCommand;
    static {
        // Every ordinal gets a slot so lookups never go out of bounds; only the sixteen constants
        // below get a nonzero value.
        codeByCommand = new int[RequestType.values().length];

        // ordinal indexed array for cases
        try {
            // Each assignment has its own try, so a RequestType constant missing at runtime skips
            // just its own entry and the rest still load.
            codeByCommand[RequestType.LOGIN.ordinal()] = 1;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.LOGOUT.ordinal()] = 2;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_SET_PARENT_CODE.ordinal()] = 3;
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
            codeByCommand[RequestType.URL_RADIO.ordinal()] = 9;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.EPG.ordinal()] = 10;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.SETTINGS_GET.ordinal()] = 11;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.FAVORITES_GET.ordinal()] = 12;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 13;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.VOD_MOVIES_GENRE.ordinal()] = 14;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.VOD_FILM_URL.ordinal()] = 15;
        } catch(NoSuchFieldError ignored) {}
        try {
            codeByCommand[RequestType.EPG_CURRENT.ordinal()] = 16;
        } catch(NoSuchFieldError ignored) {}
    }


}
