// Stand-in for the Firebase Realtime Database (not served here): a node of the stand-in's tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class DatabaseReference {
    private final Object value;

    DatabaseReference(Object value) {
        this.value = value;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** Answers by a post to the main looper, as a server answer would come later. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // onCancelled is never called here, unlike the SDK when a read fails.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
    }
}
