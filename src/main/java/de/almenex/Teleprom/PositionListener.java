package de.almenex.Teleprom;

public interface PositionListener {
    void onSelected(ActionPopup actionPopup, int first, int second);
}
