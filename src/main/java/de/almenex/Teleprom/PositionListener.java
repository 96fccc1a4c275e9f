/*
 * Callback for a choice in an ActionPopup, passing the popup, the chosen position and an action
 * id.
 */
package de.almenex.Teleprom;

public interface PositionListener {
    void onSelected(ActionPopup actionPopup, int position, int actionId);
}
