/*
 * Holds one particle's texture, optional border, position, velocity, rotation and remaining
 * lifetime. Each Update advances it by one step, and Draw paints it with a transform built around
 * its centre. Size and alpha both fall in step with ttl against the starting ttl, so the particle
 * fades and shrinks to nothing as it dies. The matrix and paint are static and reset on each draw,
 * so drawing must stay on one thread.
 */
package com.alsalio.wormfree.WVGA_854;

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
    public int ttl;
    public int startingTTL;
	
	public static Matrix matrix=new Matrix();
	public static Paint paint=new Paint();

    public Particle(Bitmap texture,Bitmap border, Vector2 position, Vector2 velocity,float angle, float angularVelocity, int color, float size, int ttl)
    {
        this.texture = texture;
		this.border = border;
        // New Vector2 objects are built from the arguments rather than storing the arguments
        // themselves, because Update changes position in place.
        this.position = new Vector2(position);
        this.velocity = new Vector2(velocity);
        this.angle = angle;
        this.angularVelocity = angularVelocity;
        this.color = color;
        this.size = size;
        this.ttl = ttl;
		// startingTTL keeps the first ttl as the divisor for size and alpha, so a ttl of 0 makes
		// those integer divisions throw.
		startingTTL = ttl;
    }

    public void Update()
    {
        // With startingTTL 20, after 5 updates ttl is 15, so size becomes 75 and alpha
        // (15*255)/20 = 191.
        ttl--;
        position.X += velocity.X;
        position.Y += velocity.Y;
        angle += angularVelocity;
        // shrink in proportion to remaining lifetime
        size = (ttl*100)/startingTTL;
    }

    public void Draw(Canvas spriteBatch)
    {
		if(border!=null)
		{
			// The border is moved by half its extra width and height so it sits centred over the
			// texture.
			float x = position.X-(border.getWidth()-texture.getWidth())/2;
        	float y = position.Y-(border.getHeight()-texture.getHeight())/2;
        	Vector2 origin = new Vector2(border.getWidth() / 2+x, border.getHeight() / 2+y);
        	matrix.reset();
        	matrix.postTranslate(x, y);
        	matrix.postRotate(angle,origin.X,origin.Y);
        	// Scaling comes after rotation about the same centre, with size read as a percentage.
        	matrix.postScale(size/100,size/100,origin.X,origin.Y);
			// Only the border path resets paint; the texture draw below just sets alpha on the
			// same shared paint.
			paint.reset();
        	paint.setAlpha((ttl*255)/startingTTL);
        	spriteBatch.drawBitmap(border, matrix,paint);
		}
		
		Vector2 origin = new Vector2(position.X + texture.getWidth() / 2, position.Y + texture.getHeight() / 2);
        matrix.reset();
        matrix.postTranslate(position.X, position.Y);
        matrix.postRotate(angle,origin.X,origin.Y);
        matrix.postScale(size/100,size/100,origin.X,origin.Y);
        paint.setAlpha((ttl*255)/startingTTL);
        spriteBatch.drawBitmap(texture, matrix,paint);
    }
}
