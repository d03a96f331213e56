/*
 * Draws text as bitmap glyphs loaded from assets/font. The constructor fills the static glyph
 * table, and the static methods map characters to glyphs and draw them side by side. getFontString
 * and drawFont share the static result buffer and msgLength, so each call overwrites what the
 * previous call built.
 */
package com.alsalio.wormfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class MyFont {
	/**
	 * Has 50 slots, of which only indices 0 to 40 are filled.
	 */
	public static Bitmap[] myFonts;
	/**
	 * Set by getFontString and read by drawFont as the count of valid entries in result.
	 */
	public static int msgLength;
	/**
	 * A reused buffer of 100 glyphs, so a message must be at most 100 characters. Entries past
	 * msgLength still hold glyphs from earlier calls.
	 */
	public static Bitmap[] result;

	/**
	 * Fills static fields, so a single construction serves all later static calls. It loads
	 * through the context-free ImageSet.loadImage, which reads GameMIDlet.instance.
	 */
	public MyFont(Context context) {

		msgLength = 1;
		try {
			// Layout: 0 to 25 hold a to z, 26 to 34 hold the digits 1 to 9, 35 holds 0, and 36 to
			// 40 hold space, dot, colon, question mark and dash.
			myFonts = new Bitmap[50];
			result = new Bitmap[100];

			myFonts[0] = ImageSet.loadImage("font/a.png");
			myFonts[1] = ImageSet.loadImage("font/b.png");
			myFonts[2] = ImageSet.loadImage("font/c.png");
			myFonts[3] = ImageSet.loadImage("font/d.png");
			myFonts[4] = ImageSet.loadImage("font/e.png");
			myFonts[5] = ImageSet.loadImage("font/f.png");
			myFonts[6] = ImageSet.loadImage("font/g.png");
			myFonts[7] = ImageSet.loadImage("font/h.png");
			myFonts[8] = ImageSet.loadImage("font/i.png");
			myFonts[9] = ImageSet.loadImage("font/j.png");
			myFonts[10] = ImageSet.loadImage("font/k.png");
			myFonts[11] = ImageSet.loadImage("font/l.png");
			myFonts[12] = ImageSet.loadImage("font/m.png");
			myFonts[13] = ImageSet.loadImage("font/n.png");
			myFonts[14] = ImageSet.loadImage("font/o.png");
			myFonts[15] = ImageSet.loadImage("font/p.png");
			myFonts[16] = ImageSet.loadImage("font/q.png");
			myFonts[17] = ImageSet.loadImage("font/r.png");
			myFonts[18] = ImageSet.loadImage("font/s.png");
			myFonts[19] = ImageSet.loadImage("font/t.png");
			myFonts[20] = ImageSet.loadImage("font/u.png");
			myFonts[21] = ImageSet.loadImage("font/v.png");
			myFonts[22] = ImageSet.loadImage("font/w.png");
			myFonts[23] = ImageSet.loadImage("font/x.png");
			myFonts[24] = ImageSet.loadImage("font/y.png");
			myFonts[25] = ImageSet.loadImage("font/z.png");
			myFonts[26] = ImageSet.loadImage("font/1.png");
			myFonts[27] = ImageSet.loadImage("font/2.png");
			myFonts[28] = ImageSet.loadImage("font/3.png");
			myFonts[29] = ImageSet.loadImage("font/4.png");
			myFonts[30] = ImageSet.loadImage("font/5.png");
			myFonts[31] = ImageSet.loadImage("font/6.png");
			myFonts[32] = ImageSet.loadImage("font/7.png");
			myFonts[33] = ImageSet.loadImage("font/8.png");
			myFonts[34] = ImageSet.loadImage("font/9.png");
			myFonts[35] = ImageSet.loadImage("font/0.png");
			myFonts[36] = ImageSet.loadImage("font/space.png");
			myFonts[37] = ImageSet.loadImage("font/dot.png");
			myFonts[38] = ImageSet.loadImage("font/colon.png");
			myFonts[39] = ImageSet.loadImage("font/qu.png");
			myFonts[40] = ImageSet.loadImage("font/-.png");

		} catch (Exception e) {
			System.out.println("Error:asd834" + e);
		}

	}

	public static Bitmap[] getFontString(String msg) {
		msgLength = msg.length();

		for (int i = 0; i < msg.length(); i++) {
			result[i] = getImage(msg.charAt(i));
		}
		return result;
	}

	public static Bitmap getImage(char ch) {
		// Letters match regardless of case. Any character with no glyph falls through to index 39,
		// the same glyph as '?'.
		switch (ch) {
		case 'A':
		case 'a':
			return myFonts[0];

		case 'B':
		case 'b':
			return myFonts[1];

		case 'C':
		case 'c':
			return myFonts[2];

		case 'D':
		case 'd':
			return myFonts[3];

		case 'E':
		case 'e':
			return myFonts[4];

		case 'F':
		case 'f':
			return myFonts[5];

		case 'G':
		case 'g':
			return myFonts[6];

		case 'H':
		case 'h':
			return myFonts[7];

		case 'I':
		case 'i':
			return myFonts[8];

		case 'J':
		case 'j':
			return myFonts[9];

		case 'K':
		case 'k':
			return myFonts[10];

		case 'L':
		case 'l':
			return myFonts[11];

		case 'M':
		case 'm':
			return myFonts[12];

		case 'N':
		case 'n':
			return myFonts[13];

		case 'O':
		case 'o':
			return myFonts[14];

		case 'P':
		case 'p':
			return myFonts[15];

		case 'Q':
		case 'q':
			return myFonts[16];

		case 'R':
		case 'r':
			return myFonts[17];

		case 'S':
		case 's':
			return myFonts[18];

		case 'T':
		case 't':
			return myFonts[19];

		case 'U':
		case 'u':
			return myFonts[20];

		case 'V':
		case 'v':
			return myFonts[21];

		case 'W':
		case 'w':
			return myFonts[22];

		case 'X':
		case 'x':
			return myFonts[23];

		case 'Y':
		case 'y':
			return myFonts[24];

		case 'Z':
		case 'z':
			return myFonts[25];

		case '1':
			return myFonts[26];
		case '2':
			return myFonts[27];
		case '3':
			return myFonts[28];
		case '4':
			return myFonts[29];
		case '5':
			return myFonts[30];
		case '6':
			return myFonts[31];
		case '7':
			return myFonts[32];
		case '8':
			return myFonts[33];
		case '9':
			return myFonts[34];
		case '0':
			return myFonts[35];
		case ' ':
			return myFonts[36];
		case '.':
			return myFonts[37];
		case ':':
			return myFonts[38];
		case '?':
			return myFonts[39];
		case '-':
			return myFonts[40];
		default:
			return myFonts[39];
		}
	}

	/**
	 * Estimates width as a fixed per-character size for the screen class, not from real glyph
	 * widths. For example, "SCORE" on HVGA gives 5*13 = 65. An unrecognised deviceType returns 20
	 * whatever the length.
	 */
	public static int stringWidth(String str) {
		int width = 20;
		if (GameMIDlet.deviceType == GameMIDlet.WVGA_SCREEN)
			width = 20*str.length();
		else if (GameMIDlet.deviceType == GameMIDlet.WVGA_854_SCREEN)
			width = 20*str.length();
		else if (GameMIDlet.deviceType == GameMIDlet.QVGA_SCREEN)
			width = 10*str.length();
		else if (GameMIDlet.deviceType == GameMIDlet.HVGA_SCREEN)
			width = 13*str.length();
		else if (GameMIDlet.deviceType == GameMIDlet.WXGA_720_SCREEN)
			width = 27*str.length();
		else if (GameMIDlet.deviceType == GameMIDlet.WXGA_SCREEN)
			width = 27*str.length();

		return width;
	}

	/**
	 * Uses the height of the 'a' glyph, so the constructor must have run.
	 */
	public static int stringHeight() {
		return myFonts[0].getHeight();
	}

	/**
	 * Each glyph is placed after the previous one's real width plus a 1-pixel gap. For example,
	 * glyphs 12 and 10 wide put the third glyph at x+24.
	 */
	public static void drawFont(Canvas g, String string, int x, int y) {
		Bitmap[] msgFont = MyFont.getFontString(string);
		int space = 0;
		for (int j = 0; j < MyFont.msgLength; j++) {
			g.drawBitmap(msgFont[j], x+space, y, null);
			space = space + msgFont[j].getWidth() + 1;
		}
	}

}
