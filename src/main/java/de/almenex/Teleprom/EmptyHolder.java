/*
 * A public final class with no fields, constructors or methods.
 */
package de.almenex.Teleprom;

public final class EmptyHolder
{
}
