package com.velvovik.piex;

/**
 * Static class that builds debug log messages
 */
public final class Log
{
	public static String	TAG	= "VTP";

	public static void logString(String message)
	{
		// The prefixed message is built but not written anywhere.
		String msg = "String: " + message;
	}

	public static void logNote(String message)
	{
		String msg = "Note: ------------------------------------------------------------------ " + message;
	}
}
