/*
 * Writes prefixed log lines to standard output: each print overload turns its argument into a
 * string for print(String), which adds the prefix, and printException frames a tag, the exception
 * and its stack trace between separator lines.
 */
package com.taltavik.utilities;

public class Debug
{
    public static void print(String message)
    {
        System.out.println("<<RI_EXTENSIONS>>  " + message);
    }
    public static void print(int message)
    {
        print("" + message);
    }
    public static void print(float message)
    {
        print("" + message);
    }
    public static void print(double message)
    {
        print("" + message);
    }
    public static void print(Object message)
    {
        print("" + message);
    }

    public static void printException(String tag, Exception e)
    {
        print("=========================Exception==============================");
        print("TAG:\t" + tag);
		print("EXCEPTION:\t" + e);
		print("STACK_TRACE:\t");
		// The trace goes to standard error, not through print, so it has no prefix.
		e.printStackTrace();
        print("====================================================================");
    }
}
