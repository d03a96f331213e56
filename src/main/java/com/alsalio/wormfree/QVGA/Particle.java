/*
 * Holds one particle's state and draws it shrinking and fading over its lifetime. Update moves and
 * spins it one step and recomputes size as the percentage of lifetime left. Draw renders an
 * optional border bitmap behind the texture. Both are rotated and scaled about their centers, with
 * alpha tied to the same remaining lifetime.
 */
package com.alsalio.wormfree.QVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle
{
	public Bitmap texture;
    public Bitmap border;
	public Vector2 position;
	public Vector2 velocity;
	public float angle;
	public float angularVelocity;
	public int color;
	public float size;
	/**
	 * Frames left to live; startingTTL keeps the starting value and is the divisor for size and
	 * alpha, so ttl must be nonzero when constructed.
	 */
	public int ttl;
	public int startingTTL;
	
	/**
	 * One matrix and paint are shared by all particles and rebuilt on every draw, so no particle
	 * keeps drawing state between calls.
	 */
	public static Matrix matrix = new Matrix();
	public static Paint paint = new Paint();
	
	public Particle(Bitmap texture, Bitmap border, Vector2 position, Vector2 velocity,
		float angle, float angularVelocity, int color, float size, int ttl)
	{
		this.texture = texture;
                this.border = border;
		this.position = new Vector2(position);
		this.velocity = new Vector2(velocity);
		this.angle = angle;
		this.angularVelocity = angularVelocity;
		this.color = color;
		this.size = size;
		this.ttl = ttl;
		this.startingTTL = ttl;
	}

	public void Update()
	{
		ttl--;
		position.X += velocity.X;
		position.Y += velocity.Y;
		angle += angularVelocity;
                // Integer arithmetic: with a starting ttl of 30, after one update ttl is 29 and
                // size becomes 2900 / 30 = 96.
                size = (ttl*100)/startingTTL;
	}
	
	public void Draw(Canvas spriteBatch)
	{
            if(border!=null){
            
                // Shifts the border by half the size difference so it sits centered behind the
                // texture.
                float x = position.X - (border.getWidth() - texture.getWidth()) / 2;
                float y = position.Y - (border.getHeight() - texture.getHeight()) / 2;

                // Center of the rectangle - used for scaling and rotation
                Vector2 origin =  new Vector2(x + border.getWidth() / 2, y + border.getHeight() / 2);
                matrix.reset();
                matrix.postTranslate(x, y);
                matrix.postRotate(angle, origin.X, origin.Y);
                // Each bitmap is scaled by size/100 about its center, so shrinking does not move
                // it.
                matrix.postScale(size/100f, size/100f , origin.X, origin.Y);

                paint.reset();
                paint.setAlpha(ttl*255/startingTTL);

                spriteBatch.drawBitmap(border, matrix, paint);
            
        }
            
		// Center of the rectangle - used for scaling and rotation
		Vector2 origin = new Vector2(position.X + texture.getWidth() / 2, position.Y + texture.getHeight() / 2);
		matrix.reset();
		matrix.postTranslate(position.X, position.Y);
		matrix.postRotate(angle, origin.X, origin.Y);
		// scaling about the center of an image does not cause a change of position
		matrix.postScale(size/100f, size/100f, origin.X, origin.Y);
	
		// At ttl 29 of 30 the alpha is 29 * 255 / 30 = 246, falling to 0 as ttl does.
		paint.setAlpha(ttl*255/startingTTL);
		spriteBatch.drawBitmap(texture, matrix, paint);
	}

}
