package com.cisco.hfr.mgbl.tacsupport.model;

/**
  * A class for storing file information
  *
  */
public class CoreFileInfo
{
   private String mFilename		= null;
   private String mFilepath		= null;
   private double	 mFilesize		= 0;
   private String mTimestamp	= null;

   /**
    * CoreFileInfo constructor
    * @param filename
    * @param filepath
    * @param filesize
    * @param timestamp
    */
   public CoreFileInfo(String filename, String filepath, String filesize, String timestamp)
   {
      mFilename = filename;
      mFilepath = filepath;
      try{
    	  mFilesize = Double.parseDouble(filesize);
      }catch(NumberFormatException e){
    	  mFilesize = 0;
      }
      mTimestamp = timestamp;
   }

   /**
    * Get the name of the file
    * @return String
    */
   public String getName() {return mFilename;}

   /**
    * Get the path of the file
    * @return String
    */
   public String getPath() {return mFilepath;}

   /**
    * Get the size of the file
    * @return double
    */
   public double getSize() {return mFilesize;}

   /**
    * Get the timestamp
    * @return String
    */
   public String getTimestamp() {return mTimestamp;}
   
   /**
    * Show timestamp, filename, and size of a core file
    */
   @Override
   public String toString()
   {
	   return mTimestamp + "   " + mFilename + "  (" + getSize() + " bytes)";
   }
}
