// Stand-in for ObjectBox's Transaction (only named by generated cursors; the stand-in store has no native transactions).
package io.objectbox;

public class Transaction {
}
