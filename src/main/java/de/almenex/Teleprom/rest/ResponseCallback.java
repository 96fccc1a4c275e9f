/*
 * Listener whose single method receives a MediaCatalog instance.
 */
package de.almenex.Teleprom.rest;

public interface ResponseCallback {
    void onResponse(MediaCatalog mediaCatalog);
}
