/*
 * One short-lived particle that moves, spins, shrinks and fades a little on each Update. Draw
 * paints it with an optional border image behind its texture. ttl counts down, and its starting
 * value, kept in startingTTL, scales both size and alpha, so ttl must be positive when the
 * particle is made.
 */
package com.alsalio.wormfree.WVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle
{

    //These are public for easy access by your emitter.
    public Vector2 position;    //This is not readonly, so you will need to control
                                //The position of a particle when you create it.

    public Vector2 velocity;
    public float angle;
    public float angularVelocity;
    public int color;
    public float size;
    public int ttl;

    public Bitmap texture;
    public Bitmap border;

    public int startingTTL;
    /**
     * Shared by every particle, and each Draw resets the matrix before building its transform.
     */
    public static Matrix matrix = new Matrix();
    public static Paint paint = new Paint();

    public Particle(Bitmap texture,
                    Bitmap border,
                    Vector2 position,
                    Vector2 velocity,
                    float angle,
                    float angularVelocity,
                    int color,
                    float size,
                    int ttl)
    {
        this.texture = texture;
        this.border = border;
        // The particle gets its own Vector2 objects rather than holding the emitter's, so later
        // moves of the emitter's location do not move it.
        this.position = new Vector2(position);
        this.velocity = new Vector2( velocity );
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
        // size becomes the percentage of life left and replaces the constructor's value. With a
        // starting ttl of 20, after 5 updates ttl is 15 and size is 75.
        size = ttl*100/startingTTL;
    }


    public void Draw(Canvas spriteBatch)
    {
        //This will make the texture stay centered on its position.
        if(border!=null)
        {
        // Shifts the border so it sits centred on the texture. A 20-pixel border over a 10-pixel
        // texture starts 5 pixels to the left.
        float posX = position.X
        - ( (border.getWidth() - texture.getWidth()) / 2 );

        float posY = position.Y
        - ( ( border.getHeight() - texture.getHeight()) / 2 );

        //origin is the middle of the border.
        Vector2 borderOrigin  = new Vector2( posX + border.getWidth()/2, posY + border.getHeight()/2 );

            matrix.reset();
            matrix.postTranslate(posX, posY);
            matrix.postRotate(angle, borderOrigin.X, borderOrigin.Y);
            matrix.postScale(size/100, size/100, borderOrigin.X, borderOrigin.Y);
            paint.reset();
            // Alpha falls with ttl in the same ratio: 15 of 20 gives 15*255/20 = 191.
            paint.setAlpha((ttl*255)/startingTTL);
            spriteBatch.drawBitmap(border, matrix, paint);
        }

        Vector2 particleOrigin  = new Vector2( position.X + texture.getWidth()/2, position.Y + texture.getHeight()/2 );

        matrix.reset();
        matrix.postTranslate(position.X, position.Y);

        matrix.postRotate(angle, particleOrigin.X, particleOrigin.Y);

        matrix.postScale(size/100, size/100, particleOrigin.X, particleOrigin.Y);

        paint.setAlpha((ttl*255)/startingTTL);

        spriteBatch.drawBitmap(texture, matrix, paint);
    }


}
