package com.cisco.hfr.mgbl.util;

import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Simple class to manage the image loading & caching
 *
 */
public class ImageLoader
{
	private static HashMap mCache = new HashMap();

	private ImageLoader() {}

    /**
     * Load this image and create a new entry into the cache
     */
    public static ImageIcon loadImage(String sImage)
    {
    	URL url = ImageLoader.class.getResource(sImage);
    	if(url == null)
    	{
    		return null;
    	}
        return getImage(url, sImage);
    }
    
    public static ImageIcon loadImageRemote(String source)
    {
    	ImageIcon loaded = null;
    	try {
			loaded = getImage(new URL(source), source);
		} catch (MalformedURLException e) {
		}
    	return loaded;
    }

    /*
        Return this image from the cache if it is there, otherwise load it
    */
    public static ImageIcon getImage(String sImage, String description)
    {
        ImageIcon   fetched = null;
        if(mCache.containsKey(sImage))
        {
            fetched = (ImageIcon) mCache.get(sImage);
        }
        else
        {
            fetched = loadImage(sImage, description);
        }
        return fetched;
    }
    
    public static ImageIcon getImage(URL url, String description)
    {
        ImageIcon   fetched = null;
        if(mCache.containsKey(url))
        {
            fetched = (ImageIcon) mCache.get(url);
        }
        else
        {
            fetched = loadImage(url, description);
        }
        return fetched;
    }
    
    public static ImageIcon loadImage(URL url, String description)
    {
    	ImageIcon theImage = new ImageIcon(url, description);
        theImage.getImage();   //Force the image to begin loading
        try
        {
            //Give the thread a slight pause
            Thread.sleep(100); //100ms
        }
        catch(InterruptedException ix)
        {
            //NOOP
        }
        if(theImage.getImageLoadStatus() == MediaTracker.COMPLETE)
        {
            mCache.put(url, theImage);
        }
        return theImage;
    }

    /**
     * Load this image and create a new entry into the cache
     */
    public static ImageIcon loadImage(String sImage, String description)
    {
        ImageIcon theImage = new ImageIcon(sImage, description);
        theImage.getImage();   //Force the image to begin loading
        try
        {
            //Give the thread a slight pause
            Thread.sleep(100); //100ms
        }
        catch(InterruptedException ix)
        {
            //NOOP
        }
        if(theImage.getImageLoadStatus() == MediaTracker.COMPLETE)
        {
            mCache.put(sImage, theImage);
        }
        return theImage;
    }
}
