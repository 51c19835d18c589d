/*
 * Stand-in for WCDB (com.tencent.wcdb), whose served AAR holds only Android native libraries that
 * do not load on the JVM. Its cursor is Android's.
 */
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
