// Stand-in for the obfuscated Firestore names the Kotlin code imports: e_2 is DocumentSnapshot, w_2 is QuerySnapshot.
package com.google.firebase.firestore

typealias e_2 = DocumentSnapshot
typealias w_2 = QuerySnapshot
