/*
 * Emits and ages a trail of identical particles. Update can create one new particle from the
 * emitter settings, then advances every live particle a step and drops those whose ttl has run
 * out. Draw paints them in the order they were created. Callers move emitterLocation between
 * updates to change where new particles start.
 */
package com.alsalio.wormfree.QVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;
import java.util.Vector;

public class ParticleEngine
{
	public Bitmap particleTexture;
	public Vector2 emitterLocation;
	public Vector2 particleVelocity;
	public float particleAngle;
	public float particleAngularVelocity;
	public int particleColor;
	public float particleSize;
	public int particleTTL;
	public Bitmap borderTexture;

	private Vector particles;
	private Random random;
   
	public ParticleEngine(Bitmap texture, Bitmap border, Vector2 location, Vector2 velocity,
		float angle, float angularVelocity, int color, float size, int ttl)
	{
		this.particleTexture = texture;
                this.borderTexture = border;
		this.emitterLocation = location;
		this.particleVelocity = velocity;
		this.particleAngle = angle;
		this.particleAngularVelocity = angularVelocity;
		this.particleColor = color;
		this.particleSize = size;
		this.particleTTL = ttl;
		this.particles = new Vector();
		this.random = new Random();
	}
	
		public void Update(boolean addNewParticle){
			
			if (addNewParticle)
            {
				
                // One particle is added per call when addNewParticle is set.
                int total = 1;
                for (int i = 0; i < total; i++)
                {
                    particles.add (GenerateNewParticle());
                }
            }
	
            // The newly added particle is updated in the same call, so it is first drawn with one
            // step of life already used.
            for (int index = 0; index < particles.size(); index++)
            {
                    Particle tempParticle = (Particle) particles.elementAt(index);
                    tempParticle.Update();
                    if (tempParticle.ttl <= 0)
                    {
                            particles.removeElementAt(index);
                            // Stepping back after removal keeps the next particle from being
                            // skipped.
                            index--;
                    }
            }
	}
	
	private Particle GenerateNewParticle()
	{

        // Every new particle takes the engine's settings as they stand at the moment it is
        // generated.
        return new Particle(particleTexture,borderTexture, emitterLocation, particleVelocity,
            particleAngle,particleAngularVelocity, particleColor,particleSize, particleTTL);
	}
	
	public void Draw(Canvas spriteBatch)
	{
		// Drawn oldest first, so newer particles cover older ones.
		for (int index = 0; index < particles.size(); index++)
		{
			Particle particle = (Particle)particles.elementAt(index);
			particle.Draw(spriteBatch);
		}
	}
        
        /**
         * Removes all particles at once, without waiting for them to expire.
         */
        public void empty(){
            particles.removeAllElements();
        }
}
