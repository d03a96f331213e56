package com.alsalio.wormfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * First screen asking whether to enable sounds. Touching Yes and releasing starts the game with
 * sound on; touching No and releasing starts it with sound off.
 */
class Splash extends View implements View.OnTouchListener
{
    GameMIDlet midlet;
    Bitmap image;
    Bitmap touchImage;
    
    boolean noPressed;
    boolean yesPressed;
    
    Splash(Context context)
    {
        super(context);
        midlet = (GameMIDlet)context;
        image = ImageLoader.loadImage("music.png", context);
        noPressed = false;
        yesPressed = false;
        // Uses the top-left 40x16 region of selector.png as the touch highlight.
        touchImage = ImageSet.getImageRegion(ImageLoader.loadImage("selector.png",context), 0,0,40,16);
        this.setOnTouchListener(this);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        int lineLength=0;
        int xPos=0;
        
        canvas.drawRGB(0, 0, 0);
        // The icon is centred but lifted 30 pixels so the question text, drawn at mid-height, sits
        // below it.
        canvas.drawBitmap(image, (getWidth()/2) - (image.getWidth()/2) , (getHeight()/2)-(image.getHeight()/2)-30, null);
        
        Bitmap[] msg = MyFont.getFontString("Enable Sounds?");
        lineLength = MyFont.stringWidth("Enable Sounds?");
        xPos=0;
        // Glyph bitmaps are laid out left to right with a 1-pixel gap. MyFont.msgLength is the
        // count set by the last getFontString call.
        for(int i=0; i<MyFont.msgLength; i++)
        {
            canvas.drawBitmap(msg[i], getWidth()/2-lineLength/2+xPos, getHeight()/2, null);
            xPos+=msg[i].getWidth()+1;
        }
        
        msg = MyFont.getFontString("yes");
        lineLength = MyFont.stringWidth("yes");
        xPos=0;
        for(int i=0; i<MyFont.msgLength; i++)
        {
            canvas.drawBitmap(msg[i], xPos+2, getHeight()-20, null);
            xPos+=msg[i].getWidth()+1;
        }
        // The y values of the highlights and touch zones, and the "yes" ones, are fixed pixel
        // values. The "no" zone and highlight keep to the right edge, as the word does.
        if(yesPressed==true)canvas.drawBitmap(touchImage, 0, 298, null);
        
        msg = MyFont.getFontString("no");
        lineLength = MyFont.stringWidth("no");
        xPos=0;
        for(int i=0; i<MyFont.msgLength; i++)
        {
            canvas.drawBitmap(msg[i], getWidth()-lineLength-8+xPos, getHeight()-20, null);
            xPos+=msg[i].getWidth()+1;
        }
        if(noPressed==true)canvas.drawBitmap(touchImage, getWidth()-40, 298, null);
    
    }

    public boolean onTouch(View v, MotionEvent e) {
        int xx = (int)e.getX();
        int yy = (int)e.getY();
        switch(e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // The press only chooses and highlights a button. The action waits for ACTION_UP.
                if(xx<=80 && yy>=250)
                {
                    yesPressed = true;
                    noPressed = false;
                    
                    invalidate();
                }
                else if(xx>=getWidth()-50 && yy>=250)
                {
                    noPressed = true;
                    yesPressed = false;
                    
                    invalidate();
                }
            break;
            }
            case MotionEvent.ACTION_UP:
                {
                    // Release triggers Go(true) or Go(false) wherever the finger is lifted,
                    // depending on whether the press began on Yes or No.
                    if(yesPressed==true)midlet.Go(true);
                    else if(noPressed==true)midlet.Go(false);
                    
                    noPressed = false;
                    yesPressed = false;
                    
                    invalidate();
                break;
                }
        }
        return true;
    }
}
