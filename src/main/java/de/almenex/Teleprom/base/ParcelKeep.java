package de.almenex.Teleprom.base;

/** Marks the members that the Parcelable support of Video needs kept. */
public @interface ParcelKeep {
}
