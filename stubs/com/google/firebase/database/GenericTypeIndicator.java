package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's GenericTypeIndicator: an anonymous subclass names the generic type DataSnapshot.getValue reads into. */
public abstract class GenericTypeIndicator<T> {
}
