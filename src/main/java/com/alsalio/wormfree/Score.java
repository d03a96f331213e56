/*
 * Shows a global high-score table fetched from a web server, in one of three screens chosen by the
 * conn, retry and info flags. The constructor loads the images and calls downloadScores, which
 * switches to the loading screen and starts a worker thread. That thread runs run: it posts the
 * player's name and top score, parses the pipe-separated reply with getScores, then switches to
 * the results or the retry screen and asks for a redraw. Touches are turned into keyPressed codes,
 * and leaving sets disable and calls setMain_score on the activity.
 */
package com.alsalio.wormfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Score extends View implements View.OnTouchListener, Constant, View.OnKeyListener, Runnable
{
    public Bitmap backgroundImage;
    public Bitmap backImage;
    public Bitmap yes;
    public Bitmap no;
    /**
     * Every state change sets all three of retry, conn and info together, so at most one of them
     * is true and onDraw paints the matching screen.
     */
    public boolean retry;
    public boolean conn;
    public boolean info;
    
    /**
     * Only the first 30 slots are filled by getScores, and onDraw reads at most 30 rows.
     */
    String[] names;
    String[] scores;

    GameMIDlet gamemidlet;
    /**
     * Set just before leaving, so later touches and keys are ignored and a "Please wait..." text
     * is drawn.
     */
    public boolean disable = false;
    
    String globalRank;
    Thread scoreThread;
    
    public Score(Context context)
    {
        super(context);
        this.setOnTouchListener(this);
        this.setOnKeyListener(this);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        
        gamemidlet = (GameMIDlet)context;
        
        disable = false;
        try{
            backgroundImage = ImageSet.loadImage("/worm/bg.png");
            backImage = ImageSet.loadImage("/back_button.png");
            yes = ImageSet.loadImage("/yes.png");
            no = ImageSet.loadImage("/no.png");
        }
        catch(Exception e){
            System.out.println("Error:D93n:"+e);
        }
        
        disable = false;
        retry = false;
        conn = true;
        info = false;
        
        names = new String[50];
        scores = new String[50];
        
        globalRank = "NA";
        
        downloadScores();
    }
    
    /**
     * Integer percentage that truncates, e.g. percent(480,1) = 480/100 = 4.
     */
    int percent(int x, int y){ return (x*y)/100; }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Drawing uses fixed design coordinates scaled to the real screen, e.g. a 960 wide screen
        // with a 480 wide design gives xFactor 2.
        Matrix scaler = new Matrix();
        float xFactor, yFactor;
        xFactor = (float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth();
        yFactor = (float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight();
        scaler.preScale(xFactor, yFactor);
        canvas.setMatrix(scaler);
        
        int Width = gamemidlet.getSelectedDeviceTypeWidth();
        int Height = gamemidlet.getSelectedDeviceTypeHeight();
        
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        
        MyFont.drawFont(canvas, "Global hi-scores", Width/2-(MyFont.stringWidth("Global hi-scores"))/2, percent(Height,1));
        
        if(conn)
        {
            MyFont.drawFont(canvas, "loading...", Width/2-(MyFont.stringWidth("loading"))/2, Height/2-(MyFont.stringHeight())/2);
            canvas.drawBitmap(backImage, percent(Width,1), Height-backImage.getHeight()-percent(Height,1), null);
        }
        else if(retry)
        {
            MyFont.drawFont(canvas, "Connection failed.", Width/2-(MyFont.stringWidth("Connection failed"))/2, Height/2-(MyFont.stringHeight()));
            MyFont.drawFont(canvas, "Retry?", Width/2-(MyFont.stringWidth("Retry?"))/2, Height/2+percent(Height,1));
            canvas.drawBitmap(yes, percent(Width,1), Height-yes.getHeight()-percent(Height,1), null);
            canvas.drawBitmap(no, Width-no.getWidth()-percent(Width,1), Height-no.getHeight()-percent(Height,1), null);
        }
        else if(info)
        {
            canvas.drawBitmap(backImage, percent(Width,1), Height-backImage.getHeight()-percent(Height,1), null);
            
            int yPos = percent(Height,3)+MyFont.stringHeight();
            int j=0;
            // Rows stop at 30 or when the next row would reach the band kept above the back
            // button, whichever comes first.
            for(int i=0;i<30 && yPos < Height-backImage.getHeight()-percent(Height,7)-MyFont.stringHeight();i++)
            {
                System.out.println(yPos);
                MyFont.drawFont(canvas, (i+1)+".", percent(Width,2), yPos);
                MyFont.drawFont(canvas, names[j], percent(Width,15), yPos);
                MyFont.drawFont(canvas, scores[j], percent(Width,65), yPos);
                j++;
                // Row pitch is the font height plus 20% of it, e.g. 20 + 4 = 24.
                yPos+=MyFont.stringHeight()+percent(MyFont.stringHeight(),20);
            }
            
            
            if(disable==false)
            MyFont.drawFont(canvas, "Your rank: "+globalRank, Width/2-(MyFont.stringWidth("Your rank: "+globalRank))/2, percent(Height,2)+yPos);
            
        }
        
        if(disable==true)
        {
            // These are fixed design coordinates, scaled like everything else by the matrix set
            // above.
            MyFont.drawFont(canvas, "Please wait...", 120, 720);
        }
        
    }
    // legacy keypad codes
    protected void keyPressed(int id)
    {
        // Codes 53, -5, -6 and -10 confirm; 49 and -7 decline. Confirm retries on the retry screen
        // and leaves otherwise; decline does something only on the retry screen, where it leaves.
        if(disable)return;
        
        switch(id)
        {
            case 53:
            case -5:
            case -6:
            case -10:
            {
                if(retry)
                {
                    gamemidlet.playSelectSound();
                    downloadScores();
                }
                else
                {
                    disable = true;
                    repaint();
                    gamemidlet.playSelectSound();
                    gamemidlet.setMain_score();
                }
            }break;
            case 49:
            case -7:
            {
                if(retry)
                {
                    disable = true;
                    repaint();
                    
                    gamemidlet.playSelectSound();
                    gamemidlet.setMain_score();
                }
            }break;
        }
    }
    //touch screen
    
    
    public boolean onTouch(View v, MotionEvent e) {
        int xx = (int)e.getX();
        int yy = (int)e.getY();
        switch(e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                pointerPressed(xx, yy);
                break;
        }
        // Returning true consumes the gesture, so later events of it keep arriving here, but only
        // ACTION_DOWN acts.
        return true;
    }
    
    public void pointerPressed(int xx,int yy)
    {
            // Undoes the onDraw scale so hit tests use design coordinates, e.g. a touch at x 300
            // on a 960 wide screen with a 480 design becomes 150.
            xx = (int)(xx/((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth()));
            yy = (int)(yy/((float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight()));
    
            if(disable)return;
        
            if(conn || info)
            {
                // The hit box is the image's size at the bottom-left corner, without the 1% margin
                // used when drawing it.
                if(xx<=backImage.getWidth() && yy>=gamemidlet.getSelectedDeviceTypeHeight()-backImage.getHeight())
                {
                    disable = true;
                    repaint();
                    
                    gamemidlet.playSelectSound();
                    gamemidlet.setMain_score();
                }

            }
            else if(retry)
            {
                if(xx<=yes.getWidth() && yy>=gamemidlet.getSelectedDeviceTypeHeight()-yes.getHeight())
                {
                    // Yes at the bottom-left is sent as the confirm code, which retries; the
                    // right-hand box, sized by the yes image, sends the decline code to leave.
                    keyPressed(53);
                }
                else if(xx>=gamemidlet.getSelectedDeviceTypeWidth()-yes.getWidth() && yy>=gamemidlet.getSelectedDeviceTypeHeight()-yes.getHeight())
                {
                    keyPressed(-7);
                }
            }
    }
    
    
        
    
    public boolean onKey(View v, int keyCode, KeyEvent event) 
    {
        // The back key leaves from any screen without checking disable, playing the select sound
        // only when volume is not zero.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
        {
            if(gamemidlet.volume!=0)gamemidlet.soundPool.play(gamemidlet.selectSound, 1, 1, 0, 0, 1);
            gamemidlet.setMain_score();
            return true;
        } 
        return false;
    }  
    
    public void downloadScores()
    {
        // Resets to the loading screen before the thread starts, so a retry first shows
        // "loading...".
        retry = false;
        info = false;
        conn = true;
        
        invalidate();
        
        Thread scoreThread = new Thread(this);
        scoreThread.start();
    }
    
    /**
     * Runs on the worker thread. loadScoresFromServer sets retry only when it fails, so the
     * results screen is shown only after a successful parse.
     */
    public void run()
    {
        loadScoresFromServer();
        
        if(retry==false)
        {
            info = true;
            conn = false;
            retry = false;
            
            repaint();
        }
    }
    
    public void loadScoresFromServer()
    {
        String url = "http://www.scores-host.example/scores/MrWorm.php";
        // The endpoint depends on whether the device reports an accelerometer.
        if(gamemidlet.accelerometerSupported==false)url = "http://www.scores-host.example/scores/MrWorm_NoSensor.php";
        
        // An empty name is posted as "Player"; getScores then hides the rank for that name.
        if(gamemidlet.topName.equals(""))gamemidlet.topName = "Player";
        
        try{            
            
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("User-Agent", "Android Mr Worm User Agent");
            List <NameValuePair> nvps = new ArrayList <NameValuePair>();
            nvps.add(new BasicNameValuePair("fname", gamemidlet.topName));
            nvps.add(new BasicNameValuePair("score", String.valueOf(gamemidlet.topScore)));
            // The POST body is form-encoded as fname and score in UTF-8.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity(); 
            
            InputStream is = httpEntity.getContent();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr); 
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) 
            {
                sb.append(line + "\n");
            }
            is.close();
            String response = sb.toString();
            // Parsing runs inside the try, so a reply with too few '|' separators makes substring
            // throw and lands in the catch below, giving the retry screen.
            getScores(response);
        }catch(Exception e){
            System.out.println("error in conn:"+e);
            retry = true;
            info = false;
            conn = false;
            
            repaint();
        }
        
    }
    
    /**
     * Uses postInvalidate so it can be called from the worker thread as well as the UI thread.
     */
    public void repaint()
    {
        postInvalidate();
    }
    
    /**
     * Expects 30 name|score| pairs followed by rank|, e.g. "Ann|120|Bob|90|…|7|" gives names[0]
     * "Ann", scores[0] "120" and globalRank "7". Each step moves index to just past the next '|'.
     */
    public void getScores(String response)
    {
        int index = 0;
        for(int i=0;i<30;i++)
        {
            names[i] = response.substring(index, response.indexOf("|", index));
            index = response.indexOf("|", index) + 1;
            scores[i] = response.substring(index, response.indexOf("|", index));
            index = response.indexOf("|", index) + 1;
        }
        globalRank = response.substring(index, response.indexOf("|", index));
        
        // The default name gets "---" instead of the rank the server returned.
        if(gamemidlet.topName.equals("Player"))    globalRank = "---";
    }
    
}
