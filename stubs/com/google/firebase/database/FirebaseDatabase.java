// Stand-in for the Firebase Realtime Database (not served here): the tree is the JSON file named by the system property "firebase.database.file".
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseDatabase {
    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    /** Reads the file on every call; no property or no file gives an empty tree. */
    public static FirebaseDatabase getInstance() {
        // Each call builds a separate tree, unlike the SDK, which returns one shared instance.
        String path = System.getProperty("firebase.database.file");
        if (path == null || !new File(path).isFile()) {
            return new FirebaseDatabase(new JSONObject());
        }
        try {
            return new FirebaseDatabase(new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }
}
