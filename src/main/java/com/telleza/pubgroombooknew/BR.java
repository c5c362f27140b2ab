/*
 * Holds one public integer constant, _all, fixed at zero.
 */
package com.telleza.pubgroombooknew;

public class BR {
  public static final int _all = 0;
}
