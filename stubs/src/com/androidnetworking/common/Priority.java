/* Stand-in for Fast Android Networking's request priority; this stand-in runs every request at once. */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
