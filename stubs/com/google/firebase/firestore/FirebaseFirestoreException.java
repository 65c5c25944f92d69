// Stand-in for Firebase Firestore's FirebaseFirestoreException: a failed read or update.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) { super(message); }
}
