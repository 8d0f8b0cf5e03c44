// Stand-in for Firebase Realtime Database's error (com.google.firebase.database.DatabaseError):
// getMessage() is its message.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
