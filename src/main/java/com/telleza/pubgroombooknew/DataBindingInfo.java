/*
 * Declares an empty public class with no fields or methods.
 */
package com.telleza.pubgroombooknew;

public class DataBindingInfo {
}
