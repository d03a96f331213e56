/*
 * A single fading particle. Update moves, spins and shrinks it once per tick, and Draw renders an
 * optional border and then the texture through a static Matrix and Paint shared by every particle.
 * Its life ends when ttl reaches zero, which the owning engine checks.
 */
package com.alsalio.wormfree.WXGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle
{
	public Vector2 position;
	public Vector2 velocity;
	public float angle;
	public float angularVelocity;
	public int color;
	public float size;
	public int ttl;
	public int startingTTL;

	public Bitmap texture;
	public Bitmap border;

	public static Matrix matrix = new Matrix();
	public static Paint paint = new Paint();
	public Particle(Bitmap texture,Bitmap border, Vector2 position, Vector2 velocity, float angle, float angularVelocity, int color, float size, int ttl)
	{
	    this.texture = texture;
	    this.border = border;
	    // The copies keep the spawn point fixed even though the emitter location passed in is
	    // changed on later ticks.
	    this.position = new Vector2(position);//copy the vector
	    this.velocity = new Vector2(velocity);
	    this.angle = angle;
	    this.angularVelocity = angularVelocity;
	    this.color = color;
	    this.size = size;
	    this.ttl = ttl;
	    // startingTTL keeps the initial ttl as the divisor for both size and alpha, so ttl must
	    // be above zero.
	    this.startingTTL = ttl;
	}

	public void Update()
	{
	    ttl--;

	    position.X+= velocity.X;
	    position.Y+= velocity.Y;
	    angle+= angularVelocity;
	    // Size becomes the percent of life left, overwriting the size passed in. With a starting
	    // ttl of 20, the first update gives 19*100/20 = 95, a scale of 0.95.
	    size=ttl*100/startingTTL;
	    
	}

	public void Draw(Canvas spriteBatch)
	{
		if(border!=null){
		    // The border is shifted by half the size difference so it sits centred behind the
		    // texture.
		    float x = position.X - (border.getWidth() - texture.getWidth()) / 2;
		    float y = position.Y - (border.getHeight() - texture.getHeight()) / 2;
		    Vector2 origin = new Vector2(
		    		border.getWidth() / 2 + x,
		    		border.getHeight() / 2 + y);
		    matrix.reset();
		    matrix.postTranslate(x, y);
		    matrix.postRotate(angle, origin.X, origin.Y);
		    matrix.postScale(size  / 100, size  / 100, origin.X, origin.Y);
			paint.reset();
	    	paint.setAlpha(ttl*255/startingTTL);
	    	spriteBatch.drawBitmap(border, matrix, paint);
		}
	    
	    Vector2 origin = new Vector2(
	    		position.X + texture.getWidth() / 2, 
	    		position.Y + texture.getHeight() / 2);
	    // Rotation and scaling both pivot on the texture's centre, so the particle shrinks in
	    // place. At ttl 19 of 20, alpha is 19*255/20 = 242.
	    matrix.reset();
	    matrix.postTranslate(position.X, position.Y);
	    matrix.postRotate(angle, origin.X, origin.Y);
	    matrix.postScale(size  / 100, size  / 100, origin.X, origin.Y);
	    
	    // fade out with remaining lifetime
	    paint.setAlpha(ttl*255/startingTTL);
	    spriteBatch.drawBitmap(texture, matrix, paint);
	    
	}

}
