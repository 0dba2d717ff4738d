/*
 * Package-private value holder with no behaviour, filled field by field.
 */
package com.google.psoffers;

/** An app package: its label, package name and version. */
final class AppInfo {
	String label;
	String packageName;
	int versionCode;
}
