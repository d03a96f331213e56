/*
 * Emits particles at emitterLocation, ages them and draws them. Each Update(true) adds one
 * particle built from the engine's current texture, velocity, angle, colour, size and ttl fields.
 * It then moves every live particle forward one step and drops those whose ttl has reached zero.
 * Draw paints the remaining particles, and empty clears them all.
 */
package com.alsalio.wormfree.WVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;
import java.util.Vector;

public class ParticleEngine
{
    private Random random;
    /**
     * Read only when a particle is created. MenuDuck moves it each frame so it follows the duck.
     */
    public Vector2 emitterLocation;
    private Vector particles;
    public Bitmap particleTexture,borderTexture;

    //Properties given to each new particle.
    public float particleAngle;
    public float particleAngularVelocity;
    public int particleColor;
    public float particleSize;
    public int particleTTL;
    public Vector2 particleVelocity;


    public ParticleEngine(Bitmap texture,
                          Bitmap border,
                           Vector2 location,
                           Vector2 velocity,
                           float angle,
                           float angularVelocity,
                           int color,
                           float size,
                           int ttl)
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
        random = new Random();
    }

    public void Update(boolean addNewParticle)
    {
        //Add new particle(s)
        if(addNewParticle)
        {
            // One particle per call. With a ttl of 20 and one call per frame, about 19 particles
            // are alive after each Update, because the new one ages in the same call and each is
            // dropped on its twentieth update.
            int total = 1;
            for (int i = 0; i < total; i++)
            {
                //create generateNewParticle and add it
                particles.add( GenerateNewParticle());
            }
        }

        //Update the particles
        for (int index = 0 ; index < particles.size(); index++)
        {
            //Get the current particle
            Particle tempParticle = (Particle) particles.elementAt(index);

            //Invoke its update method.
            tempParticle.Update();

            //Is the particle dead?
            if ( tempParticle.ttl <= 0 )
            {
                //Delete the particle
                particles.removeElementAt(index);
                // Stepping back keeps the loop from skipping the particle that moves into the
                // removed slot.
                index--;
            }
        }
    }

    private Particle GenerateNewParticle()
    {
        return new Particle(particleTexture,
                            borderTexture,
                            emitterLocation,
                            particleVelocity,
                            particleAngle,
                            particleAngularVelocity,
                            particleColor,
                            particleSize,
                            particleTTL);
    }

    public void Draw(Canvas spriteBatch)
    {
        // Drawn in creation order, so newer particles appear over older ones.
        for (int index = 0; index < particles.size(); index++)
        {
            //Get the current particle
            Particle tempParticle = (Particle) particles.elementAt(index);

            //Draw it
            tempParticle.Draw(spriteBatch);

        }
    }

    public void empty(){particles.removeAllElements();}

}
