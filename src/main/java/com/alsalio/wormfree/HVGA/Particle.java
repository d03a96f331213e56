/*
 * Holds one particle's motion and fading, and paints it. ParticleEngine builds each particle from
 * its emitter settings, calls Update once per tick, and drops it when ttl reaches 0. Size and
 * alpha both shrink linearly with the remaining ttl.
 */
package com.alsalio.wormfree.HVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle {
	public Vector2 position;
	public Vector2 velocity;
	public float angle;
	public float angularVelocity;
	public int color;
	public float size;
	public int ttl; // time to live
	/**
	 * Set to the initial ttl and used as the divisor for size and alpha, so the starting ttl must
	 * be positive.
	 */
	public int startingTTL;
	
	public	Bitmap texture;
	public	Bitmap border;
	
	/**
	 * Shared by every particle; Draw resets the matrix before each use.
	 */
	public static Matrix matrix = new Matrix();
	public static Paint paint = new Paint();


	public Particle(Bitmap texture, Bitmap border, Vector2 position, Vector2 velocity, float angle, float angularVelocity, int color, float size, int ttl){
		this.texture = texture;
		this.border = border;
		// Fresh Vector2 instances, so moving this particle does not change the emitter's location
		// object.
		this.position = new Vector2(position);
		this.velocity = new Vector2(velocity);
		this.angle = angle;
		this.angularVelocity = angularVelocity;
		this.color = color;
		this.size = size;
		this.ttl = ttl;
		this.startingTTL = ttl;
	}

	public void Update() {
		ttl--;

		position.X += velocity.X;
		position.Y += velocity.Y;

		angle += angularVelocity;
		// Integer maths: with startingTTL 30 and ttl 15, size becomes 50, which Draw turns into
		// a scale of 0.5.
		size = ttl * 100 / startingTTL;
	}
	
	public	void	Draw(Canvas spriteBatch){
		if (border != null) {
			// The border is centred on the texture; a 20-wide border around a 16-wide texture
			// starts 2 pixels further left.
			float x = position.X - (border.getWidth() - texture.getWidth()) / 2;
			float y = position.Y - (border.getHeight() - texture.getHeight()) / 2;
			Vector2 origin = new Vector2(x + border.getWidth() / 2, y + border.getHeight() / 2);
			
			matrix.reset();
			matrix.postTranslate(x, y);
			matrix.postRotate(angle, origin.X, origin.Y);
			// Translate, then rotate and scale about the image centre, so the particle spins and
			// shrinks in place.
			matrix.postScale(size/100.0f,size/100.0f, origin.X, origin.Y);
			paint.reset();
			paint.setAlpha(ttl * 255 / startingTTL);

			spriteBatch.drawBitmap(border, matrix, paint);
		}

		Vector2 origin = new Vector2(position.X + texture.getWidth() / 2, position.Y + texture.getHeight() / 2);
		
		matrix.reset();
		matrix.postTranslate(position.X, position.Y);
		matrix.postRotate(angle, origin.X, origin.Y);
		matrix.postScale(size/100.0f,size/100.0f, origin.X, origin.Y);
		// Same fade as the border: ttl 15 of 30 gives alpha 127.
		paint.setAlpha(ttl * 255 / startingTTL);
		
		spriteBatch.drawBitmap(texture, matrix, paint);
		
	}

}
