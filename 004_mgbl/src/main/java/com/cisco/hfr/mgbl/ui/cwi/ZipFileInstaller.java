package com.cisco.hfr.mgbl.ui.cwi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Observers receive an Integer with the running count of entries extracted.
 */
public class ZipFileInstaller extends Observable
{

    // Value returned by InputStream.read() at the end of the stream.

    private static final int EOF    = -1;

    // We will use the ZipFile handle to extract individual entries
    // from a zip file by name if we want to pick and choose, or possibly

    // extract the entire zip content if we're going to install it
    // wholesale.

    private ZipFile mZipFile  = null;

    //
    // Create the ZipFileInstaller to unpack the contents of the
    // indicated zip file. The individual elements of the archive
    // can be extracted with other methods in this class.

    public ZipFileInstaller (String jarFileName)
        throws Exception
    {
        mZipFile = new ZipFile (jarFileName);
    }

    //
    // Return the ZipFile associated with this ZipFileInstaller

    public ZipFile getZipFile ()
    {
        return mZipFile;
    }

    //
    // Extract all the contents of the zip file to the destination
    // directory - eg "c:/", or "/usr/local". Observers are notified
    // with the count of entries extracted so far.

    public void extractZipFile (String destinationPath)
        throws Exception
    {
        // A file entry may come before the entry for its directory, so saveEntry creates parent
        // directories itself.
        Enumeration emum     = mZipFile.entries ();
        int         cnt      = 0;

        while (emum.hasMoreElements ())
        {
            ZipEntry jfe = (ZipEntry) emum.nextElement ();
            saveEntry (jfe, destinationPath);
            cnt++;

            setChanged ();
            // Counts are 1-based, so observers see 1 after the first entry. Without setChanged,
            // notifyObservers sends nothing.
            notifyObservers (new Integer(cnt));
        }
    }

    //
    // Writes a single entry below the destination directory, creating
    // directories as needed.

    private void saveEntry (ZipEntry zipEntry,
                            String destinationPath)
        throws ZipException, IOException
    {
        try
        {
            File destFile = new File (destinationPath,
                                      zipEntry.getName ());

            // Runs before any directory or file is created. An entry such as "../x" throws
            // ZipException with nothing written for it, while earlier entries remain extracted.
            checkInsideDestination (destFile, destinationPath, zipEntry);

            if (zipEntry.isDirectory ())
            {
                // If the destination directory does not exist,
                // make it

                destFile.mkdirs ();
            }
            else
            {
                InputStream is  =
                    mZipFile.getInputStream (zipEntry);
                try
                {

                BufferedInputStream bis = new BufferedInputStream (is);

                // Now make sure that the parent directory exists

                File      pdf = new File (destFile.getParent ());
                pdf.mkdirs ();

                // An existing file at this path is overwritten.
                FileOutputStream   fos = new FileOutputStream (destFile);
                try
                {

                BufferedOutputStream bos =
                    new BufferedOutputStream (fos);

                // Now transfer from the buffered is to the buffered os.

                int ch = -1;

                // Copies one byte at a time through the buffers. write(int) keeps only the low 8
                // bits, so the byte cast changes nothing.
                while ((ch = bis.read ()) != EOF)
                    bos.write ((byte) ch);

                // Flush and close the destination file

                bos.close ();
                }
                finally
                {
                    fos.close ();
                }
                }
                finally
                {
                    is.close ();
                }
            }
        }
        catch (ZipException ze)
        {
            throw ze;
        }
        catch (IOException ioe)
        {
            throw ioe;
        }
    }

    //
    // Ensures that the file for an entry lies below the destination
    // directory.

    private void checkInsideDestination (File destFile,
                                         String destinationPath,
                                         ZipEntry zipEntry)
        throws ZipException, IOException
    {
        // Canonical paths resolve ".", ".." and symbolic links. Example: base /opt/app with entry
        // "../etc/x" gives /opt/etc/x, which fails the check.
        String basePath = new File (destinationPath, ".")
            .getCanonicalFile ().getPath ();
        String destPath = destFile.getCanonicalFile ().getPath ();
        // The trailing separator stops a sibling such as /opt/app2/x from passing as being under
        // /opt/app.
        String basePrefix = basePath.endsWith (File.separator)
            ? basePath : basePath + File.separator;

        // The equality case accepts an entry that resolves to the base directory itself, such as
        // "./".
        if (!destPath.equals (basePath) && !destPath.startsWith (basePrefix))
        {
            throw new ZipException ("Entry is outside of the target directory: "
                                    + zipEntry.getName ());
        }
    }
}
