/*
 * Emits and animates particles from one shared template. Each Update with add set to true creates
 * one Particle from the current emitter fields, then advances every particle and drops those whose
 * ttl has reached zero. Draw paints the particles in the order they were added. Callers move the
 * emitter by writing to emitterLocation between updates, as MenuDuck does.
 */
package com.alsalio.wormfree.WVGA_854;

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
    public float particleAngle;
    public Vector2 particleVelocity;
    public float particleAngularVelocity;
    public int particleColor;
    public float particleSize;
    public int particleTTL;

    public ParticleEngine(Bitmap texture,Bitmap border,Vector2 location, Vector2 velocity, float pAngle, float pAngularVelocity, int pColor,float pSize, int pTTL)
    {
        particleTexture = texture;
		borderTexture = border;
        // The location object is kept, not copied, so writing to its X and Y moves the emitter.
        emitterLocation = location;
        particleVelocity = velocity;
        particleAngle = pAngle;
        particleAngularVelocity = pAngularVelocity;
        particleColor = pColor;
        particleSize = pSize;
        particleTTL = pTTL;

        particles = new Vector();
        random = new Random();
    }

    
    public void Update(boolean add)
    {
     if(add){
      // One particle is added per call. Each particle survives ttl updates, so the count settles
      // at about ttl particles.
      int total =1;

      for (int i = 0; i < total; i++)
        {
            particles.add(GenerateNewParticle());
        }
     }

     for (int index = 0; index < particles.size(); index++)
        {
            Particle tempParticle = (Particle)particles.elementAt(index);
            tempParticle.Update();
            if (tempParticle.ttl <= 0)
            {
                // Stepping back after removal means the particle that shifts into this slot is not
                // skipped.
                particles.removeElementAt(index);
                index--;
            }
        }
    }

    private Particle GenerateNewParticle()
    {
		// Every new particle starts at the emitter's current location with the same settings.
		return new Particle(particleTexture,borderTexture, emitterLocation ,particleVelocity, particleAngle, particleAngularVelocity , particleColor,particleSize, particleTTL);
    }

    public void Draw(Canvas spriteBatch)
    {
        for (int index = 0; index < particles.size(); index++)
        {
	        ((Particle)particles.elementAt(index)).Draw(spriteBatch);
	    }
    }
    
    public void empty(){
      // Discards all live particles at once without waiting for their ttl to run out.
      particles.removeAllElements();
    }

}
