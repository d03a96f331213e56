/*
 * Emits particles from a movable point and ages them on each call. Update adds one new particle
 * when asked, advances every particle and drops those whose ttl has run out; Draw paints the rest
 * in list order. Each new particle copies emitterLocation when it is created, so callers steer the
 * trail by changing that vector's fields between calls.
 */
package com.alsalio.wormfree.WXGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;
import java.util.Vector;

public class ParticleEngine
{
    private Random random;
    public Vector2 emitterLocation;
    private Vector particles;
    public Bitmap particleTexture;
    public Bitmap borderTexture;

    public Vector2 particleVelocity;
    public float particleAngle;
    public float particleAngularVelocity;
    public int particleColor;
    public float particleSize;
    public int particleTTL;

    public ParticleEngine(Bitmap texture,Bitmap border, Vector2 location, Vector2 velocity, float angle, float angularVelocity,int color, float size, int ttl)
    {
    	this.particleTexture = texture;
    	this.borderTexture = border;
    	// The location and velocity are stored by reference, not copied. Edits to
    	// emitterLocation's fields, such as MenuDuck makes, move where later particles start.
    	emitterLocation = location;
    	particleVelocity = velocity;
    	particleAngle = angle;
    	particleAngularVelocity = angularVelocity;
    	particleColor = color;
    	particleSize = size;
    	particleTTL = ttl;

    	particles = new Vector();
    	random = new Random();
    }

    public void Update(boolean addNewParticle)
    {
        if (addNewParticle)
        {
            int total = 1;

            for (int i = 0; i < total; i++)
            {
                particles.add(this.GenerateNewParticle());
            }
        }

        // A particle added in this call is also updated in the same pass. With particleTTL 30,
        // each particle lasts 30 calls, and steady emission keeps about 30 alive.
        for (int index = 0; index < particles.size(); index++)
        {
        	Particle tempParticle = (Particle)particles.elementAt(index);
            tempParticle.Update();
            if (tempParticle.ttl <= 0)
            {
                particles.removeElementAt(index);
                // Stepping back after removal keeps the particle shifted into this slot from being
                // skipped.
                index--;
            }
        }
    }

    private Particle GenerateNewParticle()
    {

        return new Particle(particleTexture, borderTexture, emitterLocation, particleVelocity, particleAngle,
            particleAngularVelocity, particleColor, particleSize, particleTTL);
    }


    public void Draw(Canvas spriteBatch)
    {
        for (int index = 0; index < particles.size(); index++)
        {
        	((Particle)particles.elementAt(index)).Draw(spriteBatch);
        }
    }
    public void empty(){
    	particles.removeAllElements();
    }
}
