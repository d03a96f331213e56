/*
 * Loads four enemy frame sets into static arrays and steers enemy sprites on each game tick.
 * GameEngine.UpdateSprites calls update for sprites whose ID is 3000 to 3003. Each case counts
 * ticks in the sprite's contextValue. Every 100 ticks (150 for case 3003) it picks new signs for
 * the velocity, keeping its size, and then moves the sprite with updateSprite. load must run
 * before the arrays are read, and after freeMemory they stay empty until load runs again.
 */
package com.alsalio.wormfree.WVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;

public class EnemyLoader implements Constant{

    /**
     * Frame arrays for the four enemy kinds. After a low-memory load, e2 and e3 refer to the same
     * arrays as e0 and e1.
     */
    static Bitmap [] e0,e1,e2,e3;
    
    public EnemyLoader() {
        
    }

    public static void load (){
        // One try covers every load. If an earlier image fails, the later ones are skipped and
        // their arrays keep whatever they held, which is null on a first call.
        try{
            e0 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e0.png"),0,0,24,1);
            e1 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e1.png"),0,0,24,1);
            // The value read is the runtime's total memory, compared against 1024*2560 = 2,621,440
            // bytes. Below that, no images are loaded for e2 and e3.
            // on low memory the first two enemy image sets are reused
            if(Runtime.getRuntime().totalMemory() < 1024*2560)
            {           
                e2 = e0;
                e3 = e1;
            }
            else
            {
            e2 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e2.png"),0,0,24,1);
            e3 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e3.png"),0,0,24,1);    
            }

        }
        catch(Exception e) {System.out.println("Error:Enemy:cdni:"+e);}
    }

    public static int update(Sprite enemySprite){
         
         // IDs other than 3000 to 3003 fall to the empty default, so such a sprite is not moved
         // here at all.
         switch (enemySprite.m_iID) {
            case ENEMY0_ID: // wanders randomly
                enemySprite.contextValue++;
                    if(enemySprite.contextValue>=100) {
                        enemySprite.contextValue = 0;                 
                        // nextInt can be negative, and a negative odd value gives -1 from % 2, so
                        // only even values pass. Each axis flips with about even odds, and the two
                        // axes flip independently.
                        if(Ted.random.nextInt()%2 ==0) enemySprite.m_ptVelocity.x *= -1;
                        if(Ted.random.nextInt()%2 ==0) enemySprite.m_ptVelocity.y *= -1;
                       }              

                enemySprite.updateSprite();
            break;

            case ENEMY1_ID: // heads towards the player
                enemySprite.contextValue++;
                    if(enemySprite.contextValue>=100) {
                        enemySprite.contextValue = 0;
                        // Compares left and top edges, not centres. When the difference is zero
                        // the else branch runs, so an enemy exactly level with the player moves
                        // left or up.
                        if(Ted.playerSprite.m_rcPosition.
                                left - enemySprite.m_rcPosition.left > 0)
                            enemySprite.m_ptVelocity.x = Math.abs(enemySprite.m_ptVelocity.x);
                        else
                            enemySprite.m_ptVelocity.x = -Math.abs(enemySprite.m_ptVelocity.x);
                        if(Ted.playerSprite.m_rcPosition.
                                top - enemySprite.m_rcPosition.top > 0)
                            enemySprite.m_ptVelocity.y = Math.abs(enemySprite.m_ptVelocity.y);
                        else
                            enemySprite.m_ptVelocity.y = -Math.abs(enemySprite.m_ptVelocity.y);

                    }
                
                enemySprite.updateSprite();
            break;
            case ENEMY2_ID: // randomly either wanders or heads towards the player
                enemySprite.contextValue++;
                    if(enemySprite.contextValue>=100) {
                        enemySprite.contextValue = 0;
                        // About half the time this behaves like case 3000, otherwise like case
                        // 3001.
                        if(Ted.random.nextInt()%2 ==0){
                            if(Ted.random.nextInt()%2 ==0)
                                enemySprite.m_ptVelocity.x *= -1;
                            if(Ted.random.nextInt()%2 ==0) enemySprite.m_ptVelocity.y *= -1;
                        }
                        else{
                            if (Ted.playerSprite.m_rcPosition.
                                left - enemySprite.m_rcPosition.left > 0)
                            enemySprite.m_ptVelocity.x = Math.abs(enemySprite.m_ptVelocity.x);
                        else
                            enemySprite.m_ptVelocity.x = -Math.abs(enemySprite.m_ptVelocity.x);
                        if(Ted.playerSprite.m_rcPosition.
                                top - enemySprite.m_rcPosition.top > 0)
                            enemySprite.m_ptVelocity.y = Math.abs(enemySprite.m_ptVelocity.y);
                        else
                            enemySprite.m_ptVelocity.y = -Math.abs(enemySprite.m_ptVelocity.y);
                        }
                }
                
                enemySprite.updateSprite();
                break;

            case ENEMY3_ID: // heads towards a random food item
                enemySprite.contextValue++;
                    if(enemySprite.contextValue>=150) {
                        enemySprite.contextValue = 0;
                        // The direction is fixed for the next 150 ticks, so between picks the
                        // enemy keeps going the same way, even past the food.
                        POINT foodPosition = Ted.getRandomFoodPosition();
                        if(foodPosition.x -enemySprite.m_rcPosition.left> 0) 
                                 enemySprite.m_ptVelocity.x = Math.abs(enemySprite.m_ptVelocity.x);
                             else enemySprite.m_ptVelocity.x =-Math.abs(enemySprite.m_ptVelocity.x);
                        if(foodPosition.y -enemySprite.m_rcPosition.top> 0)
                             enemySprite.m_ptVelocity.y = Math.abs(enemySprite.m_ptVelocity.y);
                        else enemySprite.m_ptVelocity.y =-Math.abs(enemySprite.m_ptVelocity.y);
                        
                    }
                enemySprite.updateSprite();
               
                break;
        
        default:
        }
    // Always 1001, never the 1003 that GameEngine treats as a removal request, so this return
    // value never removes an enemy.
    return	SA_NONE;
    }

    public static void freeMemory(){
        e3=null;
        e2=null;
        e1=null;
        e0=null;
    }
}
