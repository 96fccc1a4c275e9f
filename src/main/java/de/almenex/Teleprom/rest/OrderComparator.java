/*
 * Sorts PageInfo objects in ascending order of getLevel(), so lower levels come first and equal
 * levels compare as 0.
 */
package de.almenex.Teleprom.rest;

import de.almenex.Teleprom.base.PageInfo;

import java.util.Comparator;

/**
  * comparator ordering by level
  */
 public class OrderComparator implements Comparator<PageInfo> {

     final MediaCatalog parent;

     public OrderComparator(MediaCatalog parent) {
         this.parent = parent;
     }

     @Override
     public int compare(PageInfo pageInfo1, PageInfo pageInfo2) {
         return Integer.valueOf(pageInfo1.getLevel()).compareTo(pageInfo2.getLevel());
     }
}
