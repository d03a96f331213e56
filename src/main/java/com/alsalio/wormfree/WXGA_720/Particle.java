/*
 * One particle that moves by a fixed velocity and spins, shrinking and fading linearly over its
 * lifetime. ttl counts the frames left, and startingTTL keeps the first ttl, so
 * ttl/startingTTL is the fraction remaining for both size and alpha. Draw puts the optional
 * border centred behind the texture, using one static Matrix and Paint shared by every particle.
 */
package com.alsalio.wormfree.WXGA_720;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle {
	public Bitmap texture, border;
	public Vector2 position, velocity;
	public float angle, angularVelocity;
	public int color;
	public float size;
	public int ttl, startingTTL;

	public static Matrix matrix = new Matrix();
	public static Paint paint = new Paint();

	public Particle(Bitmap texture, Bitmap border, Vector2 position, Vector2 velocity, float angle, float angularVelocity, int color, float size, int ttl) {
		this.texture = texture;
		this.border = border;
		// Copies the vectors, because the emitter's location keeps moving after this particle is
		// made.
		this.position = new Vector2(position);
		this.velocity = new Vector2(velocity);
		this.angle = angle;
		this.angularVelocity = angularVelocity;
		this.color = color;
		this.size = size;
		this.ttl = ttl;
		startingTTL = ttl;
	}

	public void Update() {
		ttl--;

		position.X += velocity.X;
		position.Y += velocity.Y;
		angle += angularVelocity;
		// Overrides the size given to the constructor with a percentage: with startingTTL 20 and
		// ttl 15, size is 75, which draws at 0.75 scale; a ttl of 0 at creation makes this divide
		// by zero.
		size = (100 * ttl) / startingTTL;
	}// Update

	public void Draw(Canvas spriteBatch) {

		if (border != null) {
			// Shifts the border by half the size difference so that it sits centred on the
			// texture.
			float x = position.X - ((border.getWidth() - texture.getWidth()) / 2);
			float y = position.Y - ((border.getHeight() - texture.getHeight()) / 2);
			Vector2 origin = new Vector2(x + border.getWidth() / 2, y + border.getHeight() / 2);
			matrix.reset();
			matrix.postTranslate(x, y);
			matrix.postRotate(angle, origin.X, origin.Y);
			matrix.postScale((size / 100), (size / 100), origin.X, origin.Y);
			// Paint is reset only in this branch; the texture draw below reuses whatever state the
			// shared paint holds.
			paint.reset();
			paint.setAlpha((ttl * 255) / startingTTL);
			spriteBatch.drawBitmap(border, matrix, paint);
		}

		Vector2 origin = new Vector2(position.X + texture.getWidth() / 2, position.Y + texture.getHeight() / 2);
		matrix.reset();
		matrix.postTranslate(position.X, position.Y);
		matrix.postRotate(angle, origin.X, origin.Y);
		matrix.postScale((size / 100), (size / 100), origin.X, origin.Y);
		// With ttl 10 of 20, alpha is 127.
		paint.setAlpha((ttl * 255) / startingTTL);
		spriteBatch.drawBitmap(texture, matrix, paint);
	}// Draw

}// class
