package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's ValueEventListener: gets the whole value at a path on attach and after each change. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
